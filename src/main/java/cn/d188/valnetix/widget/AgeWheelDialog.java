/*
 * Builds a three-row, non-cyclic picker wheel showing either the numbers 1 to 100 or the names
 * from a text adapter, floats it up as a dialog, and on confirm writes the chosen entry into a
 * target TextView. The constructor prepares everything through setupView, so showDialog only
 * attaches the ready view. Showing and removing both use the same fragment tag, which keeps the
 * confirm and cancel paths able to find the dialog they close.
 */
package cn.d188.valnetix.widget;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.valnetix.R;
import cn.valnetix.adapter.BankNameWheelAdapter;
import cn.valnetix.adapter.NumericWheelAdapter;
import cn.d188.valnetix.widget.wheelview.WheelView;

public class AgeWheelDialog implements View.OnClickListener {

	private Activity activity;
	private View contentView;
	/**
	 * The single constructor always overwrites this, so the 5 here never takes effect.
	 */
	private int defaultItem = 5;
	private boolean useNumbers;
	private TextView targetView;
	WheelView wheelView;
	private BankNameWheelAdapter textAdapter;
	private NumericWheelAdapter numberAdapter;

	private static final String TAG = AgeWheelDialog.class.getSimpleName();

	public AgeWheelDialog(Activity activity, int defaultItem, boolean useNumbers, TextView target) {

		this.activity = activity;
		this.defaultItem = defaultItem;
		this.useNumbers = useNumbers;
		targetView = target;
		setupView();
	}

	private void setupView() {
		contentView = LayoutInflater.from(activity).inflate(R.layout.age_dialog, null, false);
		wheelView = (WheelView) contentView.findViewById(R.id.wv_view);
		contentView.findViewById(R.id.tv_sure).setOnClickListener(this);
		contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);

		wheelView.setVisibleItems(3);
		wheelView.setCyclic(false);
		wheelView.setSelected(true);
		wheelView.setClickable(true);
		
		if (useNumbers) {
			numberAdapter = new NumericWheelAdapter(activity, 1, 100);
			numberAdapter.setItemResource(R.layout.wheel_text_item);
			numberAdapter.setItemTextResource(R.id.text);
			wheelView.setViewAdapter(numberAdapter);

			// Index 0 shows 1 in this setup, which is why onClick adds one back; a default of 5
			// selects index 4.
			wheelView.setCurrentItem(defaultItem - 1);
		} else {
			textAdapter = new BankNameWheelAdapter(activity);
			wheelView.setViewAdapter(textAdapter);
			// Text mode starts on index 1 and ignores defaultItem.
			wheelView.setCurrentItem(1);
		}

		wheelView.addClickingListener(new AgeWheelClickListener(this));
	}

	public void showDialog() {
		FloatDialog.floatUp(((FragmentActivity) activity).getSupportFragmentManager(), contentView, "ShareDialog");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_sure:
				FloatDialog.removeIfExist(((FragmentActivity) activity).getSupportFragmentManager(), "ShareDialog");
				if (useNumbers) {
					// Evaluation runs left to right, so the index and 1 are added as ints before
					// the empty string turns the sum into text: index 4 gives "5", not "41".
					targetView.setText(wheelView.getCurrentItem() + 1 + "");
				} else {
					// Reads the label from the adapter's own array at the wheel index, so the
					// array order must match what the wheel shows.
					targetView.setText(textAdapter.bankNames[wheelView.getCurrentItem()]);
				}
				break;
			case R.id.tv_cancel:
				FloatDialog.removeIfExist(((FragmentActivity) activity).getSupportFragmentManager(), "ShareDialog");
				break;
		}
	}

}
