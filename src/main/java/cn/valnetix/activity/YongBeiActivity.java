/*
 * Shows a fixed layout with a back button and a title read from the launching intent's "title"
 * extra; initTitleBar and initData have empty bodies, so nothing further is loaded.
 */
package cn.valnetix.activity;

import android.os.Bundle;

import cn.valnetix.R;

public class YongBeiActivity extends BaseActivity {

    private static final String TAG = YongBeiActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yongbei);
        // A missing extra gives a null title.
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
