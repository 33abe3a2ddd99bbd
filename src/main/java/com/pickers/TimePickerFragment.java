/*
 * Builds the platform time dialog from the hour and minute in its arguments and passes the picked
 * time to the listener stored by setCallBack.
 */
package com.pickers;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;

/**
 * The "simple" time picker: the platform's time dialog, opened on the arguments "hour" (of day)
 * and "minute", reporting to the listener given by setCallBack.
 */
public class TimePickerFragment extends DialogFragment {

	OnTimeSetListener ontimeSet;

	/**
	 * Call before showing; the listener is kept only in this field, not in the arguments.
	 */
	public void setCallBack(OnTimeSetListener ontime) {
		ontimeSet = ontime;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		// The dialog uses the device's 24-hour or AM/PM setting for display, but the hour argument
		// is 0 to 23 either way.
		return new TimePickerDialog(getActivity(), ontimeSet, args.getInt("hour"),
				args.getInt("minute"), DateFormat.is24HourFormat(getActivity()));
	}
}
