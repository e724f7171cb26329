/*
 * Shows the bonus layout with a title from the launching intent's "title" extra and a right-hand
 * text button; the onInitData override opens MyBouseActivity before delegating to the base class.
 */
package cn.valnetix.activity;

import android.os.Bundle;

import cn.valnetix.R;

public class BonusActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bonus);
		initTitleBar();
	}

	private void initTitleBar() {
		setLeftTitle(getIntent().getStringExtra("title"));
		setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
		setRightTitleTextButton(getString(R.string.mybouse_title));
	}

	@Override
	protected void onInitData() {
		openActivity(MyBouseActivity.class);
		super.onInitData();
	}
}
