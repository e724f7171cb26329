/*
 * A guarantee application form. The user's phone is filled in from UserInfoStore, a countdown
 * button requests a verification code, and the next button checks the code, amount and project
 * detail before submitting through ApiRequests. Replies arrive in doStuffWithResult: a
 * verification-code reply stores its session id in UserInfoStore, and a guarantee reply shows a
 * success toast and closes the screen. The countdown button is passed the saved state in onCreate
 * and is told in onDestroy when the screen is destroyed.
 */
package cn.valnetix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.bean.GetVercodeData;
import cn.d188.valnetix.bean.GetVercodeRequest;
import cn.d188.valnetix.bean.GuaranteeRequest;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataResponse;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.StringUtils;
import cn.d188.valnetix.util.ToastHelper;
import cn.d188.valnetix.widget.ClearEditText;
import cn.d188.valnetix.widget.CountDownButton;

/**
 * 担保
 */
public class GuaranteeActivity extends BaseActivity implements View.OnClickListener {
    private CountDownButton sendCodeButton;
    private TextView phoneText;
    private EditText validationInput;
    private ClearEditText moneyInput;
    private EditText detailInput;
    private Button nextButton;

    /**
     * Tag sent with the submit request; the code request uses "GetCode" instead.
     */
    private String simpleClassName = "GuaranteeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guarantee);

        // initViews must run first because it assigns the buttons that bindListeners attaches
        // listeners to.
        initViews();
        bindListeners();
        // Receives the saved instance state only after the views have been looked up.
        sendCodeButton.onCreate(savedInstanceState);
    }

    private void bindListeners() {
        sendCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    private void initViews() {
        setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
        setLeftTitle(getIntent().getStringExtra("title"));

        sendCodeButton = (CountDownButton) findViewById(R.id.btn_send_verification_code);
        phoneText = (TextView) findViewById(R.id.et_phone);
        // When the store has no mobile number, the phone field keeps its layout text.
        if(!TextUtils.isEmpty(UserInfoStore.getInstance().getMobile())){
            phoneText.setText(UserInfoStore.getInstance().getMobile());
        }

        validationInput = (EditText) findViewById(R.id.et_validation);
        moneyInput = (ClearEditText) findViewById(R.id.et_money_price);
        moneyInput.setIsMoney(true);
        detailInput = (EditText) findViewById(R.id.et_project_detail);
        nextButton = (Button) findViewById(R.id.btn_next);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_verification_code:

                // setSatr(true) runs before the request, and the code is requested for the phone
                // text as displayed, with type value 10.
                sendCodeButton.setSatr(true);
                requestVerificationCode(phoneText.getText().toString(), 10);
                break;

            case R.id.btn_next:
                // Spaces are stripped from the phone number before the checks and before
                // submitting.
                String phone = StringUtils.removeAllSpace(phoneText.getText().toString());
                String validation = validationInput.getText().toString();
                String money = moneyInput.getText().toString();
                String detail = detailInput.getText().toString();

                // Checks run in order and stop at the first failure with a toast: empty phone,
                // phone format, empty code, empty amount, amount not above zero, empty detail.
                if (TextUtils.isEmpty(phone)) {
                    ToastHelper.showMiddleToast(this, getString(R.string.phone_empty));
                    return;
                }

                // When checkPhoneNum returns false, nothing more happens here and no request is
                // sent.
                if (AppUtils.checkPhoneNum(phone, this)) {
                    if (TextUtils.isEmpty(validation)) {
                        ToastHelper.showMiddleToast(this, getString(R.string.verification_code_error_null));
                        return;
                    }

                    if (TextUtils.isEmpty(money)) {
                        ToastHelper.showMiddleToast(this, getString(R.string.pro_money_null));
                        return;
                    }

                    // Zero and negative amounts are refused; for example, "0" and "0.00" both
                    // parse to 0.0.
                    if (Float.parseFloat(money) <= 0) {
                        ToastHelper.showMiddleToast(this, getString(R.string.pro_money_0));
                        return;
                    }

                    if (TextUtils.isEmpty(detail)) {
                        ToastHelper.showMiddleToast(this, getString(R.string.pro_detail_null));
                        return;
                    }

                    // The amount is parsed again here and sent as a Float, along with the stripped
                    // phone, the code and the detail.
                    submitGuarantee(phone, Float.parseFloat(money), validation, detail);
                }
                break;
        }
    }

    /**
     * 请求获取验证码
     */
    private void requestVerificationCode(String phone, int nType) {
        ApiRequests.getInstance(this).getVercodeRequestCon(this, "GetCode", phone, nType);
    }

    private void submitGuarantee(String phone, Float money, String code, String detail) {
        ApiRequests.getInstance(this).setGuaranteeCon(this, simpleClassName, phone, money, code, detail);
    }


    @Override
    public void doStuffWithResult(ApiRequest apiRequest, ApiResponse apiResponse, String defResponse) {
        super.doStuffWithResult(apiRequest, apiResponse, defResponse);

        // The type of the request object tells the two replies apart. A code reply without data
        // leaves the stored session id unchanged.
        if (apiRequest instanceof GetVercodeRequest) {
            DataResponse response = (DataResponse) apiResponse;
            if (response != null && response.getData() != null) {

                UserInfoStore.getInstance().setSessionId(((GetVercodeData) response.getData()).getSession_id());
            }
        }

        // Any reply to the guarantee request that reaches this method shows the success toast and
        // finishes the screen; the response body is not inspected.
        if (apiRequest instanceof GuaranteeRequest) {
            ToastHelper.showMiddleToast(this, getString(R.string.pro_submit_success));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The button is told before super.onDestroy runs.
        sendCodeButton.onDestroy();
        super.onDestroy();
    }
}
