/*
 * Lists three fixed financing products and opens a product screen for the one tapped. The list is
 * built in initTitleBar, which needs the ListView found by initViews first, so the call order in
 * onCreate matters; each bean's type field decides the target screen.
 */
package cn.valnetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.valnetix.R;
import cn.valnetix.adapter.WithCapitalAdapter;
import cn.d188.valnetix.bean.WithCapitalBean;

import java.util.ArrayList;
import java.util.List;

public class WithCapitalActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView      listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withcapital);
        initViews();
        bindListeners();
        initTitleBar();
    }

    /**
     * Besides the title bar, this builds the product list, setting types 0, 1 and 2 in order;
     * these are the values onItemClick switches on.
     */
    private void initTitleBar() {
        setLeftTitle(getIntent().getStringExtra("title"));
        setLeftTitleImageButton(R.drawable.btn_title_back_selector, R.drawable.bg_title_back_selector);
        List<WithCapitalBean> data = new ArrayList<WithCapitalBean>();
        WithCapitalBean dayBean = new WithCapitalBean();
        dayBean.setName("天天赚");
        dayBean.setEarn("按天计息，随意配");
        dayBean.setTime("1000起配，日息低至0.1%");
        dayBean.setType(0);
        dayBean.setMultiple("最高10倍杠杆，10倍利润");
        data.add(dayBean);
        WithCapitalBean mothBean = new WithCapitalBean();
        mothBean.setName("月月盈");
        mothBean.setEarn("性价比高，额度高，简单方便");
        mothBean.setTime("2000起配，月息低至1%");
        mothBean.setMultiple("最高5倍杠杆，5倍利润");
        mothBean.setType(1);
        data.add(mothBean);
        WithCapitalBean quarterRedEnvelopeBean = new WithCapitalBean();
        quarterRedEnvelopeBean.setName("季季红");
        quarterRedEnvelopeBean.setEarn("风险低，费用少，长线更划算");
        quarterRedEnvelopeBean.setTime("3个月起配，月息低至0.6%");
        quarterRedEnvelopeBean.setMultiple("最高3倍杠杆，3倍利润");
        quarterRedEnvelopeBean.setType(2);
        data.add(quarterRedEnvelopeBean);
        WithCapitalAdapter adapter = new WithCapitalAdapter(this, data);
        listView.setAdapter(adapter);
    }

    private void bindListeners() {
        listView.setOnItemClickListener(this);
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_creditpay_view);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes back from the adapter, so its type is the one set in initTitleBar.
        WithCapitalBean bean = (WithCapitalBean) listView.getItemAtPosition(position);
        Intent intent = null;
        // Type 0 opens MakeEveryDayActivity, while types 1 and 2 both open QuarterRedActivity and
        // are told apart there only by the type extra.
        switch (bean.getType()) {
            case 0:
                intent = new Intent(this, MakeEveryDayActivity.class);
                break;
            case 1:
                intent = new Intent(this, QuarterRedActivity.class);
                break;
            case 2:
                intent = new Intent(this, QuarterRedActivity.class);
                break;
            default:
                break;
        }
        intent.putExtra("type", bean.getType());
        startActivity(intent);
    }

}
