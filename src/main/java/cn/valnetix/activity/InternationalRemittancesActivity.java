/*
 * Remittance form screen whose bank row opens an AgeWheelDialog that is handed the bank text view.
 * Views are looked up first, then the click listener is attached, then the title bar is set up.
 */
package cn.valnetix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnetix.R;
import cn.d188.valnetix.widget.AgeWheelDialog;

/**
 * 国际汇款
 */
public class InternationalRemittancesActivity extends BaseActivity implements View.OnClickListener {

	
	private TextView bankCardView;// 汇款银行
	private RelativeLayout bankLayout;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_international_remittances);

		// 初始化界面
		initViews();
		// 初始化监听器
		setupListeners();
		//初始化标题
		initTitleBar();
	}
	private void initTitleBar(){
		setLeftTitle(getString(R.string.internation_title));
		setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
	}
	
	// 初始化监听器
	private void setupListeners() {
		
		// bankLayout must already be assigned, which is why initViews runs before this in
		// onCreate.
		bankLayout.setOnClickListener(this);
	}
	 // 初始化界面
    private void initViews() {
       
        bankLayout = (RelativeLayout) findViewById(R.id.rl_bank);
        bankCardView = (TextView) findViewById(R.id.et_bankcard_choose);
       
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
	         case R.id.rl_bank:// 选择汇款银行
	        	   // A new dialog is built on every click of the bank row and is given
	        	   // bankCardView.
	        	   new AgeWheelDialog(this, 0, false,bankCardView).showDialog();
					break;
			default:
				break;
		}
	}
}
