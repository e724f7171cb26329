/*
 * Middle step of adding a bank card: receives the holder name, card number and the server's card
 * details from AddBankCardActivity, shows the bank name with the card kind, and collects a phone
 * number plus, for credit cards, a validity period. The period comes from an SDialogFragment:
 * backCallData stores the chosen start and end, and the dialog's positive button then writes them
 * into the date text. Next validates the inputs and passes everything on to
 * AddBankCardFinishActivity under request code 2; a RESULT_OK from there is passed back up and
 * closes this screen. A GetAgreementRequest reply opens its page in WebViewActivity.
 */
package cn.d188.valnetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.activity.BaseActivity;
import cn.valnetix.activity.WebViewActivity;
import cn.d188.valnetix.bean.GetAgreementData;
import cn.d188.valnetix.bean.GetAgreementRequest;
import cn.d188.valnetix.util.StringUtils;
import cn.d188.valnetix.util.ToastHelper;
import cn.d188.valnetix.fragment.SDialogFragment;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataResponse;

/**
 * Implements SDialogFragment.DialogCallback so the validity dialog can report its button clicks
 * and the chosen period back here.
 */
public class AddBankCardInfoActivity extends BaseActivity implements
        View.OnClickListener, SDialogFragment.DialogCallback {

    private static final String TAG = AddBankCardInfoActivity.class
            .getSimpleName();

    private Button nextButton;

    private EditText phoneEdit;

    private TextView cardShowText;
    private TextView dateText;

    private LinearLayout dateLayout;
    private View dateDivider;

    private CheckBox agreementCheck;
    private TextView serviceTipsText;

    private String userName;
    private String cardNumber;
    private String bankId;
    private String bankName;
    private String cardName;
    private String cardOrg;
    private int cardType;

    /**
     * Starts as an empty string and is overwritten only for credit cards, so other card types
     * forward "" as bankcard_date.
     */
    private String validity = "";
    /**
     * Set only by backCallData and read when the dialog's positive button is pressed.
     */
    private String periodStart, periodEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card_info);

        initViews();
        setListeners();
    }

    private void initViews() {
        setLeftTitle(getString(R.string.fill_bank_card_information));
        setLeftTitleImageButton(R.drawable.btn_title_back_selector,
                R.drawable.bg_title_back_selector);

        cardNumber = getIntent().getStringExtra("bankcard_num");
        userName = getIntent().getStringExtra("username");
        bankId = getIntent().getStringExtra("bank_id");
        bankName = getIntent().getStringExtra("bank_name");
        cardName = getIntent().getStringExtra("bankcard_name");
        cardOrg = getIntent().getStringExtra("bankcard_org");
        // A missing extra defaults to 1, which the branch below treats as a savings card.
        cardType = getIntent().getIntExtra("bankcard_type", 1);

        nextButton = (Button) findViewById(R.id.btn_next);

        cardShowText = (TextView) findViewById(R.id.tv_card_show);
        dateText = (TextView) findViewById(R.id.tv_bankcard_date);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        dateLayout = (LinearLayout) findViewById(R.id.ll_bankcard_date);
        dateDivider = findViewById(R.id.view_line_date);

        agreementCheck = (CheckBox) findViewById(R.id.cb_read);
        serviceTipsText = (TextView) findViewById(R.id.tv_service_tips);

        //判断银行卡类型，3为信用卡，1为储蓄卡，其余为其他卡
        if (cardType == 3) {//信用卡
            cardShowText.setText(bankName + "    "
                    + getString(R.string.credit_name));
            dateLayout.setVisibility(View.VISIBLE);
        } else if (cardType == 1) {//储蓄卡
            cardShowText.setText(bankName + "    "
                    + getString(R.string.savings_card));
            dateLayout.setVisibility(View.GONE);
            dateDivider.setVisibility(View.GONE);
        } else {//其他卡
            cardShowText.setText(bankName + "    "
                    + getString(R.string.other_card));
            dateLayout.setVisibility(View.GONE);
            dateLayout.setVisibility(View.GONE);
            dateDivider.setVisibility(View.GONE);
        }

    }

    private void setListeners() {
        nextButton.setOnClickListener(this);
        serviceTipsText.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                String phoneStr = StringUtils.removeAllSpace(phoneEdit
                        .getText().toString());

                // The validity check applies only to credit cards and runs before the phone
                // checks, so a credit card with no date shows the validity toast even when the
                // phone is also empty.
                if (cardType == 3) {//如果是信用卡的
                    validity = dateText.getText().toString();

                    if (TextUtils.isEmpty(validity)) {
                        ToastHelper.showMiddleToast(this, getResources().getString(R.string.validity_period_empty));
                        return;
                    }
                }

                if (TextUtils.isEmpty(phoneStr)) {
                    ToastHelper.showMiddleToast(this,
                            getResources().getString(R.string.phone_empty));
                    return;
                } else if (!StringUtils.isMobileNO(phoneStr)) {
                    ToastHelper.showMiddleToast(this,
                            getResources().getString(R.string.phone_format_error));
                    return;
                }

                Intent intent = new Intent(this, AddBankCardFinishActivity.class);

                intent.putExtra("username", userName);
                intent.putExtra("phoneStr", phoneStr);
                intent.putExtra("bankcard_num", cardNumber);

                intent.putExtra("bank_id", bankId);
                intent.putExtra("bank_name", bankName);
                intent.putExtra("bankcard_name", cardName);
                intent.putExtra("bankcard_org", cardOrg);

                intent.putExtra("bankcard_type", cardType);

                intent.putExtra("bankcard_date", validity);

                startActivityForResult(intent, 2);
                break;
            case R.id.ll_bankcard_date:
                // Shown with no tag; the chosen period reaches this activity through the
                // DialogCallback methods below rather than through a return value.
                SDialogFragment.newInstance(getString(R.string.validity_period), null,
                        getString(R.string.sure_title),
                        getString(R.string.setting_icon_exit), null)
                        .show(getSupportFragmentManager(), null);
                break;
        }
    }

    @Override
    public void doStuffWithResult(ApiRequest req, ApiResponse resp, String jsonStr) {
        super.doStuffWithResult(req, resp, jsonStr);

        if (req instanceof GetAgreementRequest) {
            DataResponse dataResponse = (DataResponse) resp;
            // The cast assumes the reply is a DataResponse holding GetAgreementData; an empty or
            // null URL shows the agreement_fail toast instead of opening a page.
            if (!TextUtils.isEmpty(((GetAgreementData) dataResponse.getData()).getUrl())) {
                Intent intent = new Intent(AddBankCardInfoActivity.this, WebViewActivity.class);
                intent.putExtra("web_title", ((GetAgreementData) dataResponse.getData()).getTitle());
                intent.putExtra("web_url", ((GetAgreementData) dataResponse.getData()).getUrl());
                startActivity(intent);
            } else {
                ToastHelper.showMiddleToast(this, getResources().getString(R.string.agreement_fail));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;

        }
    }

    @Override
    public void onClickListener(Fragment fragment, View v) {
        switch (v.getId()) {
            case R.id.positive:
                // Joins the stored start and end with a slash; after backCallData("03", "27"),
                // pressing confirm sets the text to "03/27". Other buttons leave the text
                // unchanged.
                dateText.setText(periodStart + "/" + periodEnd);
                break;
        }
    }

    @Override
    public void backCallData(String startTime, String endTime) {
        // An empty or null start is ignored and keeps the previous pair, so an end is stored only
        // together with a non-empty start.
        if (!TextUtils.isEmpty(startTime)) {
            periodStart = startTime;
            periodEnd = endTime;
        }
    }
}
