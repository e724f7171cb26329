/*
 * Shows a list of credit card repayment entries with a footer row, and an add button that opens
 * the RepaymentUserInformation screen. onCreate first looks up the views, then binds the button,
 * then sets the title from the "title" extra and fills the list. That order matters: initTitleBar
 * sets the adapter on listView, so initViews must have run first.
 */
package cn.valnetix.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cn.valnetix.R;
import cn.valnetix.adapter.CreditRepayAdapter;
import cn.d188.valnetix.bean.CreditRepayBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 信用卡还款
 */
public class CreditRepaymentActivity extends BaseActivity implements View.OnClickListener{

    private ListView listView;
    private Button addButton ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creditrepayment);
        initViews();
        bindListeners();
        initTitleBar();
    }

    private void initTitleBar() {
        String title = getIntent().getStringExtra("title");
        setLeftTitle(title);
        setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);

        // The list holds two fixed entries built in code, and CreditRepayAdapter renders them.
        List<CreditRepayBean> datas = new ArrayList<CreditRepayBean>();
        CreditRepayBean crBean = new CreditRepayBean();
        crBean.setBankName("招商银行");
        crBean.setState("已还款");
        crBean.setTailNumber("尾号1234");
        crBean.setDateTime("还款日08-02");
        datas.add(crBean);

        CreditRepayBean crBean2 = new CreditRepayBean();
        crBean2.setBankName("建设银行");
        crBean2.setState("未还款");
        crBean2.setTailNumber("尾号6978");
        crBean2.setDateTime("还款日08-03");
        datas.add(crBean2);

        // The footer was added in initViews before this adapter is set, which older ListView
        // versions require.
        CreditRepayAdapter repayAdapter = new CreditRepayAdapter(this, datas);
        listView.setAdapter(repayAdapter);
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_creditpay_view);
        addButton = (Button) findViewById(R.id.btn_add);

        /**
		 * 分割线高度设为0，并添加footView
		 */
		listView.setDividerHeight(0);
        LayoutInflater inflater = LayoutInflater.from(this);
		// The footer is inflated with no parent, so it gets no layout params from a container
		// before ListView takes it.
		View footView = inflater.inflate(R.layout.myfootview,null,false);
		listView.addFooterView(footView);
		listView.requestFocus();
    }

    private void bindListeners() {
        addButton.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		// Only the add button is registered, so any other id falls through to the empty default.
		switch (v.getId()) {
		case R.id.btn_add:
			openActivity(RepaymentUserInformation.class);
			break;

		default:
			break;
		}
		
	}
	
}
