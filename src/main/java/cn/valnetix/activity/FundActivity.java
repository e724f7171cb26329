/*
 * Opens a screen with the activity_fund layout, titled from the intent's "title" extra and given a
 * back button; initTitleBar and initData are empty, so nothing further is loaded.
 */
package cn.valnetix.activity;

import android.os.Bundle;

import cn.valnetix.R;

public class FundActivity extends BaseActivity {
    private static final String simpleClassName = FundActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund);

        setLeftTitle(getIntent().getStringExtra("title"));
        setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);

        initTitleBar();
        initData();
    }

    private void initTitleBar() {

    }


    private void initData() {

    }

}
