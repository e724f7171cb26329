/*
 * Routes the recharge and withdraw buttons to their own screens, each started for a result.
 */
package cn.valnetix.activity;

import android.content.Intent;
import android.view.View;

import cn.valnetix.R;

/**
 * 充值、提现按钮点击监听器
 */
class LooseChangeClickListener implements View.OnClickListener {
    
    final LooseChangeActivity activity;
    
    LooseChangeClickListener(LooseChangeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Request code 1 marks recharge and 2 marks withdraw, so the returned result can be told
        // apart; any other view id is ignored.
        switch (v.getId()) {
            case R.id.btn_recharge:
                activity.startActivityForResult(new Intent(activity, LooseRechargeActivity.class), 1);
                break;
            
            case R.id.btn_withdraw:
                activity.startActivityForResult(new Intent(activity, LooseWithdrawActivity.class), 2);
                break;
        }
    }
    
}
