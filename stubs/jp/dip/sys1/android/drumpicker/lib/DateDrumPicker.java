/*
 * Stand-in for the drum picker library's date drum (jp.dip.sys1.android.drumpicker.lib): the
 * platform's DatePicker, reporting months 1..12 as the library does.
 */
package jp.dip.sys1.android.drumpicker.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

public class DateDrumPicker extends DatePicker {

	public DateDrumPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setOnDateChangedListener(final OnDateChangedListener listener) {
		super.setOnDateChangedListener(new OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				listener.onDateChanged(view, year, monthOfYear + 1, dayOfMonth);
			}
		});
	}
}
