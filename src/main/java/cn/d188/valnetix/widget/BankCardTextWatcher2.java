/*
 * Reformats a card number as the user types, putting a space after every four digits.
 * beforeTextChanged records the old length and counts its spaces, onTextChanged copies the new
 * text into a buffer and decides whether to reformat, and afterTextChanged rebuilds the spacing
 * and moves the cursor past any added spaces. The three callbacks share state through the fields
 * and rely on TextWatcher calling them in that order.
 */
package cn.d188.valnetix.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

class BankCardTextWatcher2 implements TextWatcher {
    int cursorPos;
    boolean formatting;
    final BankCardsEditText editText;
    int currentLength;
    int lastLength;
    private StringBuffer buffer;
    private char[] chars;
    int spaceCount;

    BankCardTextWatcher2(BankCardsEditText edit) {
        this.editText = edit;
        this.lastLength = 0;
        this.currentLength = 0;
        this.formatting = false;
        this.cursorPos = 0;
        this.buffer = new StringBuffer();
        this.spaceCount = 0;
    }

    // Regroups the card number in blocks of four digits and keeps the cursor in place.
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
                // The insert points include spaces already added, giving blocks of four: "12345"
                // becomes "1234 5", and twenty digits become "1234 5678 9012 3456 7890".
                if ((j == 4) || (j == 9) || (j == 14) || (j == 19)) {
                    buffer.insert(j, ' ');
                    ++i;
                }
                ++j;
            }

            // Typing a fifth digit after "1234" leaves the cursor at 5; one new space against none
            // before moves it to 6, just after the "5". When spaces are removed the cursor is not
            // moved back.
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
            // onTextChanged clears it and the nested afterTextChanged does nothing, which stops
            // endless reformatting.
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
        // Emptying the buffer here means onTextChanged's append holds only the latest text.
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
        // or when the change comes from this watcher's own setText.
        if ((currentLength == lastLength) || (currentLength <= 3) || (formatting))
            formatting = false;
        else
            formatting = true;
    }
}
