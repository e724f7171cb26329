/*
 * Builds a GridPasswordView on the application context with a listener that records every changed
 * password and every completed one. The tests drive the view by appending to its inner EditText or
 * by calling setPassword and clearPassword. The grid is checked by counting the child TextViews,
 * excluding the EditText, that show the dot, and the listener lists show what the view reported.
 */
package cn.d188.valnetix.gridpasswordview;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.valnetix.R;

@RunWith(RobolectricTestRunner.class)
public class GridPasswordViewTest {

    /**
     * Every value passed to onChanged, in order; the tests read the last element as the current
     * password.
     */
    private final List<String> changes = new ArrayList<String>();
    /**
     * Every value passed to onMaxLength; its size counts how many times the grid completed.
     */
    private final List<String> completed = new ArrayList<String>();

    private GridPasswordView newView() {
        GridPasswordView view = new GridPasswordView(RuntimeEnvironment.getApplication(), null);
        view.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onChanged(String psw) {
                changes.add(psw);
            }

            @Override
            public void onMaxLength(String psw) {
                completed.add(psw);
            }
        });
        return view;
    }

    /**
     * Only direct children are scanned. The EditText is skipped because it is also a TextView. A
     * cell counts only when its text is exactly the dot, so empty cells add nothing.
     */
    private static int dots(GridPasswordView view) {
        int count = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof TextView && !(view.getChildAt(i) instanceof EditText)
                    && "●".contentEquals(((TextView) view.getChildAt(i)).getText())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void typedDigitsFillTheGridAndTheSixthCompletes() {
        GridPasswordView view = newView();
        EditText input = (EditText) view.findViewById(R.id.inputView);
        // Digits are appended one at a time so each passes through the input's change handling, as
        // typed digits would.
        for (char c : "12345".toCharArray()) {
            input.append(String.valueOf(c));
        }
        assertEquals(5, dots(view));
        assertEquals("12345", changes.get(changes.size() - 1));
        assertEquals(0, completed.size());

        input.append("6");
        assertEquals(6, dots(view));
        assertEquals("[123456]", completed.toString());
        assertEquals("123456", view.getPassWord());

        // a seventh digit is refused and does not complete again
        input.append("7");
        assertEquals("123456", view.getPassWord());
        assertEquals(1, completed.size());
    }

    @Test
    public void clearPasswordEmptiesTheGrid() {
        GridPasswordView view = newView();
        // Six digits reach the maximum, so setPassword fires onMaxLength once, just as typing them
        // does.
        view.setPassword("123456");
        assertEquals(1, completed.size());
        view.clearPassword();
        assertEquals("", view.getPassWord());
        assertEquals(0, dots(view));
        // Clearing reports an empty string to onChanged.
        assertEquals("", changes.get(changes.size() - 1));
    }
}
