/*
 * Enforces the feedback text limit. As the text changes it shows the remaining character count in
 * the tips view. After a change that goes past maxLength, it deletes the character just past the
 * limit and shows a toast.
 */
package cn.valnetix.activity;

import android.text.Editable;
import android.text.TextWatcher;

import cn.d188.valnetix.util.ToastHelper;

class LengthLimitWatcher implements TextWatcher {
    private final FeedbackActivity activity;

    LengthLimitWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (s.length() >= 0 && s.length() <= this.activity.maxLength) {
            // Example: with maxLength 200 and 150 characters typed, number is 50, and
            // doLengthChange turns it into the tip text.
            int number = this.activity.maxLength - s.length();
            this.activity.tipsText.setText(this.activity.doLengthChange(number));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > this.activity.maxLength) {
            // Only the one character at index maxLength is removed; the edit fires this watcher
            // again, so the check repeats while the text is still too long.
            s.delete(this.activity.maxLength, this.activity.maxLength + 1);
            ToastHelper.showMiddleToast(this.activity, "不能再写了");
        }
    }

}
