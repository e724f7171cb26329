/*
 * Inflates six display boxes and a 12-key grid, and keeps the typed digits in a StringBuilder that
 * is the only source of truth. The boxes are redrawn from its length after every change. A grid
 * position indexes KEYS directly: positions 0 to 8 are 1 to 9, 9 is blank, 10 is 0 and 11 is
 * delete.
 */
package cn.d188.valnetix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnetix.R;

/**
 * 带数字键盘的6位支付密码框：点数字键填一格、点“删除”退一格，每次变化把当前密码交给OnAnswerChangeListener。
 */
public class PayPasswordView extends LinearLayout implements AdapterView.OnItemClickListener {

    public interface OnAnswerChangeListener {
        void onAnswerChange(String value);
    }

    private static final String DELETE_KEY = "删除";
    private static final String[] KEYS = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE_KEY };
    private static final int[] BOX_IDS = { R.id.pay_box1, R.id.pay_box2, R.id.pay_box3, R.id.pay_box4,
            R.id.pay_box5, R.id.pay_box6 };

    private final TextView[] boxes = new TextView[BOX_IDS.length];
    private final StringBuilder password = new StringBuilder();
    private OnAnswerChangeListener listener;

    public PayPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.pay_password, this);
        for (int i = 0; i < BOX_IDS.length; i++) {
            // The order of BOX_IDS decides which box fills first.
            boxes[i] = (TextView) findViewById(BOX_IDS[i]);
        }
        GridView keyboard = (GridView) findViewById(R.id.gridview);
        keyboard.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, KEYS) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The parent adapter puts the key label into simple_list_item_1's TextView; only
                // the gravity is changed, to center the label.
                TextView key = (TextView) super.getView(position, convertView, parent);
                key.setGravity(Gravity.CENTER);
                return key;
            }
        });
        keyboard.setOnItemClickListener(this);
    }

    public void setOnPasswordChangedListener(OnAnswerChangeListener listener) {
        this.listener = listener;
    }

    public void clearPassword() {
        // Clearing does not notify the listener, so a caller that tracks the value must reset its
        // own copy.
        password.setLength(0);
        showBoxes();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String key = KEYS[position];
        if (DELETE_KEY.equals(key)) {
            // Delete on an empty password does nothing and sends no callback.
            if (password.length() == 0) {
                return;
            }
            password.deleteCharAt(password.length() - 1);
        } else if (key.length() == 0 || password.length() == BOX_IDS.length) {
            return;
        } else {
            password.append(key);
        }
        showBoxes();
        if (listener != null) {
            // Called on every add and every delete: after typing 1, 2 and then delete, the
            // listener receives "1". A listener that acts at six digits must check the length
            // itself.
            listener.onAnswerChange(password.toString());
        }
    }

    private void showBoxes() {
        for (int i = 0; i < boxes.length; i++) {
            // Each box shows a dot for an entered digit, never the digit itself.
            boxes[i].setText(i < password.length() ? "●" : "");
        }
    }
}
