/*
 * Click handler that dismisses the owning AboutActivity's updateDialog, reading that field afresh
 * on each click.
 */
package cn.valnetix.activity;

import android.view.View;

class AboutDismissClickListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutDismissClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.updateDialog.dismiss();
	}
}
