/*
 * Lets the user choose a default payment method from a radio group. onCreate sets the title, looks
 * up the group and its three buttons, and then hands every checked change to a
 * PayStyleCheckedListener built with this activity.
 */
package cn.valnetix.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.valnetix.R;

public class DefaultPayStyleActivity extends BaseActivity {

	private RadioGroup payStyleGroup;
	private RadioButton changeRadio, guangfaRadio, zhaoshangRadio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_default_pay_style);
		setLeftTitle(getString(R.string.default_paystyle_title));
		setLeftTitleImageButton(R.drawable.btn_title_back_selector,
				R.drawable.bg_title_back_selector);
		findViews();
		initListeners();
	}

	private void findViews() {
		payStyleGroup = (RadioGroup) findViewById(R.id.rg_default_pay);
		changeRadio = (RadioButton) findViewById(R.id.rb_pay_change);
		guangfaRadio = (RadioButton) findViewById(R.id.rb_pay_guangfa);
		zhaoshangRadio = (RadioButton) findViewById(R.id.rb_pay_zhaoshang);
	}

	private void initListeners() {
		// The listener receives the activity itself, so it can act on the screen when a choice is
		// made.
		payStyleGroup
				.setOnCheckedChangeListener(new PayStyleCheckedListener(this));
	}

}
