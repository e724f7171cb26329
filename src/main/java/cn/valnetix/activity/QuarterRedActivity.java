/*
 * Lets the user choose a term from six radio buttons split across two RadioGroups and enter an
 * amount. The "type" extra picks the labels: 1 shows six monthly terms, and any other value shows
 * four longer terms with the last two buttons hidden. onCheckedChanged keeps one selection across
 * both groups by clearing the other group. The next button only warns when the amount is empty.
 */
package cn.valnetix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import cn.valnetix.R;
import cn.d188.valnetix.util.ToastHelper;

public class QuarterRedActivity extends BaseActivity implements OnClickListener,
		OnCheckedChangeListener {
	private RadioButton firstMonthButton;
	private RadioButton secondMonthButton;
	private RadioButton thirdMonthButton;
	private RadioButton fourthMonthButton;
	private RadioButton fifthMonthButton;
	private RadioButton sixthMonthButton;
	private RadioGroup periodGroup;
	private RadioGroup monthGroup;
	private EditText amountInput;
	private Button nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quarter_red);
		// initViews must come before initTitleBar, which sets text and visibility on the buttons
		// that initViews looks up.
		initViews();
		bindListeners();
		initTitleBar();
	}

	private void initTitleBar() {
		Bundle bundle = getIntent().getExtras();
		// A missing "type" key gives 0, which takes the four-term branch.
		int type = bundle.getInt("type", 0);
		if (type == 1) {
			setLeftTitle(getResources().getString(R.string.quarterred_title));
			firstMonthButton.setText(getResources().getString(R.string.first_month));
			secondMonthButton.setText(getResources().getString(R.string.sencond_month));
			thirdMonthButton.setText(getResources().getString(R.string.third_month));
			fourthMonthButton.setText(getResources().getString(R.string.four_month));
			fifthMonthButton.setText(getResources().getString(R.string.five_month));
			sixthMonthButton.setText(getResources().getString(R.string.six_month));
			fifthMonthButton.setVisibility(View.VISIBLE);
			sixthMonthButton.setVisibility(View.VISIBLE);
		} else {
			setLeftTitle(getResources().getString(R.string.season_red));
			firstMonthButton.setText(getResources().getString(R.string.third_month));
			secondMonthButton.setText(getResources().getString(R.string.six_month));
			thirdMonthButton.setText(getResources().getString(R.string.nice_month));
			fourthMonthButton.setText(getResources().getString(R.string.twelve_month));
			// INVISIBLE keeps the space of the hidden buttons, so the visible ones stay in place.
			fifthMonthButton.setVisibility(View.INVISIBLE);
			sixthMonthButton.setVisibility(View.INVISIBLE);
		}
	}

	private void bindListeners() {
		periodGroup.setOnCheckedChangeListener(this);
		monthGroup.setOnCheckedChangeListener(this);
		nextButton.setOnClickListener(this);
	}

	private void initViews() {
		setLeftTitleImageButton(R.drawable.btn_title_back_selector,
				R.drawable.bg_title_back_selector);
		firstMonthButton = (RadioButton) findViewById(R.id.rb_one);
		secondMonthButton = (RadioButton) findViewById(R.id.rb_two);
		thirdMonthButton = (RadioButton) findViewById(R.id.rb_tree);
		fourthMonthButton = (RadioButton) findViewById(R.id.rb_four);
		fifthMonthButton = (RadioButton) findViewById(R.id.rb_five);
		sixthMonthButton = (RadioButton) findViewById(R.id.rb_six);
		periodGroup = (RadioGroup) findViewById(R.id.radioGroup);
		monthGroup = (RadioGroup) findViewById(R.id.radioGroup_num2);
		amountInput = (EditText) findViewById(R.id.et_amount);
		nextButton = (Button) findViewById(R.id.btn_next);
		monthGroup.clearCheck();
	}

	/**
	 * The switch reads the group's own checked id, not checkedId. When clearCheck on the other
	 * group fires this callback again, that group's id is -1 and matches no case, so clearing
	 * never cascades back.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (group.getCheckedRadioButtonId()) {
		// A check among the first three buttons clears monthGroup, and a check among the last
		// three clears periodGroup.
		case R.id.rb_one:
		case R.id.rb_two:
		case R.id.rb_tree:
			if (firstMonthButton.isChecked() || secondMonthButton.isChecked()
					|| thirdMonthButton.isChecked()) {
				monthGroup.clearCheck();
			}
			break;
		case R.id.rb_four:
		case R.id.rb_five:
		case R.id.rb_six:
			if (fourthMonthButton.isChecked() || fifthMonthButton.isChecked()
					|| sixthMonthButton.isChecked()) {
				periodGroup.clearCheck();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			// An empty amount only shows a toast. A non-empty amount leads to no further action
			// here.
			if (TextUtils.isEmpty(amountInput.getText().toString())) {
				ToastHelper.showMiddleToast(QuarterRedActivity.this,
						getResources().getString(R.string.input_money));
			}

			break;
		}
	}
}
