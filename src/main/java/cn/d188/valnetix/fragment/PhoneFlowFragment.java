/*
 * Lets the user choose a mobile data package for a phone number and pay for it. Each edit of the
 * number field goes through onPhoneInput, which sends a fee query for a valid number. The answer
 * fills flowList, selects its first entry, shows that entry's price and enables the recharge
 * button. The requesting flag and queriedMobile keep at most one fee query in flight, and every
 * fee result or error clears the flag and re-queries when the field has changed meanwhile. A
 * successful recharge deducts the bid price from the balance chosen by payType and opens
 * DetailResultActivity.
 */
package cn.d188.valnetix.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.valnetix.activity.DetailResultActivity;
import cn.d188.valnetix.bean.PhoneFeeBase;
import cn.d188.valnetix.bean.PhoneFeeData;
import cn.d188.valnetix.bean.PhoneFeeRequest;
import cn.d188.valnetix.bean.PhoneRechargeData;
import cn.d188.valnetix.bean.PhoneRechargeRequest;
import cn.d188.valnetix.cache.CacheConfig;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.net.DataResponse;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.StringUtils;
import cn.d188.valnetix.widget.PasswordDialog2;
import cn.d188.valnetix.widget.PhoneRechargeDialog;
import cn.d188.valnetix.widget.PhoneSelectDialog;

import java.util.List;

public class PhoneFlowFragment extends BaseFragment {
    /**
     * Tag passed with every ApiRequests call made here.
     */
    private static String TAG = "PhoneCargeFragment";
    /**
     * Chooses the balance a successful recharge is deducted from: 1 uses the user money, any other
     * value the qfb money. The same value goes to the pay-type dialog and to the recharge request.
     */
    int payType = 1;

    PasswordDialog2 passwordDialog;
    PhoneSelectDialog flowDialog;
    /**
     * Packages from the last non-empty fee answer; null after an empty one.
     */
    List<PhoneFeeBase> flowList;
    /**
     * Index into flowList of the chosen package: 0 after a non-empty answer, -1 after an empty
     * one. The password dialog, package dialog and submitRecharge index flowList with it, so they
     * assume a non-empty list was loaded.
     */
    int selectedIndex = -1;
    TextView phoneMoneyView;
    TextView phoneFeeView;
    TextView payTitleView;


    private TextView offPriceView;
    private RelativeLayout phoneSelectLayout;
    private TextView changePayStyleView;
    private Button rechargeButton;
    EditText phoneEdit;
    private TextView phoneCityView;


    /**
     * True while a fee query is in flight. loadData holds new queries back until a result or error
     * handler clears this flag, so every fee-request path must reset it.
     */
    private boolean requesting;

    // Number of the fee query last sent.
    private String queriedMobile;


    /**
     * The layout is fragment_phone_charge; initViews shows the flow tips view within it.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_phone_charge, container, false);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up through getView, which is available here, and bindListeners attaches
        // to the fields initViews sets, so this order is required.
        initViews();
        bindListeners();
    }

    /**
     * 填入缓存的手机号，没有时使用当前用户的手机号
     */
    public void initMobileData() {
        if (CacheConfig.rechargePhone == null) {
            phoneEdit.setText(UserInfoStore.getInstance().getMobile());
        } else {
            phoneEdit.setText(CacheConfig.rechargePhone);
        }
        // Puts the cursor after the filled-in number.
        phoneEdit.setSelection(phoneEdit.getText().length());
    }

    /**
     * While a query is pending no other is sent; its answer then queries the number in the field
     * if that has changed, so fast typing sends at most one request at a time.
     */
    public void loadData(String mobile) {
        // The button is greyed even when the query is held back, so it stays unusable until a fee
        // answer for the current number re-enables it.
        rechargeButton.setBackgroundResource(R.drawable.btn_grey_selector_2);
        rechargeButton.setClickable(false);
        if (!requesting) {
            requesting = true;
            // Remembered so reloadIfPhoneChanged can tell whether the answer still matches the
            // field.
            queriedMobile = mobile;
            ApiRequests.getInstance(getActivity()).getPhoneFee(this, TAG, 13, mobile);
        }
    }

    void submitRecharge(String pwd) {
        // Sends the selected package's id, the number with spaces removed and the MD5 of the
        // password; payType picks the paying balance.
        ApiRequests.getInstance(getActivity()).getPhoneRecharge(this, TAG, payType, flowList.get(selectedIndex).getId(), StringUtils.removeAllSpace(phoneEdit.getText().toString()),
                AppUtils.Md5Utils.md5s(pwd));
    }


