/*
 * Handles the result of the payment helper's bind and verification call for the bind-card screen.
 * On success it marks the user as verified in UserInfoStore, returns RESULT_OK and closes the
 * screen. On failure it shows a message and leaves the screen open. Both paths hide the
 * authentication animation.
 */
package cn.valnetix.activity;

import android.app.Activity;
import android.view.View;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.util.PayecoHelper;
import cn.d188.valnetix.util.ToastHelper;

class BindBankCardCallback implements PayecoHelper.PayecoCallback {
    private final BindBankCardActivity activity;

    BindBankCardCallback(BindBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void Success(String msg) {
        // The flag is read before it is set below, so a first-time success shows the real-name
        // success message and a repeat bind shows none.
        if (!UserInfoStore.getInstance().getIsYLVerify()) {
            ToastHelper.showMiddleToast(this.activity,
                    this.activity.getString(R.string.real_name_auth_success));
        }
        UserInfoStore.getInstance().setIsVerify(true);
        UserInfoStore.getInstance().setIsYLVerify(true);
        UserInfoStore.getInstance().setCard_no(1);
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
        this.activity.authAnimLayout.setVisibility(View.GONE);
    }

    @Override
    public void Failure(String msg) {
        // The same flag picks the failure text: with no earlier verification it reports that
        // real-name auth failed, otherwise that the card bind failed.
        if (!UserInfoStore.getInstance().getIsYLVerify()) {
            ToastHelper.showMiddleToast(this.activity,
                    this.activity.getString(R.string.real_name_auth_failed));
        } else {
            ToastHelper.showMiddleToast(this.activity,
                    this.activity.getString(R.string.bind_bankcard_failed));
        }
        this.activity.authAnimLayout.setVisibility(View.GONE);
    }
}
