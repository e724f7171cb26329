/*
 * Shows the ticket search screen from a shared layout and adjusts it once the view exists: it
 * looks up the views, makes the rl_check_high_rail row visible and relabels the search button.
 */
package cn.d188.valnetix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.valnetix.R;

/**
 * "列车"Fragment
 */
public class TrainTicketsFragment extends BaseFragment {
	private RelativeLayout highSpeedRailLayout;
	private Button searchButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_traffic_tickets, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Runs here rather than in onCreateView because getView() returns the inflated view only
		// after onCreateView has returned.
		bindViews();

	}

	private void bindViews() {
		highSpeedRailLayout = (RelativeLayout) getView().findViewById(
				R.id.rl_check_high_rail);
		highSpeedRailLayout.setVisibility(View.VISIBLE);
		searchButton = (Button) getView().findViewById(R.id.btn_confirm_search);
		// This label replaces whatever text the shared layout defines for the button.
		searchButton.setText("搜索列车");
	}
}
