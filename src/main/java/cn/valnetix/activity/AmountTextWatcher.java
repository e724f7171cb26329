/*
 * Limits the text in the activity's creditCardInput to 16 characters: onTextChanged keeps the new
 * text, and afterTextChanged trims it when it grows too long.
 */
package cn.valnetix.activity;

import android.text.Editable;
import android.text.TextWatcher;

import cn.valnetix.R;
import cn.d188.valnetix.util.ToastHelper;

class AmountTextWatcher implements TextWatcher {

	final RepaymentUserInformation activity;
	private CharSequence changedText;
	private int selectionStart;
	private int selectionEnd;

	AmountTextWatcher(RepaymentUserInformation activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		changedText = s;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = activity.creditCardInput.getSelectionStart();
		selectionEnd = activity.creditCardInput.getSelectionEnd();
		// The platform calls onTextChanged before afterTextChanged, so changedText is set here; 17
		// characters trigger a toast and removal of the character before the cursor.
		if (changedText.length() > 16) {
			ToastHelper.showMiddleToast(activity, R.string.only_input_sixty_num);
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionEnd;
			// Setting the text runs this watcher again, but the text is now 16 characters long, so
			// the check fails and nothing more happens.
			activity.creditCardInput.setText(s);
			activity.creditCardInput.setSelection(tempSelection);
		}
	}
}
