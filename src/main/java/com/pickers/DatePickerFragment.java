/*
 * Builds the platform date dialog from three integers in its arguments and hands the chosen date
 * to the listener stored by setCallBack.
 */
package com.pickers;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * The "simple" date picker: the platform's date dialog, opened on the arguments "year", "month"
 * (0-based) and "day", reporting to the listener given by setCallBack.
 */
public class DatePickerFragment extends DialogFragment {

	OnDateSetListener ondateSet;

	/**
	 * Call before showing. The listener lives only in this field and not in the arguments, so a
	 * fragment the system recreates has none.
	 */
	public void setCallBack(OnDateSetListener ondate) {
		ondateSet = ondate;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Arguments must be set before the dialog is created; a missing key reads as 0.
		Bundle args = getArguments();
		return new DatePickerDialog(getActivity(), ondateSet, args.getInt("year"),
				args.getInt("month"), args.getInt("day"));
	}
}
