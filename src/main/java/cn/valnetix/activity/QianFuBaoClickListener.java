/*
 * Routes clicks on the QianFuBaoActivity screen. The message row opens message detail for the
 * stored messageId. The out and in buttons open RollOutActivity or RollInActivity for a result
 * when the user is verified. The question icon opens QuestionActivity with question_type 1.
 */
package cn.valnetix.activity;

import android.content.Intent;
import android.view.View;

import cn.valnetix.R;
import cn.valnetix.UserInfoStore;

class QianFuBaoClickListener implements View.OnClickListener {

	final QianFuBaoActivity activity;

	QianFuBaoClickListener(QianFuBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 查看消息
			case R.id.rl_message :
				// While messageId is -1 the click does nothing.
				if (activity.messageId != -1) {
					Intent intent = new Intent(activity, MessageNotifyDetailActivity.class);
					intent.putExtra("id", activity.messageId);
					activity.startActivity(intent);
				}
				break;

			case R.id.btn_out :
				// Request codes are 2 for out and 1 for in. Users who are not verified get
				// showRealNameDialog instead, with 4 for out and 3 for in.
				if (UserInfoStore.getInstance().getIsYLVerify()) {
					activity.startActivityForResult(new Intent(activity, RollOutActivity.class), 2);
				} else {
					activity.showRealNameDialog(4);
				}
				break;
			case R.id.btn_in :
				if (UserInfoStore.getInstance().getIsYLVerify()) {
					activity.startActivityForResult(new Intent(activity, RollInActivity.class), 1);
				} else {
					activity.showRealNameDialog(3);
				}
				break;

			case R.id.iv_question :
				Intent intentAgreement = new Intent(activity, QuestionActivity.class);
				intentAgreement.putExtra("question_type", 1);
				intentAgreement.putExtra("title", activity.getString(R.string.message_question_title));
				activity.startActivity(intentAgreement);
				break;

			default :
				break;
		}
	}
}
