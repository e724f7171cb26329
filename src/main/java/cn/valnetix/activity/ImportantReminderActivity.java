/*
 * Shows an important-notice screen in which one stretch of the text is coloured red, and moves on
 * to BindBankCardActivity when the next button is pressed. Back does not return to the previous
 * screen; it calls AppExitUtils.ExitApp instead.
 */
package cn.valnetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.valnetix.R;
import cn.d188.valnetix.util.AppExitUtils;
import cn.d188.valnetix.util.PasswordUtils;

/**
 * 重要提示页面Activity
 */
public class ImportantReminderActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ImportantReminderActivity.class.getSimpleName();
    private TextView instructionsView;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_important_reminder);

        // 界面初始化
        setTitle(getString(R.string.important_reminder_title));
        // Must run before initInstructions, which uses both views.
        findViews();

        // 初始化提示内容
        initInstructions();

    }
    private void findViews() {
        instructionsView = (TextView) findViewById(R.id.tv_instructions);
        nextButton = (Button) findViewById(R.id.btn_next);
    }

    // 初始化提示内容
    private void initInstructions() {
        String instructionsStr = getString(R.string.important_reminder_instructions);
        // Both offsets come from the raw resource string: the span starts at the first 理 and ends
        // just after the first 出. The string must contain both characters, with 理 first, for
        // setSpan to accept the range.
        int first = instructionsStr.indexOf("理");
        int last = instructionsStr.indexOf("出") + 1;
        SpannableStringBuilder style = new SpannableStringBuilder(PasswordUtils.ToDBC(instructionsStr));
        style.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.text_red)), first, last,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        instructionsView.setText(style);
     // 设置监听器
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:// 下一步
                startActivity(new Intent(this, BindBankCardActivity.class));
                // Finishing means Back from the bank card screen does not land here again.
                finish();
                break;

            default:
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is consumed; every other key returns false without reaching the superclass.
        boolean b = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppExitUtils.ExitApp(this);
            b = true;
        }
        return b;
    }
}
