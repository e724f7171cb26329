/*
 * Shows the signed-in user's avatar, nickname and mobile, all read from the UserInfoStore
 * singleton, and routes taps to base info, settings, about and logout. onCreate sets up the title
 * bar, then initViews looks up the views and loads the avatar, then bindUserInfo fills the texts
 * and attaches the click listeners, so the views must exist before binding. The base-info screen
 * is started for a result, and a RESULT_OK reply refreshes the nickname and avatar from the store.
 */
package cn.d188.valnetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnetix.MyApp;
import cn.valnetix.R;
import cn.valnetix.activity.AboutActivity;
import cn.valnetix.activity.AccountBaseInfoActivity;
import cn.valnetix.activity.BaseActivity;
import cn.valnetix.activity.LoginActivity;
import cn.valnetix.activity.MyQRCodeActivity;
import cn.valnetix.UserInfoStore;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Account page: shows avatar, nickname and mobile from UserInfoStore and opens base info, settings,
 * about or logout. Leaving by the title bar or the back key always returns RESULT_OK to the
 * caller.
 */
public class AccountInfoActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout baseInfoLayout;
    private RelativeLayout settingLayout;
    private RelativeLayout aboutLayout;
    private Button logoutButton;

    private ImageView avatarImage;

    private TextView nameText;
    private TextView phoneText;

    private String TAG = AccountInfoActivity.class.getSimpleName();

    /**
     * Request code for AccountBaseInfoActivity; onActivityResult compares against it to decide
     * whether to refresh the displayed profile.
     */
    private int requestCodeBaseInfo = 8230;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);

        setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
        setRightTitleImageButton(R.drawable.btn_title_qrcode_selector, R.drawable.bg_title_back_selector);
        setLeftTitle(getString(R.string.account_my_info));

        // initViews must run first because bindUserInfo writes into the TextViews and attaches
        // listeners to the layouts that initViews looks up.
        initViews();
        bindUserInfo();
    }

    private void initViews() {
        baseInfoLayout = (RelativeLayout) findViewById(R.id.rl_account_base);
        settingLayout = (RelativeLayout) findViewById(R.id.rl_account_setting);
        aboutLayout = (RelativeLayout) findViewById(R.id.rl_account_about);

        avatarImage = (ImageView) findViewById(R.id.account_img);
        nameText = (TextView) findViewById(R.id.account_name);
        phoneText = (TextView) findViewById(R.id.account_phone);
        logoutButton = (Button) findViewById(R.id.btn_logout);

        loadAvatar();
    }

    @Override
    protected void goBack() {
        // The result is set before delegating to the base goBack, so the caller receives RESULT_OK
        // from the title-bar exit.
        setResult(RESULT_OK);
        super.goBack();
    }

    /**
     * Nothing is loaded when the stored avatar URL is empty or null, so the ImageView keeps
     * whatever it showed before; otherwise Universal Image Loader fetches it asynchronously with
     * the app's head-icon display options.
     */
    private void loadAvatar() {
        if (!TextUtils.isEmpty(UserInfoStore.getInstance().getAvatar())) {
            ImageLoader.getInstance().displayImage(UserInfoStore.getInstance().getAvatar(), avatarImage, MyApp.optionHeadIcon());
        }
    }

    private void bindUserInfo() {

        if (TextUtils.isEmpty(UserInfoStore.getInstance().getNickName())) { //如果用户未设置昵称
            nameText.setText(getString(R.string.nickname_null));
        } else {
            nameText.setText(UserInfoStore.getInstance().getNickName()); //否则显示已设置的值
        }

        if (TextUtils.isEmpty(UserInfoStore.getInstance().getMobile())) {
            phoneText.setText("18600000000");
        } else {
            phoneText.setText(UserInfoStore.getInstance().getMobile());
        }

        // All four controls share this activity as their listener; onClick tells them apart by
        // view id.
        baseInfoLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        super.onInitData();

        // Opens MyQRCodeActivity each time the base class invokes onInitData; this screen is not
        // finished and stays underneath.
        Intent intent = new Intent(AccountInfoActivity.this, MyQRCodeActivity.class);
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_account_base:
                // Started for a result so that onActivityResult can refresh a nickname or avatar
                // the user may have changed there.
                startActivityForResult(new Intent(this, AccountBaseInfoActivity.class), requestCodeBaseInfo);
                break;
            case R.id.rl_account_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.rl_account_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.btn_logout:
                // Logout sets the session id, token and app key to empty strings and zeroes both
                // balances before opening LoginActivity; nickname, mobile and avatar are not
                // touched here. finish then removes this screen from the back stack.
                UserInfoStore.getInstance().setSessionId("");
                UserInfoStore.getInstance().setToken("");
                UserInfoStore.getInstance().setAppKey("");
                UserInfoStore.getInstance().setUserMoney(0.0F);
                UserInfoStore.getInstance().setQfbMoney(0.0F);

                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same result as goBack, so the caller sees RESULT_OK on either exit path.
            setResult(RESULT_OK);
            finish();
            return true;
        }
        // Other keys return false without calling the superclass, so this override does not
        // consume them.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCodeBaseInfo) {
            if (resultCode == RESULT_OK) {
                // An empty nickname leaves the current text in place instead of switching to the
                // nickname_null placeholder that bindUserInfo uses.
                if (!TextUtils.isEmpty(UserInfoStore.getInstance().getNickName())) {
                    nameText.setText(UserInfoStore.getInstance().getNickName());
                }

                loadAvatar();
            }
        }
    }

}