    private void initViews() {
        rechargeButton = (Button) getView().findViewById(R.id.btn_recharge);
        changePayStyleView = (TextView) getView().findViewById(R.id.tv_change_pay_style);
        payTitleView = (TextView) getView().findViewById(R.id.tv_pay_title);
        phoneMoneyView = (TextView) getView().findViewById(R.id.tv_phone_money);
        phoneFeeView = (TextView) getView().findViewById(R.id.tv_phone_fee);
        offPriceView = (TextView) getView().findViewById(R.id.tv_off_price);
        phoneSelectLayout = (RelativeLayout) getView().findViewById(R.id.rl_phone_select);
        phoneEdit = (EditText) getView().findViewById(R.id.et_phone);
        phoneCityView = (TextView) getView().findViewById(R.id.tv_phone_city);

        getView().findViewById(R.id.tv_flow_tips).setVisibility(View.VISIBLE);
        phoneEdit.addTextChangedListener(new PhoneFlowTextWatcher(this));
    }

    /**
     * Puts the message in the city view, hides both price views and disables the recharge button.
     * The city text colour is left as it was.
     */
    final void showUnavailable(String msg) {
        phoneCityView.setText(msg);
        offPriceView.setVisibility(View.GONE);
        phoneFeeView.setVisibility(View.GONE);
        rechargeButton.setBackgroundResource(R.drawable.btn_grey_selector_2);
        rechargeButton.setClickable(false);
    }

    /**
     * Spaces are removed before validation, so a number typed in spaced groups is checked and
     * queried as one digit string.
     */
    void onPhoneInput(CharSequence s) {
        if (AppUtils.checkPhoneNum(StringUtils.removeAllSpace(s.toString()))) {
            loadData(StringUtils.removeAllSpace(s.toString()));
        } else {
            phoneCityView.setTextColor(Color.RED);
            offPriceView.setVisibility(View.GONE);
            phoneFeeView.setVisibility(View.GONE);
            showUnavailable(getString(R.string.phone_recharge_error_no));

        }
    }

    private void bindListeners() {
        // Each listener keeps a reference to this fragment: the pay-style text, the package row
        // and the recharge button each get their own.
        changePayStyleView.setOnClickListener(new PhoneFlowNextListener(this));
        phoneSelectLayout.setOnClickListener(new PhoneFlowConfirmListener(this));
        rechargeButton.setOnClickListener(new PhoneFlowPayListener2(this));
    }

    protected void showPasswordDialog() {
        passwordDialog = new PasswordDialog2(getActivity());
        passwordDialog.setCanceledOnTouchOutside(false);

        passwordDialog.getTvTitle().setText(getString(R.string.phone_recharge_flow_title));
        // Shows the selected package's price, so selectedIndex must be valid here.
        passwordDialog.getTvMoney().setText(getString(R.string.phone_recharge_flow_mb, flowList.get(selectedIndex).getPrice()));

        getActivity().getWindow().setSoftInputMode(2002);
        passwordDialog.getPasswordView().setOnPasswordChangedListener(new PhoneFlowPasswordListener(this));
        passwordDialog.show();
        passwordDialog.setPwdDialogListener(new PhoneFlowDialogCancelListener(this));
    }

    final void showFlowDialog() {
        // The dialog gets the list and the current index so it can start on the present choice.
        flowDialog = new PhoneSelectDialog(getActivity(), flowList, selectedIndex);
        flowDialog.setCanceledOnTouchOutside(false);
        flowDialog.setTitle(getString(R.string.phone_recharge_select_flow));
        flowDialog.show();
        flowDialog.setListViewDialogListener(new PhoneFlowSelectListener(this));
    }

    protected void showPayTypeDialog() {
        // The dialog starts from the current payType, and its listener receives both this fragment
        // and the dialog.
        final PhoneRechargeDialog payTypeDialog = new PhoneRechargeDialog(getActivity(), payType);
        payTypeDialog.setCanceledOnTouchOutside(false);
        payTypeDialog.show();
        payTypeDialog.setDialogListener(new PhoneFlowPayListener(this, payTypeDialog));
    }


