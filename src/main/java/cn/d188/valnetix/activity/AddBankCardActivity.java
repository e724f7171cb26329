/*
 * First step of adding a bank card: takes the holder name from UserInfoStore and the card number
 * typed by the user, validates them, and asks the server to identify the card. The reply,
 * delivered through doStuffWithResult, is forwarded with the entered values as extras to
 * AddBankCardInfoActivity under request code 1. When that chain reports RESULT_OK, this activity
 * also returns RESULT_OK and finishes, so the whole flow closes back to its caller.
 */
package cn.d188.valnetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.activity.BaseActivity;
import cn.d188.valnetix.bean.CheckBankCardData;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.util.StringUtils;
import cn.d188.valnetix.util.ToastHelper;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataResponse;

/**
 * 填写添加银行卡信息界面
 */
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = AddBankCardActivity.class.getSimpleName();

    private Button nextButton;

    private TextView accountNameText;
    private EditText cardNumberEdit;

    /**
     * Captured when Next is tapped and read again in doStuffWithResult, so the values forwarded
     * are those at tap time even if the field is edited while the request runs.
     */
    private String userName;
    private String cardNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);

        initViews();
        setListeners();
    }

    private void initViews() {
        setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
        setLeftTitle(getString(R.string.fill_bank_card_information));

        nextButton = (Button) findViewById(R.id.btn_next);
        accountNameText = (TextView) findViewById(R.id.tv_account_name);
        cardNumberEdit = (EditText) findViewById(R.id.et_bankcard);

        // With no stored real name the text stays as the layout sets it, and onClick rejects it if
        // that text is empty.
        if (!TextUtils.isEmpty(UserInfoStore.getInstance().getRealName())) {
            accountNameText.setText(UserInfoStore.getInstance().getRealName());
        }
    }

    private void setListeners() {
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                userName = accountNameText.getText().toString();
                // Spaces are stripped first, so "6222 0000 1111" is checked and sent as
                // "622200001111".
                cardNumber = StringUtils.removeAllSpace(cardNumberEdit.getText().toString());

                if (TextUtils.isEmpty(userName)) {
                    ToastHelper.showMiddleToast(this, getResources().getString(R.string.user_name_empty));
                    return;
                }
                if (TextUtils.isEmpty(cardNumber)) {
                    ToastHelper.showMiddleToast(this, getResources().getString(R.string.card_num_empty));
                    return;
                }
                // AppUtils.checkBankCard is the local gate; only when it returns true is the
                // server request sent, and this method shows no toast when it returns false.
                if (AppUtils.checkBankCard(this, cardNumber)) {
                    requestCheckBankCard(cardNumber);
                }
                break;
        }
    }

    private void requestCheckBankCard(String bankCardNum) {
        ApiRequests.getInstance(this).getCheckBankCardRequest(this, TAG,
                bankCardNum);
    }

    @Override
    public void doStuffWithResult(ApiRequest req, ApiResponse resp, String jsonStr) {
        super.doStuffWithResult(req, resp, jsonStr);

        DataResponse response = (DataResponse) resp;
        // A null response, or one without data, ends here with no message and leaves the user on
        // this screen.
        if (response != null && response.getData() != null) {

            Intent intent = new Intent(this, AddBankCardInfoActivity.class);
            intent.putExtra("username", userName);
            intent.putExtra("bankcard_num", cardNumber);

            // The cast assumes the data is a CheckBankCardData; the card check is the only request
            // this activity issues itself.
            intent.putExtra("bank_id", ((CheckBankCardData) response.getData()).getBank_id());
            intent.putExtra("bank_name", ((CheckBankCardData) response.getData()).getBank_name());
            intent.putExtra("bankcard_name", ((CheckBankCardData) response.getData()).getCard_name());
            intent.putExtra("bankcard_org", ((CheckBankCardData) response.getData()).getCard_org());
            intent.putExtra("bankcard_type", ((CheckBankCardData) response.getData()).getCard_type());

            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Any other result code, such as the user backing out of the next step, keeps this
                // screen open for another try.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }
}
