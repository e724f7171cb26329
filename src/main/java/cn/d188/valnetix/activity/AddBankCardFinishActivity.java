/*
 * Last step of adding a bank card: collects a verification code and submits it together with every
 * card detail carried in the intent from AddBankCardInfoActivity. Tapping the code button checks
 * the phone number and requests a code of type 7, and that reply's session id is saved in
 * UserInfoStore. Tapping submit requires a non-empty code and sends the add-card request; a JSON
 * reply with code 200 shows a success toast, returns RESULT_OK and finishes, which the two earlier
 * steps pass on in turn. Any other code shows the server's msg when one is present.
 */
package cn.d188.valnetix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.activity.BaseActivity;
import cn.d188.valnetix.bean.AddBankCardRequest;
import cn.d188.valnetix.bean.GetVercodeData;
import cn.d188.valnetix.bean.GetVercodeRequest;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.util.StringUtils;
import cn.d188.valnetix.util.ToastHelper;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataResponse;
import cn.d188.valnetix.widget.CountDownButton;
import cn.d188.valnetix.widget.VerificacodeEditText;

import org.json.JSONObject;

/**
 * 填写添加银行卡验证码界面
 */
public class AddBankCardFinishActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = AddBankCardFinishActivity.class.getSimpleName();

    private TextView tipsText;

    private Button submitButton;
    private CountDownButton countDownButton;

    private VerificacodeEditText codeEdit;

    private String userName;
    private String phoneNumber;
    private String cardNumber;
    private String bankId;
    private String bankName;
    private String cardName;
    private String cardOrg;
    private String cardDate;
    private int cardType;

    private String currentPhone;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bankcard_finish);

        initViews();
        // Must follow initViews, which assigns countDownButton; the saved-state bundle is passed
        // to the widget as received.
        countDownButton.onCreate(savedInstanceState);
    }

    private void initViews() {
        setLeftTitle(getString(R.string.write_code_title));
        setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);

        cardNumber = getIntent().getStringExtra("bankcard_num");
        userName = getIntent().getStringExtra("username");
        phoneNumber = getIntent().getStringExtra("phoneStr");
        bankId = getIntent().getStringExtra("bank_id");
        bankName = getIntent().getStringExtra("bank_name");
        cardName = getIntent().getStringExtra("bankcard_name");
        cardOrg = getIntent().getStringExtra("bankcard_org");
        // A missing type extra defaults to 1, the value AddBankCardInfoActivity treats as a
        // savings card; cardDate is an empty string for non-credit cards because that step starts
        // its validity at "".
        cardType = getIntent().getIntExtra("bankcard_type", 1);
        cardDate = getIntent().getStringExtra("bankcard_date");

        tipsText = (TextView) findViewById(R.id.tv_getvercode_tips);
        // With no phone extra the tips text keeps its layout default; otherwise the number appears
        // through StringUtils.hidePhone inside the getvercode_tips format.
        if (!TextUtils.isEmpty(phoneNumber)) {//如果手机号码不为空的话就直接显示
            tipsText.setText(String.format(getString(R.string.getvercode_tips), StringUtils.hidePhone(phoneNumber)));
        }

        countDownButton = (CountDownButton) findViewById(R.id.btn_phone_code);
        codeEdit = (VerificacodeEditText) findViewById(R.id.et_phone_code);

        submitButton = (Button) findViewById(R.id.btn_bankcard_submit);

        countDownButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_phone_code:
                // The phone number comes from the intent extra, not from any field read here.
                currentPhone = phoneNumber;
                if (!AppUtils.checkPhoneNum(currentPhone, this)) {
                    // setSatr receives false when AppUtils.checkPhoneNum rejects the number, and
                    // no code is requested; it receives true just before a valid request.
                    countDownButton.setSatr(false);
                } else {
                    countDownButton.setSatr(true);
                    requestVerCode(currentPhone, 7);
                }
                break;
            case R.id.btn_bankcard_submit:
                code = codeEdit.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastHelper.showMiddleToast(this, getString(R.string.bankcard_edit_vcode_null));
                    return;
                }
                // The code is only checked for emptiness here; whether it is correct is decided by
                // the server reply handled in doStuffWithResult.
                submitBankCard(userName, cardNumber, phoneNumber, bankName, cardOrg, bankId, cardName, cardDate, cardType, code);
                break;
        }
    }

    /**
     * 添加银行卡
     */
    private void submitBankCard(String holderName, String cardNo,
                                String mobile, String bank, String orgCode,
                                String bankCode, String cardKindName, String validDate, int type, String verCode) {
        ApiRequests.getInstance(this).getBankCreateRequestCon(this, TAG,
                holderName, cardNo, mobile, bank, orgCode,
                bankCode, cardKindName, validDate, type, verCode);
    }

    /**
     * 请求验证码
     */
    private void requestVerCode(String phone, int type) {
        ApiRequests.getInstance(this).getVercodeRequestCon(this, TAG, phone, type);
    }

    @Override
    public void doStuffWithResult(ApiRequest req, ApiResponse resp, String jsonStr) {
        super.doStuffWithResult(req, resp, jsonStr);

        // The two instanceof checks are independent, so each reply is matched to its own request
        // type rather than by arrival order.
        if (req instanceof GetVercodeRequest) {
            // A verification-code response stores its session id in UserInfoStore, replacing the
            // previous one.
            DataResponse vercodeResp = (DataResponse) resp;
            if (vercodeResp != null && vercodeResp.getData() != null) {
                UserInfoStore.getInstance().setSessionId(((GetVercodeData) vercodeResp.getData()).getSession_id());
            }
        }

        if (req instanceof AddBankCardRequest) {
            if (jsonStr == null)
                return;

            try {
                JSONObject object = new JSONObject(jsonStr);
                // getInt throws when "code" is missing or not a number, which ends in the catch
                // below with no toast; a reply {"code":200} finishes the flow, while
                // {"code":500,"msg":"x"} shows "x" and leaves the screen open.
                if (object.getInt("code") == 200) {
                    ToastHelper.showMiddleToast(this, getResources().getString(R.string.add_bank_card_success));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    if (!TextUtils.isEmpty(object.optString("msg"))) {
                        ToastHelper.showMiddleToast(this, object.optString("msg"));
                        return;
                    }
                }
            } catch (Exception e) {
            }
        }

    }

}
