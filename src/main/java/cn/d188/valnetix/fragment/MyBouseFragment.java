/*
 * Shows red-packet records: a summary line with a coloured span and a list of seven identical
 * fixed entries. The isFrom argument switches each entry's text between received-from and sent-to
 * wording. Create it through newInstance, because fillData reads the arguments bundle and fails
 * when none was set.
 */
package cn.d188.valnetix.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.adapter.MyBouseAdapter;
import cn.d188.valnetix.bean.MyBouse;

import java.util.ArrayList;
import java.util.List;

public class MyBouseFragment extends BaseFragment {

	private TextView priceView;
	private ListView listView;

	public static MyBouseFragment newInstance(boolean isFrom) {
		MyBouseFragment fragment = new MyBouseFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFrom", isFrom);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mybouse, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindViews();
		fillData();
	}

	private void fillData() {
		// Span indices 2 to 4 cover the two digits at positions 2 and 3 of the text, so only the
		// packet count is coloured.
		SpannableStringBuilder sb = new SpannableStringBuilder("收到50个红包，共");
		sb.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.red_bag_total_txt_color)), 2, 4,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE); // 字体颜色
		priceView.setText(sb);
		// Defaults to false when the key is missing.
		boolean isFrom = getArguments().getBoolean("isFrom", false);
		List<MyBouse> datas = new ArrayList<MyBouse>();
		MyBouse mb = new MyBouse();
		mb.setName("现金红包");
		// true gives the received-from wording and false the sent-to wording; the same branch
		// repeats for every entry.
		if (isFrom) {
			mb.setFrom("来自张三");
		} else {
			mb.setFrom("发给张三");
		}
		mb.setDate("7-28");
		mb.setPrice("8.88元");
		mb.setStatue("已领取");
		datas.add(mb);
		mb = new MyBouse();
		mb.setName("现金红包");
		if (isFrom) {
			mb.setFrom("来自张三");
		} else {
			mb.setFrom("发给张三");
		}
		mb.setDate("7-28");
		mb.setPrice("8.88元");
		mb.setStatue("已领取");
		datas.add(mb);
		// Two entries written out plus five from this loop give seven rows.
		for (int i = 0; i < 5; i++) {
			mb = new MyBouse();
			mb.setName("现金红包");
			if (isFrom) {
				mb.setFrom("来自张三");
			} else {
				mb.setFrom("发给张三");
			}
			mb.setDate("7-28");
			mb.setPrice("8.88元");
			mb.setStatue("已领取");
			datas.add(mb);
		}
		// The adapter gets the finished list once; no later updates follow.
		MyBouseAdapter adapter = new MyBouseAdapter(getActivity(), datas);
		listView.setAdapter(adapter);
	}

	private void bindViews() {
		// The list and price views come from fragment_mybouse, so both ids must exist there.
		listView = (ListView) getView().findViewById(R.id.lv_list);
		priceView = (TextView) getView().findViewById(R.id.tv_price);
	}
}
