/*
 * Inflates a traffic-tickets layout, then looks up the return-time views after the activity is
 * created. It forces the return-time row visible and attaches a switch listener that is given this
 * fragment. Views are bound before listeners, because bindListeners uses backTimeSwitch, which
 * stays null until bindViews runs.
 */
package cn.d188.valnetix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valnetix.R;
import cn.d188.valnetix.widget.SwitchButton;

/**
 * 机票
 */
public class AirTicketsFragment extends BaseFragment {

	private RelativeLayout backTimeLayout;
	private SwitchButton backTimeSwitch;
	/**
	 * Package-visible, unlike the sibling fields, so classes in this package can read it directly.
	 */
	TextView backTimeText;
	private TextView backTimeTag;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_traffic_tickets, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView() is non-null only once onCreateView has returned, so the lookups belong here,
		// and they must come before bindListeners.
		bindViews();
		bindListeners();
	}

	private void bindViews() {
		backTimeLayout = (RelativeLayout) getView().findViewById(
				R.id.rl_back_time);
		// The row is shown whatever visibility the layout file gives it.
		backTimeLayout.setVisibility(View.VISIBLE);
		backTimeTag = (TextView) getView().findViewById(R.id.tag_back_time);
		backTimeText = (TextView) getView().findViewById(R.id.et_back_time);
		backTimeSwitch = (SwitchButton) getView().findViewById(
				R.id.switch_back_time);
	}

	private void bindListeners() {
		backTimeSwitch
				.setOnCheckedChangeListener(new AirTicketsColorListener(this));
	}

}
