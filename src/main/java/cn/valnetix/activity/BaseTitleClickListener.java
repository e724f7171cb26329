/*
 * Routes taps on the shared title bar to BaseActivity hooks. Either left button goes back, either
 * right button or the right text calls onInitData, and the title and left text rerun onInitView
 * and onInitListener.
 */
package cn.valnetix.activity;

import android.view.View;

import cn.valnetix.R;

class BaseTitleClickListener implements View.OnClickListener {

	final BaseActivity activity;

	BaseTitleClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.bt_title_left:
		case R.id.ib_title_left_image:
			activity.goBack();
			break;
		case R.id.bt_title_right:
		case R.id.ib_title_right_image:
			activity.onInitData();
			break;

		case R.id.tv_title_right:
			activity.onInitData();
			break;
		case R.id.tv_title:
			activity.onInitView();
			break;
		case R.id.tv_title_left:
			activity.onInitListener();
			break;
		default:
			break;
		}

	}

}
