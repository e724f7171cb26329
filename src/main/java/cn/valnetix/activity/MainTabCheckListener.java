/*
 * Switches the main screen's bottom tabs: each check starts a fragment transaction that hides both
 * fragments, then shows the wallet or wealth fragment or opens another screen. fragments[0] must
 * be a WalletFragment and fragments[1] a WealthFragment, as the casts below need.
 */
package cn.valnetix.activity;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;
import cn.d188.valnetix.fragment.WalletFragment;
import cn.d188.valnetix.fragment.WealthFragment;

/**
 * 底部标签点击切换事件
 */
class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final MainActivity activity;

    MainTabCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A new transaction is stored on the activity on every switch, since a committed
        // transaction can't be reused.
        activity.transaction = activity.fragmentManager.beginTransaction();
        // 始终隐藏之前显示的的Fragment
        activity.transaction.hide(activity.fragments[0]);
        activity.transaction.hide(activity.fragments[1]);
        switch (checkedId) {
            case R.id.rb_wallet: // 钱袋
                activity.transaction.show(activity.fragments[0]).commit();
                ((WalletFragment) activity.fragments[0]).initData(0);
                ((RadioButton) activity.findViewById(R.id.rb_wallet)).setChecked(true);
                break;
            
            // The wealth tab opens only when the user's YL verification flag is set; otherwise the
            // real-name dialog is shown with REQUEST_WEALTH and this transaction is never
            // committed, so the hides above don't take effect.
            case R.id.rb_wealth: // 财富
                if (UserInfoStore.getInstance().getIsYLVerify()) {
                    activity.transaction.show(activity.fragments[1]).commit();
                    ((WealthFragment) activity.fragments[1]).initData(true);
                    ((RadioButton) activity.findViewById(R.id.rb_wealth)).setChecked(true);
                } else {
                    activity.showRealNameDialog(MainActivity.REQUEST_WEALTH);
                }
                break;
            
            // The business tab commits no transaction; it opens QianFuBaoActivity for a result
            // with REQUEST_WALLET instead.
            case R.id.rb_business: // 生意
                ((RadioButton) activity.findViewById(R.id.rb_business)).setChecked(true);
                activity.startActivityForResult(new Intent(activity, QianFuBaoActivity.class), MainActivity.REQUEST_WALLET);
                break;
        }
    }
    
}
