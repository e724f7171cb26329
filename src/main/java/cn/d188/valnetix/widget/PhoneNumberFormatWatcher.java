/*
 * Formats a phone number while it is typed, putting spaces after the third and seventh digits.
 * beforeTextChanged records the old length and counts its spaces, onTextChanged copies the new
 * text into a buffer and decides whether to reformat, and afterTextChanged rebuilds the spacing
 * and moves the cursor. The three callbacks share state through the fields and rely on TextWatcher
 * calling them in that order.
 */
package cn.d188.valnetix.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

class PhoneNumberFormatWatcher implements TextWatcher {
    final PhoneEditTextWithClear editText;
    int lastLength;
    int currentLength;
    boolean formatting;
    int cursorPos;
    private StringBuffer buffer;
    int spaceCount;
    private char[] chars;

    PhoneNumberFormatWatcher(PhoneEditTextWithClear edit) {
        this.editText = edit;
        lastLength = 0;
        currentLength = 0;
        formatting = false;
        cursorPos = 0;

        buffer = new StringBuffer();

        spaceCount = 0;
    }

    // Regroups the phone number as 3-4-4 digits and keeps the cursor in place.
    @Override
    public void afterTextChanged(Editable editable) {
        if (formatting) {
            cursorPos = editText.getSelectionEnd();
            int i = 0;

            while (i < buffer.length()) {
                if (buffer.charAt(i) == ' ') {
                    buffer.deleteCharAt(i);
                } else
                    ++i;
            }

            i = 0;
            int j = 0;

            while (j < buffer.length()) {
                // The second point counts the space already inserted: "13812345678" becomes "138
                // 12345678" at index 3, then "138 1234 5678" at index 8.
                if ((j == 3) || (j == 8)) {
                    buffer.insert(j, ' ');
                    ++i;
                }
                ++j;
            }

            // Typing a fourth digit after "138" leaves the cursor at 4; one new space against none
            // before moves it to 5, after the new digit. Removed spaces never move it back.
            if (i > spaceCount) {
                cursorPos = (cursorPos + i - spaceCount);
            }

            chars = new char[buffer.length()];
            buffer.getChars(0, buffer.length(), chars, 0);
            String s = buffer.toString();

            // Clamping keeps setSelection within the new text.
            if (cursorPos > s.length())
                cursorPos = s.length();
            else {
                if (cursorPos < 0)
                    cursorPos = 0;
            }

            // setText runs this watcher again; since formatting is still true, the nested
            // onTextChanged clears it and the nested afterTextChanged skips, so formatting does
            // not loop.
            editText.setText(s);

            Selection.setSelection(editText.getText(), cursorPos);

            formatting = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after)
    {
        lastLength = s.length();
        // Emptying the buffer here leaves only the latest text after onTextChanged appends it.
        if (buffer.length() > 0) {
            buffer.delete(0, buffer.length());
        }

        spaceCount = 0;
        int l = 0;

        while (l < s.length()) {
            if (s.charAt(l) == ' ')
                ++spaceCount;
            ++l;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        currentLength = s.length();

        buffer.append(s.toString());

        // No reformat when the length is unchanged, when the text has three characters or fewer,
        // or during this watcher's own setText.
        if ((currentLength == lastLength) || (currentLength <= 3) || (formatting))
            formatting = false;
        else
            formatting = true;
    }
}
