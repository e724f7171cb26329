/*
 * Formats a BankCardEditTextWithClear's text into groups of four separated by spaces while the
 * user types. The three callbacks of one edit share state through the fields. beforeTextChanged
 * records the old length and space count, onTextChanged copies the new text and decides whether to
 * format, and afterTextChanged strips and reinserts the spaces, writes the text back and places
 * the cursor.
 */
package cn.d188.valnetix.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

class BankCardTextWatcher implements TextWatcher {

    final BankCardEditTextWithClear editText;
    int lastLength = 0;
    int currentLength = 0;
    boolean isFormat = false;
    int cursorPos = 0;
    private char[] chars;
    private StringBuffer baseBuffer = new StringBuffer();
    int spaceNum = 0;

    BankCardTextWatcher(BankCardEditTextWithClear bankCardEditTextWithClear) {
        editText = bankCardEditTextWithClear;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        lastLength = s.length();//记录之前的字符串长度
        // The buffer is emptied here so that onTextChanged starts from a fresh copy of the new
        // text.
        if (baseBuffer.length() > 0)
            baseBuffer.delete(0, baseBuffer.length());
        //记录原有的字符串中空格的数量
        spaceNum = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == ' ') {
                spaceNum++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        currentLength = s.length();//当前字符串长度
        baseBuffer.append(s.toString());//用来记录输入的字符
        // The nested callbacks fired by setText in afterTextChanged arrive while isFormat is true,
        // so the nested onTextChanged resets it to false and the nested afterTextChanged skips
        // formatting.
        if (currentLength != lastLength && currentLength > 3 && !isFormat) {
            //长度变化且超过3位时需要格式化，格式化过程中触发的回调不再处理
            isFormat = true;
        } else {
            isFormat = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        if (isFormat) {
            cursorPos = editText.getSelectionEnd();//获取当前光标位置
            //删除所有的空格
            for (int i = 0; i < baseBuffer.length(); ) {
                if (baseBuffer.charAt(i) == ' ') {
                    baseBuffer.deleteCharAt(i);
                } else {
                    i++;
                }
            }

            int newSpaceNum = 0;
            //使用循环给输入框添加上空格
            for (int i = 0; i < baseBuffer.length(); i++) {
                // Inserting at 4, 9, 14 and 19 while the buffer grows yields groups of four, so
                // 12345678 becomes 1234 5678; no space is added after the fourth one.
                if (i == 4 || i == 9 || i == 14 || i == 19) {
                    baseBuffer.insert(i, ' ');//加入空格
                    newSpaceNum++;
                }
            }

            // The cursor moves right only when spaces were added, and never moves left. For
            // example, typing a fifth digit into 1234, which has no spaces, gives 1234 5 and
            // shifts the cursor by one.
            if (newSpaceNum > spaceNum) {
                cursorPos += (newSpaceNum - spaceNum);//光标随输入的字段移动
            }

            chars = new char[baseBuffer.length()];
            baseBuffer.getChars(0, baseBuffer.length(), chars, 0);//将字符串中的字符放入数组中

            String str = baseBuffer.toString();
            // Clamping keeps the cursor between 0 and the new text length before it is passed to
            // setSelection.
            if (cursorPos > str.length()) {
                cursorPos = str.length();
            } else if (cursorPos < 0) {
                cursorPos = 0;
            }

            editText.setText(str);
            Selection.setSelection(editText.getText(), cursorPos);//设置新光标所在的位置

            isFormat = false;
        }
    }
}
