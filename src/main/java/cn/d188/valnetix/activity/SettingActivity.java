/*
 * Settings screen that sends taps on three rows to other screens. The login-password row always
 * opens UpdatePassWordActivity with "type" 1. The trade-password row opens the same screen with
 * "type" 2 once getIsZf() is true, and SetPayPwdActivity otherwise. The pay-style row opens
 * DefaultPayStyleActivity. onCreate must fill the view fields before attaching listeners.
 */
package cn.d188.valnetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.activity.BaseActivity;
import cn.valnetix.activity.DefaultPayStyleActivity;
import cn.valnetix.activity.SetPayPwdActivity;
import cn.valnetix.activity.UpdatePassWordActivity;
import cn.valnetix.UserInfoStore;

/**
 * 功 能：系统设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener{

    private TextView loginPasswordText;
    private TextView tradePasswordText;
    private TextView payStyleText;
    /**
     * Rebuilt on every tap, so it only ever holds the intent from the most recent click.
     */
    Intent currentIntent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setLeftTitle(getString(R.string.system_setting_title));
        setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
        // setListeners dereferences the fields initViews assigns, so swapping these two calls
        // would throw a NullPointerException.
        initViews();
        setListeners();

    }

    private void initViews(){
        loginPasswordText = (TextView) findViewById(R.id.tv_login_password);
        tradePasswordText = (TextView) findViewById(R.id.tv_trade_password);
        payStyleText = (TextView) findViewById(R.id.tv_pay_style);
    }

    private void setListeners(){
        loginPasswordText.setOnClickListener(this);
        tradePasswordText.setOnClickListener(this);
        payStyleText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_login_password:
                currentIntent = new Intent(SettingActivity.this, UpdatePassWordActivity.class);
                // The "type" extra (1 here, 2 for the trade-password row) is the only thing that
                // separates the two uses of UpdatePassWordActivity.
                currentIntent.putExtra("type", 1);
                startActivity(currentIntent);
                break;
            case R.id.tv_trade_password:
                // The branch depends on the flag cached in UserInfoStore, so it reflects what the
                // store held when the row was tapped.
                if(UserInfoStore.getInstance().getIsZf()){
                    //已设置过交易密码，去修改交易密码
                    currentIntent = new Intent(SettingActivity.this, UpdatePassWordActivity.class);
                    currentIntent.putExtra("type", 2);
                    startActivity(currentIntent);
                }else{
                    //未设置过交易密码
                    currentIntent = new Intent(SettingActivity.this, SetPayPwdActivity.class);
                    startActivity(currentIntent);
                }
                break;
            case R.id.tv_pay_style:
                startActivity(new Intent(SettingActivity.this, DefaultPayStyleActivity.class));
                break;
            default:
                break;
        }
    }
}
