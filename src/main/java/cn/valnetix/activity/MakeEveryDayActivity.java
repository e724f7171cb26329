/*
 * Collects an amount and a time limit for daily earnings and checks both when Next is tapped. A
 * toast names the first empty field found. When both fields are filled nothing else happens.
 */
package cn.valnetix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.valnetix.R;
import cn.d188.valnetix.util.ToastHelper;

public class MakeEveryDayActivity extends BaseActivity implements View.OnClickListener{

    private Button nextButton;
    private EditText amountEdit;
    EditText limitTimeEdit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_make_everday);
		initViews();
		// Must run after initViews, which looks up the button and the time field used for
		// listeners.
		bindListeners();
		initTitleBar(); 
	}
	private void initTitleBar(){
		
	}
	/** 设置监听 */
	private void bindListeners() {
		nextButton.setOnClickListener(this);
		// The text watcher receives this activity.
		limitTimeEdit.addTextChangedListener(new MakeEveryDayDaysWatcher(this));
	}

	/** 初始化界面 */
	private void initViews() {
		setLeftTitle(getString(R.string.day_earn_title));
		setLeftTitleImageButton(R.drawable.btn_title_back_selector,
				R.drawable.bg_title_back_selector);
		amountEdit=(EditText)findViewById(R.id.et_amount);
		limitTimeEdit=(EditText)findViewById(R.id.et_limit_time);
		nextButton = (Button)findViewById(R.id.btn_next);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next://下一步
			// An empty amount stops here, so a tap shows at most one toast; when both fields are
			// filled the tap does nothing further.
			if (TextUtils.isEmpty(amountEdit.getText().toString())) {
				ToastHelper.showMiddleToast(MakeEveryDayActivity.this, R.string.assure_money);
				return;
			}
			if (TextUtils.isEmpty(limitTimeEdit.getText().toString())) {// 输入时间判断
				ToastHelper.showMiddleToast(MakeEveryDayActivity.this,
						getResources().getString(R.string.time_empty));
			}
			break;

		default:
			break;
		}
	}
	
}
