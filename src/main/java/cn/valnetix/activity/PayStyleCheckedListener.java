/*
 * Responds to a change in the default payment style radio group. For each of the listed radio
 * button ids it shows a short toast naming the newly checked option; other ids are ignored. The
 * toast is the only effect, and no choice is stored here.
 */
package cn.valnetix.activity;

import android.widget.RadioGroup;

import cn.valnetix.R;
import cn.d188.valnetix.util.ToastHelper;

class PayStyleCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final DefaultPayStyleActivity activity;

    PayStyleCheckedListener(DefaultPayStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_pay_guangfa:
                ToastHelper.showMiddleToast(this.activity, "广发");

                break;
            case R.id.rb_pay_change:
                ToastHelper.showMiddleToast(this.activity, "零钱");

                break;
            case R.id.rb_pay_zhaoshang:
                ToastHelper.showMiddleToast(this.activity, "招行");

                break;

            default:
                break;
        }
    }
}
