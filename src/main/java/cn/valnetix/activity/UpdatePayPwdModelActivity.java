/*
 * Lets the user pick how to change the trade password: with the old password, or by first
 * verifying identity. Both rows launch a child screen for a result. This screen closes itself once
 * either child reports RESULT_OK. When a mobile number is stored, the tips text shows a masked
 * form of it.
 */
package cn.valnetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.util.StringUtils;

/**
 * 更新交易密码-方式选择
 */
public class UpdatePayPwdModelActivity extends BaseActivity implements View.OnClickListener {
    private static String tag = "UpdatePayPwdModelActivity";
    /**
     * The two request codes are matched in onActivityResult, so each must stay distinct from the
     * other codes this activity might use.
     */
    public static int updatePwdRequestCode = 3721;
    public static int checkAccountRequestCode = 3722;
    /**
     * 温馨提示栏
     */
    private TextView tipsText;
    /**
     * 记得原密码
     */
    private RelativeLayout rememberLayout;
    /**
     * 不记得原密码
     */
    private RelativeLayout dontRememberLayout;
    /**
     * Shared by both click branches and overwritten on every click; only the latest launch is
     * held.
     */
    Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_paypwd_model);
        setLeftTitle(getString(R.string.account_base_trade_password));
        setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
        initTitleBar();
        setupViews();
    }

    /**
     * Despite the name, this binds the tips text and both option rows. It must run before
     * setupViews, which dereferences all three.
     */
    private void initTitleBar() {
        tipsText = (TextView) findViewById(R.id.update_paypwd_tips);
        rememberLayout = (RelativeLayout) findViewById(R.id.rl_remember_password);
        dontRememberLayout = (RelativeLayout) findViewById(R.id.rl_dont_remember_password);
    }

    private void setupViews() {

        // With no stored mobile, the tips view keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(UserInfoStore.getInstance().getMobile())) {
            String phoneString = StringUtils.hidePhone(UserInfoStore.getInstance().getMobile());
            String text = String.format(getString(R.string.update_paypwd_ing), phoneString);
            tipsText.setText(text);
        }

        rememberLayout.setOnClickListener(this);
        dontRememberLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.rl_remember_password:
            // 记得原密码
            intent = new Intent(this, UpdatePayPwdActivity.class);
            // Type 1 is what the password screen receives for the remember-old-password path; the
            // identity path passes no type.
            intent.putExtra("type", 1);
            startActivityForResult(intent, updatePwdRequestCode);
            break;
        case R.id.rl_dont_remember_password:
            // 验证身份
            intent = new Intent(this, CheckAccountActivity.class);
            startActivityForResult(intent, checkAccountRequestCode);
            break;

        default:
            break;
        }

    }

    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse response, String data) {
        super.doStuffWithResult(request, response, data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from one of the two children closes this screen. A cancelled child
        // leaves the user here to choose again.
        if ((requestCode == updatePwdRequestCode || requestCode == checkAccountRequestCode) && resultCode == RESULT_OK) {

            // 更新密码成功后退出
            finish();
        }
    }

}
