/*
 * Shows a password as a row of equal cells laid over a text field from the inflated layout. The
 * field holds the real text, and every edit runs afterTextChanged, which refills each cell with
 * the mask, the character itself, or nothing, and then tells the listener. The constructor reads
 * the styled attributes first, because passwordLength, the mask and the input type must be known
 * before the field is configured and the cells are built. Tapping anywhere on the view focuses the
 * field and asks for the keyboard.
 */
package cn.d188.valnetix.gridpasswordview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnetix.R;

/**
 * 格子密码输入框：passwordLength个格子，每输入一位显示一个passwordTransformation（默认●）。输入由布局里的
 * inputView接收，每次变化回调onChanged，输满时回调onMaxLength。
 */
public class GridPasswordView extends LinearLayout implements TextWatcher, View.OnClickListener {

    public interface OnPasswordChangedListener {
        void onChanged(String psw);

        void onMaxLength(String psw);
    }

    private int passwordLength = 6;
    private String transformation = "●";
    private boolean visiblePassword;
    private EditText inputView;
    private TextView[] cells;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.gridPasswordView);
        int textColor = a.getColor(R.styleable.gridPasswordView_textColor_gpv, Color.BLACK);
        float textSize = a.getDimension(R.styleable.gridPasswordView_textSize_gpv,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        int lineColor = a.getColor(R.styleable.gridPasswordView_lineColor, 0xffcccccc);
        int gridColor = a.getColor(R.styleable.gridPasswordView_gridColor, Color.WHITE);
        // The default border is one density-scaled pixel but never below 1: density 2.0 gives 2
        // px, and density 0.75 gives 1.
        int lineWidth = a.getDimensionPixelSize(R.styleable.gridPasswordView_lineWidth_gpv, (int) Math.max(1, density));
        passwordLength = a.getInt(R.styleable.gridPasswordView_passwordLength, passwordLength);
        if (a.getString(R.styleable.gridPasswordView_passwordTransformation) != null) {
            transformation = a.getString(R.styleable.gridPasswordView_passwordTransformation);
        }
        int passwordType = a.getInt(R.styleable.gridPasswordView_passwordType, 0);
        a.recycle();

        setOrientation(HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(gridColor);
        background.setStroke(lineWidth, lineColor);
        // The drawable's stroke forms the outer border and its fill the cell colour; padding of
        // lineWidth keeps the cells inside the stroke.
        setBackgroundDrawable(background);
        setPadding(lineWidth, lineWidth, lineWidth, lineWidth);

        LayoutInflater.from(context).inflate(R.layout.gridpasswordview, this);
        inputView = (EditText) findViewById(R.id.inputView);
        // The length filter keeps the text at most passwordLength characters. This means
        // afterTextChanged never indexes the cells array past its end, and onMaxLength fires at
        // exactly the full length.
        inputView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(passwordLength) });
        // numberPassword, textPassword, textVisiblePassword, textWebPassword
        int[] variations = { InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD };
        // passwordType indexes this array in the order given in the comment above, so it must be 0
        // to 3.
        inputView.setInputType(variations[passwordType]);
        // Only the visible-password type shows real characters in the cells; the other three show
        // the mask.
        visiblePassword = passwordType == 2;
        inputView.addTextChangedListener(this);

        // Cells are added after the children of the inflated layout. Each cell gets weight 1 with
        // zero width, so all cells share the row equally. A divider of width lineWidth goes before
        // every cell except the first.
        cells = new TextView[passwordLength];
        for (int i = 0; i < passwordLength; i++) {
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(lineColor);
                addView(divider, new LayoutParams(lineWidth, LayoutParams.MATCH_PARENT));
            }
            cells[i] = new TextView(context);
            cells[i].setGravity(Gravity.CENTER);
            cells[i].setTextColor(textColor);
            // textSize is already in pixels (from getDimension or applyDimension), so the pixel
            // unit keeps it from being scaled a second time.
            cells[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            addView(cells[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setOnClickListener(this);
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public String getPassWord() {
        return inputView.getText().toString();
    }

    public void setPassword(String password) {
        inputView.setText(password);
        // Moving the cursor to the end lets further typing append. setText goes through
        // afterTextChanged, so the cells and the listener update here as well.
        inputView.setSelection(inputView.getText().length());
    }

    public void clearPassword() {
        // Through afterTextChanged this empties every cell and calls onChanged with an empty
        // string, if a listener is set.
        setPassword("");
    }

    /** 点格子时让inputView取得焦点并弹出键盘 */
    @Override
    public void onClick(View v) {
        inputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example with passwordLength 6 and text "123": cells 0-2 show the mask (or the digits if
        // visible) and cells 3-5 are emptied. Typing on to "123456" calls onChanged and then
        // onMaxLength, each with "123456".
        String password = s.toString();
        for (int i = 0; i < passwordLength; i++) {
            cells[i].setText(i >= password.length() ? ""
                    : visiblePassword ? String.valueOf(password.charAt(i)) : transformation);
        }
        // Without a listener the cells still update; only the callbacks are skipped.
        if (listener != null) {
            listener.onChanged(password);
            if (password.length() == passwordLength) {
                listener.onMaxLength(password);
            }
        }
    }
}
