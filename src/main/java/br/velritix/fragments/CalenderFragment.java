/*
 * Shows the bills that fall on one calendar day. The database is created and opened once in
 * onCreateView. ShowDay then reads every calendar entry, keeps those whose year, month and day
 * match, and sets a fresh list adapter. Both the date listener and the first draw, for today, go
 * through ShowDay.
 */
package br.velritix.fragments;

import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CalendarView;
import android.widget.CalendarView.OnDateChangeListener;
import android.widget.ListView;

import com.almelix.billsreminder.R;
import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;
import com.utils.SavedSharedPrefrence;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * A month calendar; the list under it shows the bills due on the chosen day, today at first,
 * each with its name and amount.
 */
public class CalenderFragment extends Fragment {

	DatabaseHandler databaseHandler;
	ListView list_calendar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.calendar_fragment, container, false);
		list_calendar = (ListView) rootView.findViewById(R.id.list_calendar);
		CalendarView calendar_view = (CalendarView) rootView.findViewById(R.id.calendar_view);
		try {
			databaseHandler = new DatabaseHandler(getActivity());
			databaseHandler.createdatabase();
		} catch (IOException e) {
			// A failed copy or creation stops the screen with an Error instead of showing an empty
			// calendar.
			throw new Error("Unable to create database");
		}
		try {
			databaseHandler.opendatabase();
		} catch (SQLException sqle) {
			// Rethrown unchanged, so a failure to open also ends the screen.
			throw sqle;
		}
		calendar_view.setOnDateChangeListener(new OnDateChangeListener() {
			@Override
			public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
				// CalendarView reports a 0-based month, like Calendar, so a day in March arrives
				// as 2 and is compared as 3.
				ShowDay(year, month + 1, dayOfMonth);
			}
		});
		Calendar today = Calendar.getInstance();
		ShowDay(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
				today.get(Calendar.DAY_OF_MONTH));
		return rootView;
	}

	// month is 1-based, as getAllDataForCalender gives it
	void ShowDay(int year, int month, int day) {
		// Read on every call, so a changed currency shows the next time a day is picked.
		String currency = new SavedSharedPrefrence().getCurrency(getActivity());
		ArrayList<String> bills = new ArrayList<String>();
		// Every stored entry is scanned and filtered here for each day shown.
		for (ShowDataEntity bill : databaseHandler.getAllDataForCalender()) {
			if (bill.getEventyear() == year && bill.getEventmonth() == month
					&& bill.getEventday() == day) {
				// Four spaces separate the name from the currency sign and the stored amount, e.g.
				// "Rent    $500".
				bills.add(bill.getItemname() + "    " + currency + bill.getAmount());
			}
		}
		// A new adapter each time; a day without bills gives an empty list.
		list_calendar.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, bills));
	}
}
