package cn.d188.valnetix.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.d188.valnetix.util.ToastHelper;

/**
 * Watches verification-code input and caps it at six characters, removing the last character and
 * showing a toast when it grows longer.
 */
public class VerificacodeEditText extends EditText implements TextWatcher {

	public VerificacodeEditText(Context context) {
		super(context);
	}

	public VerificacodeEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	final int maxLength = 6;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The cast requires s to be Editable. Example: typing a seventh character gives length 7 >
		// 6, so the range 6 to 7 is deleted, leaving six characters.
		if (s.length() > maxLength) {
			((Editable) s).delete(s.length() - 1, s.length());
			ToastHelper.showMiddleToast(getContext(), "验证码超出长度");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