    @Override public void doStuffWithResult(ApiRequest request, ApiResponse response, String rspStr) {
        super.doStuffWithResult(request, response, rspStr);

        if (request instanceof PhoneFeeRequest) {
            // The flag is cleared before the field is compared, so the re-query made by
            // reloadIfPhoneChanged is not held back by loadData.
            requesting = false;
            if (reloadIfPhoneChanged()) {
                return;
            }

            DataResponse dataResponse = (DataResponse) response;
            // A missing response or a null list shows the unavailable message. The recharge button
            // stays grey from loadData.
            if (dataResponse == null || ((PhoneFeeData) dataResponse.getData()).getData() == null) {
                showUnavailable(getString(R.string.phone_recharge_no_tips));
                return;
            }
            if (((PhoneFeeData) dataResponse.getData()).getData().size() > 0) {
                // The first package becomes the default choice. Its price fills the MB text, and
                // its bid price fills the yuan fee text.
                selectedIndex = 0;
                flowList = ((PhoneFeeData) dataResponse.getData()).getData();
                offPriceView.setVisibility(View.VISIBLE);
                phoneFeeView.setVisibility(View.VISIBLE);
                phoneCityView.setText(((PhoneFeeData) dataResponse.getData()).getBelong());
                phoneCityView.setTextColor(getResources().getColor((R.color.phone_text_tips)));
                phoneCityView.setText(((PhoneFeeData) dataResponse.getData()).getBelong());
                phoneMoneyView.setText(getString(R.string.phone_recharge_flow_mb, flowList.get(0).getPrice()));
                phoneFeeView.setText(getString(R.string.phone_recharge_yuan, flowList.get(0).getBid_price()));
                rechargeButton.setClickable(true);
                rechargeButton.setBackgroundResource(R.drawable.btn_blue_selector);
            } else {
                // An empty list clears the selection. The button stays disabled as loadData left
                // it.
                flowList = null;
                selectedIndex = -1;
                phoneCityView.setText(getString(R.string.phone_recharge_no_tips));
                phoneCityView.setTextColor(Color.RED);
                phoneMoneyView.setText(getString(R.string.phone_recharge_default_mb));
            }
        } else if (request instanceof PhoneRechargeRequest) {
            DataResponse dataResponse = (DataResponse) response;
            // A missing result leaves the password dialog open and the balances unchanged.
            if (dataResponse == null || dataResponse.getData() == null) {
                return;
            }
            if (payType == 1) {
                // The balance is lowered locally by the parsed bid price. For example, a user
                // money of 50.0 and a bid price of "9.8" leave 40.2.
                UserInfoStore.getInstance().setUserMoney(UserInfoStore.getInstance().getUserMoney() - Float.valueOf(flowList.get(selectedIndex).getBid_price()));
            } else {
                UserInfoStore.getInstance().setQfbMoney(UserInfoStore.getInstance().getQfbMoney() - Float.valueOf(flowList.get(selectedIndex).getBid_price()));
            }
            // Closes the password dialog before the result screen opens.
            passwordDialog.cancel();

            Intent intent = new Intent(getActivity(), DetailResultActivity.class);
            intent.putExtra("mobile", StringUtils.removeAllSpace(phoneEdit.getText().toString()));
            // The result screen gets the package price after getStringToFloat2 conversion, not the
            // bid price that was deducted.
            intent.putExtra("qfb_money", StringUtils.getStringToFloat2(flowList.get(selectedIndex).getPrice()));
            intent.putExtra("qfb_type", 5);

            intent.putExtra("qfb_order_id", ((PhoneRechargeData) dataResponse.getData()).getId());
            startActivity(intent);
        }
    }

    @Override public void doStuffWithResponseError(ApiRequest request, String msg) {
        super.doStuffWithResponseError(request, msg);
        resetOnError(request);
    }

    @Override public void doStuffWithResponseErrorData(ApiRequest request, Throwable ex) {
        super.doStuffWithResponseErrorData(request, ex);
        resetOnError(request);
    }

    @Override public void doStuffWithResponseErrorWeb(ApiRequest request, Throwable ex) {
        super.doStuffWithResponseErrorWeb(request, ex);
        resetOnError(request);
    }

    /**
     * A fee error clears the in-flight flag, resets the MB text and may re-query a changed number.
     * A recharge error empties the password entry so it can be typed again.
     */
    private void resetOnError(ApiRequest request) {
        if (request instanceof PhoneFeeRequest) {
            requesting = false;
            phoneMoneyView.setText(getString(R.string.phone_recharge_default_mb));
            reloadIfPhoneChanged();
        } else if (request instanceof PhoneRechargeRequest) {
            passwordDialog.getPasswordView().clearPassword();
        }
    }

    /**
     * When the number in the field is no longer the one queried, the answer is dropped and the
     * field's number is queried instead, if it is a valid one.
     */
    private boolean reloadIfPhoneChanged() {
        // Returns true whenever the field differs from queriedMobile, even when the new text is
        // not a valid number. For example, if a query for A is pending and the field now holds a
        // valid B, A's answer is dropped and B is queried. If the field holds a partial number,
        // the answer is still dropped but nothing is sent.
        String current = StringUtils.removeAllSpace(phoneEdit.getText().toString());
        if (current.equals(queriedMobile)) {
            return false;
        }
        if (AppUtils.checkPhoneNum(current)) {
            loadData(current);
        }
        return true;
    }
}
