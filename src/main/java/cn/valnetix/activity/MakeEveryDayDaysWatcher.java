/*
 * Keeps the days field between 1 and 30: any value outside that range clears the field and shows a
 * toast.
 */
package cn.valnetix.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import cn.valnetix.R;
import cn.d188.valnetix.util.ToastHelper;

/**
 * 天数输入范围（1-30）监听
 * 
 */
class MakeEveryDayDaysWatcher implements TextWatcher {
    
    final MakeEveryDayActivity activity;
    
    MakeEveryDayDaysWatcher(MakeEveryDayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s)) {
            // E.g. "45" gives 45, above 30, so the field is cleared; clearing calls this watcher
            // again with empty text, which the isEmpty check lets through.
            int count_date = Integer.valueOf(s + "");
            if (count_date > 30 || count_date < 1) {
                activity.limitTimeEdit.setText("");
                ToastHelper.showMiddleToast(activity, activity.getResources().getString(R.string.input_days));
            }
        }
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        
    }
    
}
