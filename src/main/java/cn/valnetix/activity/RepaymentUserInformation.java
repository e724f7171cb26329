/*
 * Shows a card-entry form with a credit card number field, a bank card chosen from a wheel dialog,
 * and a name field. The Next button checks the inputs in order: card number present, card number
 * at least 10 characters, then name present. Each failure shows its own toast. Tapping the bank
 * card row opens AgeWheelDialog bound to the bank card text view. No request results are handled
 * here beyond the base class.
 */
package cn.valnetix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnetix.R;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.util.ToastHelper;
import cn.d188.valnetix.widget.AgeWheelDialog;

public class RepaymentUserInformation extends BaseActivity implements View.OnClickListener{
    private final static String TAG = RepaymentUserInformation.class.getSimpleName();
    private EditText nameInput;
    private TextView bankCardText;
    private Button nextButton;
    private RelativeLayout bankCardLayout;
    EditText creditCardInput;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repayment_user_information);
        // initViews assigns creditCardInput, so it must run before addCardNumberWatcher.
        initViews();
        addCardNumberWatcher();
        initTitleBar();
    }

    private void initTitleBar() {

    }
    private void addCardNumberWatcher() {
        // An AmountTextWatcher reformats or checks the card number field as it is typed.
        creditCardInput.addTextChangedListener(new AmountTextWatcher(this));
    }

    private void initViews() {
        // The title bar is set here, so initTitleBar has nothing left to do.
        setLeftTitle(getString(R.string.add_card));
        setLeftTitleImageButton(R.drawable.btn_title_back_selector,
                R.drawable.bg_title_back_selector);
        creditCardInput =  (EditText) findViewById(R.id.et_credit_card);
        bankCardText = (TextView) findViewById(R.id.et_bankcard);
        nameInput = (EditText) findViewById(R.id.et_user_name);
        bankCardLayout = (RelativeLayout) findViewById(R.id.rl_bank_card);
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        bankCardLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_next:

                // The values are not trimmed, so spaces count toward the length check: "1234 5678
                // " is 10 characters and passes.
                String creditCard = creditCardInput.getText().toString();
                String bankCard = bankCardText.getText().toString();
                String name = nameInput.getText().toString();
                if (TextUtils.isEmpty(creditCard)) {
                    ToastHelper.showMiddleToast(this,getResources().getString(R.string.credit_empty));
                } else {
                    if (creditCard.length()<10) {
                        ToastHelper.showMiddleToast(this,getResources().getString(R.string.credit_format_error));
                    } else {
                        if (TextUtils.isEmpty(name)) {
                            ToastHelper.showMiddleToast(this,getResources().getString(R.string.name_empty));
                        }
                    }
                }


                break;
            case R.id.rl_bank_card:
                // The dialog receives bankCardText as its target view.
                new AgeWheelDialog(this, 0, false, bankCardText).showDialog();
                break;
        }
    }

    @Override
    public void doStuffWithResult(ApiRequest apiRequest, ApiResponse apiResponse, String json) {
        super.doStuffWithResult(apiRequest, apiResponse, json);
    }
}
