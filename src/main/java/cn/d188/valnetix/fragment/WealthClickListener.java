/*
 * Click handler for the wealth screen that opens a screen chosen by the clicked view's id. The
 * bank card, loose change, message and feedback screens start for a result. The about and question
 * screens start without one, and the bill and qfb entries go through fragment helpers. Ids not
 * listed here do nothing.
 */
package cn.d188.valnetix.fragment;

import android.content.Intent;
import android.view.View;

import cn.valnetix.R;
import cn.valnetix.activity.AboutActivity;
import cn.valnetix.activity.BillActivity;
import cn.valnetix.activity.BindBankCardActivity;
import cn.valnetix.activity.FeedbackActivity;
import cn.valnetix.activity.LooseChangeActivity;
import cn.valnetix.activity.MessageNotificationActivity;
import cn.valnetix.activity.MyBankCardActivity;
import cn.valnetix.activity.QuestionActivity;

class WealthClickListener implements View.OnClickListener {
    final WealthFragment fragment;

    WealthClickListener(WealthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_title_right:
                fragment.openActivity(fragment.getActivity(), BillActivity.class);
                break;
            case R.id.lay_bank_card:
                // With at least one card, the card list opens; with none, the bind-card screen
                // opens. Each uses its own request code, so the two returns can be told apart.
                if (fragment.cardCount > 0) {
                    fragment.startActivityForResult(new Intent(fragment.getActivity(), MyBankCardActivity.class),
                            WealthFragment.requestCodeMyBankCard);
                } else {
                    intent = new Intent(fragment.getActivity(), BindBankCardActivity.class);
                    fragment.startActivityForResult(intent, WealthFragment.requestCodeBindBankCard);
                }
                break;
            // Both ids lead to the same openQianFuBao call.
            case R.id.lay_qfb:
            case R.id.lay_qian_fu_bao:
                fragment.openQianFuBao();
                break;
            case R.id.lay_loose_change:
                // This starts from the activity rather than the fragment, so the result arrives at
                // the host activity's onActivityResult with requestCodeQfbMoney.
                fragment.getActivity().startActivityForResult(new Intent(fragment.getActivity(), LooseChangeActivity.class),
                        WealthFragment.requestCodeQfbMoney);
                break;
            case R.id.lay_about_qfb:
                fragment.startActivity(new Intent(fragment.getActivity(), AboutActivity.class));
                break;
            case R.id.lay_message:
                // 消息中心
                intent = new Intent(fragment.getActivity(), MessageNotificationActivity.class);
                // Results from the message center come back under request code 3114.
                fragment.startActivityForResult(intent, 3114);
                break;
            case R.id.lay_feedback:
                // 反馈意见
                intent = new Intent(fragment.getActivity(), FeedbackActivity.class);
                fragment.startActivityForResult(intent, WealthFragment.requestCodeFeedback);
                break;
            case R.id.lay_question:
                // 常见问题
                intent = new Intent(fragment.getActivity(), QuestionActivity.class);
                // QuestionActivity receives the title string and question_type 1 as extras.
                intent.putExtra("title", fragment.getString(R.string.message_question_title));
                intent.putExtra("question_type", 1);
                fragment.startActivity(intent);
                break;
        }
    }
}
