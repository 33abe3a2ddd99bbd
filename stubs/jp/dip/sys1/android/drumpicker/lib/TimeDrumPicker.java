/*
 * Stand-in for the drum picker library's time drum (jp.dip.sys1.android.drumpicker.lib), which no
 * registry serves: the platform's TimePicker under the library's names.
 */
package jp.dip.sys1.android.drumpicker.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TimePicker;

public class TimeDrumPicker extends TimePicker {

	public TimeDrumPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIs24HourView(true);
	}

	public void setMinitue(int minute) {
		setMinute(minute);
	}
}
