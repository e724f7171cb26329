/*
 * Graph label formatter that treats x values as epoch milliseconds and renders them with the date
 * format supplied at construction.
 */
package cn.valnetix.activity;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.d188.valnetix.graphview.LabelFormatter;

class DateLabelFormatter implements LabelFormatter {

	final QianFuBaoActivity activity;
	private final SimpleDateFormat format;

	DateLabelFormatter(QianFuBaoActivity activity, SimpleDateFormat format) {
		this.activity = activity;
		this.format = format;
	}

	@Override
	public String formatLabel(double value, boolean isValueX) {
		// Y-axis labels are returned as null, and fractional x values are truncated by the long
		// cast.
		String label = null;
		if (isValueX) {
			Date date = new Date((long) value);
			label = format.format(date);
		}
		return label;
	}
}
