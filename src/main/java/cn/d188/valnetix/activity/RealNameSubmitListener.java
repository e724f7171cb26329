/*
 * Trims both inputs, stores them on the activity and checks them in order: name present, name
 * format, then ID card. The values stay on the activity so that RealNameDialogListener can send
 * them later.
 */
package cn.d188.valnetix.activity;

import android.text.TextUtils;
import android.view.View;

import cn.valnetix.R;
import cn.d188.valnetix.util.AppUtils;
import cn.d188.valnetix.util.StringUtils;
import cn.d188.valnetix.util.ToastHelper;

/**
 * 提交实名信息：姓名和身份证号校验通过后先弹出确认框，确认后才提交。
 */
class RealNameSubmitListener implements View.OnClickListener {

	final RealNameActivity activity;

	RealNameSubmitListener(RealNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.realName = activity.nameEdit.getText().toString().trim();
		activity.idCard = activity.idCardEdit.getText().toString().trim();
		if (TextUtils.isEmpty(activity.realName)) {
			ToastHelper.showMiddleToast(activity, activity.getString(R.string.name_empty));
		} else if (!StringUtils.isName(activity.realName)) {
			ToastHelper.showMiddleToast(activity, activity.getString(R.string.real_name_hint));
		} else if (AppUtils.checkID_Card(activity.idCard, activity)) {
			activity.showWarnDialog();
		}
	}
}
