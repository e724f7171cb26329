/*
 * Edits the referrer phone number. The typed number, with spaces removed, is checked locally and
 * then sent to the server. A text watcher on the field can trigger a server check through
 * checkPhone. A successful check enables and restyles the submit button, and a failed one shows a
 * toast. A successful update stores the number in UserInfoStore, returns RESULT_OK and closes.
 */
package cn.valnetix.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.valnetix.R;
import cn.d188.valnetix.bean.CheckMobileRequest;
import cn.d188.valnetix.bean.RmemberRequest;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.net.ApiRequest;
import cn.d188.valnetix.net.ApiRequests;
import cn.d188.valnetix.net.ApiResponse;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.ToastHelper;
import cn.d188.valnetix.widget.PhoneEditTextWithClear;

/**
 * 修改推荐人界面
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class UpdateRmemberActivity  extends BaseActivity implements View.OnClickListener {
    /*tag*/
    private String tag = "UpdateRmemberActivity";
    /**
     * Input field for the referrer number; it can contain spaces, which onClick strips before use.
     */
    private PhoneEditTextWithClear phoneEdit;
    Button submitButton;
    /**
     * The last submitted number, kept so the success handler can store exactly what was sent.
     */
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_rmember);
        setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
        initTitleBar();
        setupViews();
    }

    /**
     * Sets the title and binds the input and submit button. This must precede setupViews, which
     * attaches listeners to both.
     */
    private void initTitleBar() {
        setLeftTitle(getString(R.string.updater_member_title));
        phoneEdit = (PhoneEditTextWithClear)findViewById(R.id.et_update_rmember);
        submitButton = (Button)findViewById(R.id.btn_rmember_submit);
    }

    private void setupViews() {
        submitButton.setOnClickListener(this);
        // The watcher receives this activity. checkPhone has package access, so the watcher can
        // call it.
        phoneEdit.addTextChangedListener(new RememberPhoneWatcher(this));
    }

    // 链接接口，检测推荐人
    final void checkPhone(String phone) {

        // Uses the literal tag "CheckPhone" instead of the tag field. Its reply is told apart by
        // request class (CheckMobileRequest), not by tag.
        ApiRequests.getInstance(UpdateRmemberActivity.this).getNameByPhoneRequestCon(this, "CheckPhone", phone);
    }

    // 链接接口，更新推荐人
    private void submitRemember(String phone) {

        ApiRequests.getInstance(UpdateRmemberActivity.this).setRemmberRequestCon(this, tag, phone);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_rmember_submit:
                /*recommend phone num*/
                phone = phoneEdit.getText().toString().replace(" ","");
                if (TextUtils.isEmpty(phone)) {
                    ToastHelper.showMiddleToast(UpdateRmemberActivity.this, this.getResources().getString(R.string.rmentber_phonenum_empty));
                    break;
                }
                // The request is sent only when AppUtils.checkPhoneNum accepts the number;
                // otherwise nothing more happens here.
                if (AppUtils.checkPhoneNum(phone, UpdateRmemberActivity.this)) {
                    submitRemember(phone);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void doStuffWithResult(ApiRequest request, ApiResponse response, String data) {
        super.doStuffWithResult(request, response, data);
        // A successful referrer check turns the button blue and enables it.
        if (request instanceof CheckMobileRequest){
            submitButton.setBackground(getResources().getDrawable(R.drawable.btn_blue_selector));
            submitButton.setEnabled(true);
        }
        if (request instanceof RmemberRequest) {
            // 判断是更新还是修改
            if (TextUtils.isEmpty(UserInfoStore.getInstance().getRmember())) {
                ToastHelper.showMiddleToast(UpdateRmemberActivity.this, UpdateRmemberActivity.this.getResources().getString(R.string.rmenber_update_sucess));
            }
            // Stores the phone field from the last submit click, not any value echoed by the
            // server.
            UserInfoStore.getInstance().setRmember(phone);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void doStuffWithResponseError(ApiRequest request, String error) {
        super.doStuffWithResponseError(request,error);
        // Only a failed referrer check shows a toast here; other failures are left to the base
        // class.
        if (request instanceof CheckMobileRequest){
            ToastHelper.showMiddleToast(UpdateRmemberActivity.this, UpdateRmemberActivity.this.getResources().getString(R.string.rmentber_empty));
        }
    }
}
