/*
 * Shows the user's change balance, first from the value stored in UserInfoStore and then from the
 * server once the member money request returns. The recharge and withdraw buttons share one
 * listener, and any successful return from another screen triggers a fresh request. Back hands the
 * latest server value to the caller under "qfb_money".
 */
package cn.valnetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.util.StringUtils;

import org.json.JSONObject;

/**
 * 零钱界面
 *
 */
public class LooseChangeActivity extends BaseActivity {

    private static final String TAG = LooseChangeActivity.class.getSimpleName();
    private Button rechargeButton;
    private Button withdrawButton;
    private TextView moneyView;
    /**
     * Raw money string from the last successful response; it is null until one arrives, in which
     * case Back returns a null extra.
     */
    private String money;
    private boolean moneyChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loose_change);
        // 初始化界面
        initViews();
        // 设置点击事件监听
        bindListeners();
        //初次进入该页面时，向服务器请求数据
        requestMemberMoney();
    }

    private void bindListeners() {
        rechargeButton.setOnClickListener(buttonClickListener);
        withdrawButton.setOnClickListener(buttonClickListener);
    }

    private void initViews() {
        setLeftTitle(getString(R.string.loose));
        setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
        setRightTitleTextButton(getString(R.string.loose_detail));
        rechargeButton = (Button) findViewById(R.id.btn_recharge);
        withdrawButton = (Button) findViewById(R.id.btn_withdraw);
        moneyView = (TextView) findViewById(R.id.tv_money);
        // The balance cached in UserInfoStore is formatted through StringUtils.getPoint2String, so
        // the screen shows something before any network data exists.
        moneyView.setText(this.getString(R.string.money,StringUtils.getPoint2String(UserInfoStore.getInstance().getUserMoney())));
    }

    @Override
    protected void onInitData() {
        // 转到零钱详情页面
        Intent intent = new Intent(this, LooseDetailActivity.class);
        // LooseDetailActivity receives the extra "detail" with the value "loose_detail".
        intent.putExtra("detail", "loose_detail");
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回成功时刷新零钱数据
        if (resultCode == RESULT_OK) {
            requestMemberMoney();
            moneyChanged = true;
        }
    }

    /**
     * Field initialisers run before onCreate, so this listener already exists when bindListeners
     * attaches it.
     */
    View.OnClickListener buttonClickListener = new LooseChangeClickListener(this);

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("qfb_money",money);
        // RESULT_OK is always set, even when no balance has arrived.
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * 获取零钱请求
     */
    private void requestMemberMoney() {
        ApiRequests.getInstance(this).getMemberMoneyRequest(this, TAG);
    }

    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse response, String json) {
        super.doStuffWithResult(request, response, json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Parses the raw JSON rather than the typed response, and uses it only when code is
            // 200 and "data" is present and not null.
            if (jsonObject.optInt("code") == 200&&!jsonObject.isNull("data")) {
                JSONObject data = jsonObject.getJSONObject("data");
                money = data.optString("money");
                // An empty or missing money string leaves both the stored balance and the display
                // unchanged. Otherwise the float form goes to UserInfoStore and the string itself
                // is shown. Parse errors are caught and also leave everything as it was.
                if(!TextUtils.isEmpty(money)){
                    UserInfoStore.getInstance().setUserMoney(StringUtils.getStringToFloat2(money));
                    moneyView.setText(this.getString(R.string.money,money));
                }
            }
        } catch (Exception e) {
        }
    }

}
