/*
 * Phone top-up screen. The entered number is stripped of spaces and checked, and a valid number
 * starts a fee-list request. The reply fills the carrier region, price and discounted price, and
 * enables the recharge button. Only one fee request runs at a time: when a reply or error arrives,
 * reloadIfPhoneChanged compares the current text with the number that was requested, and if they
 * differ it drops the result and requests again. Recharging goes from the pay-type and
 * fee-selection dialogs through a password dialog to a recharge request. On success it lowers the
 * locally stored balance and opens DetailResultActivity.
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

public class PhoneChargeFragment extends BaseFragment {
    private static String TAG = "PhoneCargeFragment";
    /**
     * Fee options from the last successful fee reply. It is null, or a list indexed by
     * selectedIndex, which is -1 when there are no options.
     */
    List<PhoneFeeBase> feeList;
    EditText phoneEdit;
    PasswordDialog2 passwordDialog;
    PhoneSelectDialog listDialog;

    private TextView cityView;
    /**
     * True while a fee request is running. loadingPhone holds the number it was sent for, so a
     * late reply can be matched against the current text.
     */
    private boolean loading;
    private String loadingPhone;
    private RelativeLayout selectLayout;
    private Button rechargeButton;
    private TextView payStyleView;
    TextView titleView;
    TextView moneyView;
    TextView feeView;
    private TextView offPriceView;
    /**
     * 1 charges the user's main balance. Any other value charges the Qfb balance, as the success
     * branch of doStuffWithResult shows.
     */
    int payType = 1;
    int selectedIndex = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_phone_charge, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        bindListeners();
        initMobileData();
    }

    public void initMobileData() {
        // The number from CacheConfig.rechargePhone wins when set, otherwise the account's own
        // mobile is used. The cursor is then moved to the end of the text.
        if (CacheConfig.rechargePhone == null){
            phoneEdit.setText(UserInfoStore.getInstance().getMobile());
        }else {
            phoneEdit.setText(CacheConfig.rechargePhone);
        }
        phoneEdit.setSelection(phoneEdit.getText().length());
    }

    public void loadData(String phone) {
        // The button is greyed before the loading check, so it stays disabled even when this call
        // is skipped. The reply to the running request enables it again, or reloads.
        rechargeButton.setBackgroundResource(R.drawable.btn_grey_selector_2);
        rechargeButton.setClickable(false);
        if (!loading) {
            loading = true;
            loadingPhone = phone;
            ApiRequests.getInstance(getActivity()).getPhoneFee(this, TAG,
                    11, phone);
        }
    }

    /**
     * The caller must have a loaded fee list and a selectedIndex of 0 or more; otherwise get
     * throws. The password is sent only as its MD5 digest.
     */
    void recharge(String payPwd) {
        ApiRequests.getInstance(getActivity()).getPhoneRecharge(this, TAG, payType, feeList.get(selectedIndex).getId(), StringUtils.removeAllSpace(phoneEdit.getText().toString()), AppUtils.Md5Utils.md5s(payPwd));
    }

    private void initViews() {
        rechargeButton = (Button) getView().findViewById(R.id.btn_recharge);
        payStyleView = (TextView) getView().findViewById(R.id.tv_change_pay_style);
        titleView = (TextView) getView().findViewById(R.id.tv_pay_title);
        moneyView = (TextView) getView().findViewById(R.id.tv_phone_money);
        feeView = (TextView) getView().findViewById(R.id.tv_phone_fee);
        offPriceView = (TextView) getView().findViewById(R.id.tv_off_price);
        selectLayout = (RelativeLayout) getView().findViewById(R.id.rl_phone_select);
        phoneEdit = (EditText) getView().findViewById(R.id.et_phone);
        cityView = (TextView) getView().findViewById(R.id.tv_phone_city);

        phoneEdit.addTextChangedListener(new PhoneChargeTextWatcher(this));
    }

    final void showUnsupported(String tip) {
        cityView.setText(tip);
        offPriceView.setVisibility(View.GONE);
        feeView.setVisibility(View.GONE);
        rechargeButton.setBackgroundResource(R.drawable.btn_grey_selector_2);
        rechargeButton.setClickable(false);
    }

    void onPhoneChanged(CharSequence s) {
        // Spaces are removed first, so "138 0000 0000" is checked and requested as 13800000000.
        String ph = StringUtils.removeAllSpace(s.toString());
        if (AppUtils.checkPhoneNum(ph)) {
            loadData(StringUtils.removeAllSpace(s.toString()));
        } else {
            cityView.setTextColor(Color.RED);
            offPriceView.setVisibility(View.GONE);
            feeView.setVisibility(View.GONE);
            showUnsupported(getString(R.string.phone_recharge_error_no));
        }
    }

    private void bindListeners() {
        payStyleView.setOnClickListener(new PhoneChargeNextListener(this));
        selectLayout.setOnClickListener(new PhoneChargeConfirmListener(this));
        rechargeButton.setOnClickListener(new PhoneChargePayListener(this));
    }

    /**
     * The amount shown is the price of the selected fee option, so this also needs a non-empty
     * feeList.
     */
    protected void showPasswordDialog() {
        passwordDialog = new PasswordDialog2(getActivity());
        passwordDialog.setCanceledOnTouchOutside(false);
        passwordDialog.getTvTitle().setText(getString(R.string.phone_recharge_expenses_title));
        passwordDialog.getTvMoney().setText(getString(R.string.phone_recharge_yuan, feeList.get(selectedIndex).getPrice()));
        getActivity().getWindow().setSoftInputMode(2002);
        passwordDialog.getPasswordView().setOnPasswordChangedListener(new PhoneChargePasswordListener(this));
        passwordDialog.show();
        passwordDialog.setPwdDialogListener(new PhoneChargeDialogCancelListener(this));
    }

    final void showSelectDialog() {
        // The current selectedIndex is passed in so the dialog can start on the option already
        // chosen.
        listDialog = new PhoneSelectDialog(getActivity(), feeList, selectedIndex);
        listDialog.setCanceledOnTouchOutside(false);
        listDialog.setTitle(getString(R.string.phone_recharge_select_expenses));
        listDialog.show();
        listDialog.setListViewDialogListener(new PhoneChargeSelectListener(this));
    }

    protected void showPayTypeDialog() {
        PhoneRechargeDialog mPayTypeDialog = new PhoneRechargeDialog(getActivity(), payType);
        mPayTypeDialog.setCanceledOnTouchOutside(false);
        mPayTypeDialog.show();
        mPayTypeDialog.setDialogListener(new PhoneChargePayTypeListener(this, mPayTypeDialog));
    }

    @Override
    public void doStuffWithResult(final ApiRequest request, ApiResponse response, final String responseBody) {
        super.doStuffWithResult(request, response, responseBody);
        if (request instanceof PhoneFeeRequest) {
            loading = false;
            // A reply for a number the user has since changed is dropped here. The new number is
            // requested, and the reply is never shown against the wrong number.
            if (reloadIfPhoneChanged()) {
                return;
            }
            DataResponse dataResponse = (DataResponse) response;
            // A null response or a null list means the region is unsupported. A list with no
            // entries instead clears feeList, sets selectedIndex to -1 and shows the no-option
            // tip.
            if (dataResponse != null && ((PhoneFeeData) dataResponse.getData()).getData() != null) {
                if (((PhoneFeeData) dataResponse.getData()).getData().size() > 0) {
                    // The first option is selected by default, and its price and discounted price
                    // fill the views.
                    selectedIndex = 0;
                    feeList = ((PhoneFeeData) dataResponse.getData()).getData();
                    offPriceView.setVisibility(View.VISIBLE);
                    feeView.setVisibility(View.VISIBLE);
                    cityView.setText(((PhoneFeeData) dataResponse.getData()).getBelong());
                    cityView.setTextColor(getResources().getColor(R.color.phone_text_tips));
                    moneyView.setText(getString(R.string.phone_recharge_yuan, feeList.get(0).getPrice()));
                    feeView.setText(getString(R.string.phone_recharge_yuan, feeList.get(0).getBid_price()));
                    rechargeButton.setClickable(true);
                    rechargeButton.setBackgroundResource(R.drawable.btn_blue_selector);
                } else {
                    feeList = null;
                    selectedIndex = -1;
                    cityView.setText(getString(R.string.phone_recharge_no_tips));
                    cityView.setTextColor(Color.RED);
                    moneyView.setText(getString(R.string.phone_recharge_default_yuan));
                }
            } else {
                showUnsupported(getString(R.string.phone_recharge_no_tips));
            }
        } else if (request instanceof PhoneRechargeRequest) {
            DataResponse dataResponse = (DataResponse) response;
            if (dataResponse.getData() != null) {
                if (payType == 1) {
                    // Only the local copy of the balance is reduced by the discounted price, in
                    // the store that payType selects. For example, with a balance of 50 and a
                    // discounted price of 29.5, the balance becomes 20.5.
                    UserInfoStore.getInstance().setUserMoney(UserInfoStore.getInstance().getUserMoney() - Float.valueOf(feeList.get(selectedIndex).getBid_price()));
                } else {
                    UserInfoStore.getInstance().setQfbMoney(UserInfoStore.getInstance().getQfbMoney() - Float.valueOf(feeList.get(selectedIndex).getBid_price()));
                }
                passwordDialog.cancel();
                Intent intent = new Intent(getActivity(), DetailResultActivity.class);
                intent.putExtra("mobile", StringUtils.removeAllSpace(phoneEdit.getText().toString()));
                intent.putExtra("qfb_money", StringUtils.getStringToFloat2(feeList.get(selectedIndex).getPrice()));
                // qfb_type 4 and qfb_order_id tell DetailResultActivity which kind of order it is
                // showing and which order.
                intent.putExtra("qfb_type", 4);
                intent.putExtra("qfb_order_id", ((PhoneRechargeData) dataResponse.getData()).getId());
                startActivity(intent);
            }
        }
    }

    @Override
    public void doStuffWithResponseError(ApiRequest request, String message) {
        super.doStuffWithResponseError(request, message);
        handleRequestError(request);
    }

    @Override
    public void doStuffWithResponseErrorData(ApiRequest request, Throwable throwable) {
        super.doStuffWithResponseErrorData(request, throwable);
        handleRequestError(request);
    }

    @Override
    public void doStuffWithResponseErrorWeb(ApiRequest request, Throwable throwable) {
        super.doStuffWithResponseErrorWeb(request, throwable);
        handleRequestError(request);
    }

    private void handleRequestError(ApiRequest request) {
        if (request instanceof PhoneFeeRequest) {
            loading = false;
            if (reloadIfPhoneChanged()) {
                return;
            }
            // A failed fee lookup for the number still entered resets the amount to the default
            // text and leaves the button disabled.
            moneyView.setText(getString(R.string.phone_recharge_default_yuan));
        } else if (request instanceof PhoneRechargeRequest) {
            // The entered password is cleared so the user can type it again; the dialog stays
            // open.
            passwordDialog.getPasswordView().clearPassword();
        }
    }

    /**
     * Returns true when the reply is out of date. A new request is sent only if the current text
     * is a valid number, which also clears an out-of-date result for a number that is still
     * incomplete.
     */
    private boolean reloadIfPhoneChanged() {
        String current = StringUtils.removeAllSpace(phoneEdit.getText().toString());
        if (current.equals(loadingPhone)) {
            return false;
        }
        if (AppUtils.checkPhoneNum(current)) {
            loadData(current);
        }
        return true;
    }
}
