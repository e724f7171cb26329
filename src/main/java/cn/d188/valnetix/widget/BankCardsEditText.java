/*
 * An EditText that only adds spaces to bank card numbers and has no clear button; setText groups
 * accepted 16- and 19-digit numbers into blocks of four, like BankCardEditTextWithClear.
 */
package cn.d188.valnetix.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.d188.valnetix.util.AppUtils;

/**
 * 银行卡修改的EditText，只负责格式化，不负责清除.
 */
public class BankCardsEditText extends EditText {
	
	public BankCardsEditText(Context context) {
		super(context);
	}

	public BankCardsEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Only this constructor, used when inflating from XML, adds the watcher.
		this.addTextChangedListener(new BankCardTextWatcher2(this));
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (!TextUtils.isEmpty(text)) {
			if (AppUtils.checkBankCard(text.toString())) {
				if (text.length() == 16) {
					text = text.toString().substring(0, 4) + " " + text.toString().substring(4, 8) + " " + text.toString().substring(8, 12) + " " + text.toString().substring(12, 16);
				} else if (text.length() == 19) {
					// The 19-digit case yields groups of 4-4-4-4-3.
					text = text.toString().substring(0, 4) + " " + text.toString().substring(4, 8) + " " + text.toString().substring(8, 12) + " " + text.toString().substring(12, 16) + " " + text.toString().substring(16, 19);
				}
			}
		}

		super.setText(text, type);
	}

}
