/*
 * Touch listener that always returns false, so it never consumes an event and the view's normal
 * touch handling still runs.
 */
package cn.valnetix.activity;

import android.view.MotionEvent;
import android.view.View;

class MyBankCardTouchListener implements View.OnTouchListener {

	final MyBankCardInfoActivity activity;

	MyBankCardTouchListener(MyBankCardInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
