/*
 * Types into the app's bank-card and phone fields one key at a time, as a keyboard inserts at the
 * cursor, and checks that each field regroups its digits with spaces while the cursor stays at the
 * end. Card digits go in groups of four, and phone digits go three, four, four.
 */
package cn.d188.valnetix.widget;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FormattingWatchersTest {

    /**
     * Inserts each character at the selection end as a separate edit, so the field's text watchers
     * see every keystroke rather than one setText.
     */
    private static void type(EditText edit, String keys) {
        for (char key : keys.toCharArray()) {
            edit.getText().insert(edit.getSelectionEnd(), String.valueOf(key));
        }
    }

    /**
     * Removes the one character before the cursor, so the cursor must not be at 0, or the range
     * starts at -1.
     */
    private static void backspace(EditText edit) {
        int end = edit.getSelectionEnd();
        edit.getText().delete(end - 1, end);
    }

    @Test
    public void bankCardIsGroupedInFoursWhileTyping() {
        BankCardsEditText edit = new BankCardsEditText(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        type(edit, "62220");
        assertEquals("6222 0", edit.getText().toString());
        assertEquals(6, edit.getSelectionEnd());
        // Deleting the digit after the space also drops the space left trailing, so the text goes
        // from 6 characters to 4.
        backspace(edit);
        assertEquals("6222", edit.getText().toString());
        // 19 digits become 4+4+4+4+3 with four spaces, which is 19 + 4 = 23 characters with the
        // cursor after the last one.
        type(edit, "021234567890123");
        assertEquals("6222 0212 3456 7890 123", edit.getText().toString());
        assertEquals(23, edit.getSelectionEnd());
    }

    @Test
    public void phoneIsGroupedThreeFourFourWhileTyping() {
        PhoneEditTextWithClear edit = new PhoneEditTextWithClear(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        type(edit, "1381");
        assertEquals("138 1", edit.getText().toString());
        type(edit, "2345678");
        assertEquals("138 1234 5678", edit.getText().toString());
        // 11 digits plus two spaces make 13.
        assertEquals(13, edit.getSelectionEnd());
        backspace(edit);
        backspace(edit);
        backspace(edit);
        backspace(edit);
        // Four backspaces remove the last group, and no space is left at the end.
        assertEquals("138 1234", edit.getText().toString());
    }
}
