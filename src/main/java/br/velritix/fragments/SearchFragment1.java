/*
 * Lists bills from a local database, first those dated today and then those picked through a
 * one-date or a date-range wheel dialog opened from the options menu. onActivityCreated creates
 * and opens the database, refreshes the navigation counters and starts a background task that
 * fills the shared listentity field. The task's completion is posted to mHandler, which calls
 * ShowData on the main thread; the picker dialogs instead overwrite listentity and call ShowData
 * directly. ShowData binds the list and a per-row action popup whose view and delete handlers act
 * on the row index kept in mSelectedRow.
 */
package br.velritix.fragments;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.velritix.adapter.AllDataAdapter;

import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.almelix.billsreminder.ActionItem;
import com.almelix.billsreminder.NavigationMain;
import com.almelix.billsreminder.QuickAction;
import com.almelix.billsreminder.R;
import com.almelix.billsreminder.SampleAlarmReceiver;
import com.utils.SavedSharedPrefrence;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;
import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * The SimpleDateFormat warning is silenced for the whole fragment, so the date format below uses
 * the device's default locale.
 */
@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
public class SearchFragment1 extends Fragment {

	DatabaseHandler databaseHandler;

	// Ids given to the popup's action items and matched in its click listener; any id other than
	// view or mark-paid is handled as delete.
	private static final int ID_VIEW = 1;
	private static final int ID_MARK_PAID = 2;
	private static final int ID_DELETE = 3;

	Dialog dialog;
	AllDataAdapter adapter;

	// Kept so loadTask can tell whether a load is still running.
	private AsyncLoadData asyncLoaddata;
	// Wheels of whichever picker dialog is open; the _right wheels are looked up only for the
	// range dialog.
	WheelView month, year, day, month_right, year_right, day_right;

	// Rows now shown; replaced by the load task and by each picker, and indexed by mSelectedRow in
	// the action handlers.
	ArrayList<ShowDataEntity> listentity;
	ListView listsearchfragk;
	// Set false when the menu is built and true when the search item is chosen.
	private boolean searchCheck;
	String category, type;

	String strarycat[], strarytype[];

	Spinner spinnercat_search, spinnertype_search;
	private ProgressDialog progress_dialog;
	private String progress_dialog_msg = "";
	// Message codes read by mHandler; the three values must stay distinct.
	private final int LOAD_DATA_SUCCESS = 2;
	// Position of the last tapped row, stored before the popup opens so its actions work on that
	// row.
	private int mSelectedRow = 0;
	private ImageView mMoreIv = null;
	private final int SHOW_PROG_DIALOG = 0;
	private final int HIDE_PROG_DIALOG = 1;
	private TextView txtFragmentRoute;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view itself.
		View rootView = inflater.inflate(R.layout.searchfragment2, container,
				false);
		// -1 is MATCH_PARENT, so the view fills its container in both directions.
		rootView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Without this, onCreateOptionsMenu is never called for the fragment.
		setHasOptionsMenu(true);
		
		// The ad view is looked up in the activity's layout, not in the fragment's own view.
		AdView adView=(AdView)getActivity().findViewById(R.id.adViewnn);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		category = "Car";
		type = "Payable";

		// The list is found through the activity, which works here because the fragment's view is
		// already attached.
		Initui();

		try {

			// An IOException from creating the database becomes an Error, which ends the app
			// instead of continuing without data.
			databaseHandler = new DatabaseHandler(getActivity());

			databaseHandler.createdatabase();

		} catch (IOException e) {

			throw new Error("Unable to create database");

		}

		try {

			// Opening has to follow createdatabase; a failure is rethrown unchanged.
			databaseHandler.opendatabase();

		} catch (SQLException sqle) {
			throw sqle;

		}

		// Counters are refreshed before today's bills are loaded in the background.
		getCountForBills();
		loadTask();

	}

	private void Initui() {

		listsearchfragk = (ListView) getActivity().findViewById(
				R.id.listsearchdnfjn);

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu, menu);
		// The add and update items are reused, with other icons, as the range and single-date
		// pickers, and search is hidden.
		menu.findItem(R.id.menu_add).setIcon(R.drawable.betweendate)
				.setVisible(true);
		menu.findItem(R.id.menu_update).setIcon(R.drawable.onedate)
				.setVisible(true);
		menu.findItem(R.id.menu_search).setVisible(false);
		searchCheck = false;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Returns true for every item, so the event counts as handled even for ids not listed
		// here.
		switch (item.getItemId()) {

		case R.id.menu_update:
			ShowDayPickerDialog();

			break;

		case R.id.menu_add:

			ShowRangePickerDialog();

			break;

		case R.id.menu_search:

			searchCheck = true;

			break;

		}

		return true;
	}

	// An AsyncTask can execute only once, so a finished task is replaced by a new one, while a
	// running one is left alone.
	private void loadTask() {
		if (asyncLoaddata == null
				|| asyncLoaddata.getStatus() != AsyncTask.Status.RUNNING) {

			asyncLoaddata = new AsyncLoadData();

			asyncLoaddata.execute();
		}
	}

	// Loads today's bills off the main thread into listentity, then hands display over to the
	// main-thread handler.
	class AsyncLoadData extends AsyncTask<Void, Void, Void> {
		boolean flag = false;

		@Override
		protected Void doInBackground(Void... params) {

			// Read by showProgDialog if a SHOW_PROG_DIALOG message is sent.
			progress_dialog_msg = "loading";

			Calendar c = Calendar.getInstance();
			System.out.println("Current time => " + c.getTime());

			// Four-digit year, two-digit month and two-digit day joined by dashes; here the query
			// gets the dashed form.
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

			String curDate = df.format(new Date());
			Log.d("Current_date", "AArt " + curDate);

			listentity = databaseHandler.ShowAlldatatoday(curDate);

			Log.d("Riteshsize", "AA " + listentity.size());

			// Only logs each row; the list is not changed.
			for (int i = 0; i < listentity.size(); i++) {

				Log.d("Ritesh", "AA " + listentity.get(i).getCategory());

				Log.d("Ritesh1", "AA " + listentity.get(i).getType());

				Log.d("Ritesh2", "AA " + listentity.get(i).getItemname());

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			try {

				// onPostExecute runs on the main thread; the message is routed through mHandler,
				// and any exception is printed instead of thrown.
				mHandler.sendEmptyMessage(LOAD_DATA_SUCCESS);

			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}

	private void hideProgDialog() {
		if (progress_dialog != null && progress_dialog.isShowing()) {
			progress_dialog.dismiss();
		}
	}

	// Created as a field, so it binds to the looper of the thread that constructs the fragment;
	// returning false lets the Handler's own handleMessage also run.
	Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_PROG_DIALOG:
				showProgDialog();
				break;
			case HIDE_PROG_DIALOG:
				hideProgDialog();
				break;
			case LOAD_DATA_SUCCESS:
				try {
					// A failure while binding the list is printed instead of crashing the app.
					ShowData();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			return false;
		}
	});
	private QuickAction mQuickAction;

	@SuppressLint("NewApi")
	protected void ShowData() {

		// An empty result shows a toast and clears the adapter, so rows from an earlier query
		// disappear.
		if (listentity.size() == 0) {
			Toast.makeText(getActivity(), "No data", Toast.LENGTH_SHORT).show();
			listsearchfragk.setAdapter(null);

		} else {

			// The saved currency is passed to the adapter along with the literal 1.
			final SavedSharedPrefrence pref = new SavedSharedPrefrence();

			adapter = new AllDataAdapter(getActivity(), listentity, 1,
					pref.getCurrency(getActivity()));

			// Wraps the adapter so rows animate in; setAbsListView has to be called before the
			// wrapper is set on the list.
			AnimationAdapter animAdapter = new SwingBottomInAnimationAdapter(
					adapter);
			animAdapter.setAbsListView(listsearchfragk);

			listsearchfragk.setAdapter(animAdapter);

			ActionItem viewItem = new ActionItem(ID_VIEW, "View/Edit",
					getResources().getDrawable(R.drawable.ic_add));
			ActionItem deleteItem = new ActionItem(ID_DELETE, "delete",
					getResources().getDrawable(R.drawable.ic_up));

			// A new popup is built on each ShowData, and the row click listener below uses this
			// latest one.
			mQuickAction = new QuickAction(getActivity());
			mQuickAction.addActionItem(viewItem);
			mQuickAction.addActionItem(deleteItem);

			mQuickAction
					.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
						public void onItemClick(QuickAction source, int pos,
								int actionId) {
							// The returned item is not used; only actionId decides the branch.
							source.getActionItem(pos);
							if (actionId == ID_VIEW) {

								ViewData();
							} else if (actionId == ID_MARK_PAID) {

								listentity.get(mSelectedRow).getDateid();

								adapter.notifyDataSetChanged();

							} else {

								// The reminder id is stored as text; a value that isn't a number
								// makes parseInt throw NumberFormatException.
								int reminderid = Integer.parseInt(listentity
										.get(mSelectedRow).getReminderid());

								String dateid = listentity
										.get(mSelectedRow).getDateid();

								// The row is deleted by its date id and its alarm cancelled before
								// it is removed from the list, because both read the row at
								// mSelectedRow first.
								databaseHandler.deletebills(dateid);

								CancelNotification(getActivity(), reminderid);

								listentity.remove(mSelectedRow);
								adapter.notifyDataSetChanged();

								// Navigation counters are recomputed so the menu reflects the
								// deletion.
								getCountForBills();
							}
						}
					});

			mQuickAction.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
				}
			});

			listsearchfragk.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Saved first so the popup's handlers later read the tapped row.
					mSelectedRow = position;

					mQuickAction.show(view);

				}
			});

		}

	}

	// Builds a fresh dialog on each call, with the Holo light theme on API 11 and later.
	private void showProgDialog() {
		progress_dialog = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			progress_dialog = new ProgressDialog(getActivity(),
					AlertDialog.THEME_HOLO_LIGHT);
		else
			progress_dialog = new ProgressDialog(getActivity());
		progress_dialog.setMessage(progress_dialog_msg);

		progress_dialog.setCancelable(false);
		progress_dialog.show();
	}

	// AlarmManager.cancel removes alarms whose PendingIntent matches this one, meaning the same
	// receiver component and the same request code, here the reminder id; any exception is
	// printed.
	public void CancelNotification(Context ctx, int notifyId) {

		try {
			Intent i = new Intent(ctx, SampleAlarmReceiver.class);

			PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx,
					notifyId, i, 0);

			AlarmManager alarmManager = (AlarmManager) ctx
					.getSystemService(Context.ALARM_SERVICE);

			alarmManager.cancel(pendingIntent);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Opens the two-sided date wheels; getDateWheel reads the dialog field, so the dialog must be
	// assigned and its content set first.
	protected void ShowRangePickerDialog() {

		dialog = new Dialog(getActivity());
		dialog.getWindow();

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.custom_alert);
		dialog.setCancelable(true);
		dialog.show();

		// Type 2 binds all six wheels, including the right-hand end-date wheels.
		getDateWheel(2);

		TextView txt_done = (TextView) dialog
				.findViewById(R.id.txt_done_panel_showbillslayout);
		txt_done.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

				String startDayText;
				// Wheel indexes start at 0, so 1 is added; a day of 7 becomes "07", while 12 stays
				// "12".
				int startDay = day.getCurrentItem() + 1;
				int endDay = day_right.getCurrentItem() + 1;

				if (startDay > 0 && startDay < 10) {
					startDayText = "0" + startDay;
				} else

				{
					startDayText = "" + startDay;
				}

				String endDayText;
				if (endDay > 0 && endDay < 10) {
					endDayText = "0" + endDay;
				} else

				{
					endDayText = "" + endDay;
				}

				Log.d("11", "13>>" + monthsNum[month.getCurrentItem()]
						+ "<Year>" + yearAry[year.getCurrentItem()] + "<Day>"
						+ startDayText);
				Log.d("11", "14>>" + monthsNum[month_right.getCurrentItem()]
						+ "<Year>" + yearAry[year_right.getCurrentItem()]
						+ "<Day>" + endDayText);

				// Built by index from yearAry and monthsNum; year index 2 picks the current year
				// plus 2, and month index 0 gives "01".
				String date_starting = yearAry[year.getCurrentItem()] + "-"
						+ monthsNum[month.getCurrentItem()] + "-" + startDayText;

				String date_last = yearAry[year_right.getCurrentItem()] + "-"
						+ monthsNum[month_right.getCurrentItem()] + "-" + endDayText;

				Log.d("11", "15StartingDate>>" + date_starting);
				Log.d("11", "16LastDate>>" + date_last);

				// Dashes are removed, so both bounds reach the query as eight digits, year then
				// month then day.
				listentity = databaseHandler.ShowAlldatabetweenmonth(
						date_starting.replace("-", ""),
						date_last.replace("-", ""));

				// The click already runs on the main thread, so ShowData is called directly.
				ShowData();
			}
		});

	}

	// Opens the single-date wheels and, on done, lists the bills of the chosen day.
	protected void ShowDayPickerDialog() {

		dialog = new Dialog(getActivity());
		dialog.getWindow();

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.custom_alert_single);
		dialog.setCancelable(true);
		dialog.show();

		getDateWheel(1);

		TextView txt_done = (TextView) dialog
				.findViewById(R.id.txt_done_panel_showbillslayout_single);
		txt_done.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

				String dayText;
				// Same zero-based index and zero padding as in the range dialog.
				int dayNumber = day.getCurrentItem() + 1;

				if (dayNumber > 0 && dayNumber < 10) {
					dayText = "0" + dayNumber;
				} else

				{
					dayText = "" + dayNumber;
				}

				Log.d("11", "13>>" + monthsNum[month.getCurrentItem()]
						+ "<Year>" + yearAry[year.getCurrentItem()] + "<Day>"
						+ dayText);

				String date_starting = yearAry[year.getCurrentItem()] + "-"
						+ monthsNum[month.getCurrentItem()] + "-" + dayText;

				// The chosen day is passed as eight digits with the dashes removed.
				listentity = databaseHandler.ShowAlldatatoday(date_starting
						.replace("-", ""));

				ShowData();

				Log.d("11", "15StartingDate>>" + date_starting);

			}
		});

	}

	// Month labels shown on the wheels, short for the range dialog and long for the single one.
	String[] months;

	// Maps a zero-based month wheel index to its two-digit number.
	String[] monthsNum;

	String[] yearAry;

	// pickerType 2 binds the six range wheels, and any other value binds the three single wheels;
	// listeners recompute the day count whenever a year or month wheel changes.
	private void getDateWheel(int pickerType) {

		Calendar calendar = Calendar.getInstance();

		if (pickerType == 2) {
			month = (WheelView) dialog.findViewById(R.id.month);
			year = (WheelView) dialog.findViewById(R.id.year);
			day = (WheelView) dialog.findViewById(R.id.day);
			month_right = (WheelView) dialog.findViewById(R.id.month_right);
			year_right = (WheelView) dialog.findViewById(R.id.year_right);
			day_right = (WheelView) dialog.findViewById(R.id.day_right);
		} else {
			month = (WheelView) dialog.findViewById(R.id.month_single);
			year = (WheelView) dialog.findViewById(R.id.year_single);
			day = (WheelView) dialog.findViewById(R.id.day_single);
		}

		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays(year, month, day);
			}
		};

		OnWheelChangedListener rightListener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays(year_right, month_right, day_right);
			}
		};

		// Calendar months are 0-based, matching the month wheel's indexes.
		int curMonth = calendar.get(Calendar.MONTH);

		if (pickerType == 2)

		{
			months = new String[] { "jan", "feb", "mar", "apr", "may", "jun",
					"jul", "aug", "sep", "oct", "nov", "dec" };
		} else {
			months = new String[] { "january", "febe", "march", "april", "may",
					"june", "july", "august", "september", "october",
					"november", "december" };
		}

		monthsNum = new String[] { "01", "02", "03", "04", "05", "06", "07",
				"08", "09", "10", "11", "12" };

		// Selected year wheel indexes are turned into text through this array, which starts at
		// this year as the year wheel does.
		yearAry = new String[11];
		for (int i = 0; i < yearAry.length; i++) {
			yearAry[i] = "" + (calendar.get(Calendar.YEAR) + i);
		}

		// The current month's index is passed as the item to highlight.
		month.setViewAdapter(new DateArrayAdapter(getActivity(), months,
				curMonth));

		month.setCurrentItem(curMonth);
		month.addChangingListener(listener);

		if (pickerType == 2)

		{
			month_right.setViewAdapter(new DateArrayAdapter(getActivity(),
					months, curMonth));
			month_right.setCurrentItem(curMonth);
			month_right.addChangingListener(rightListener);
		}

		int curYear = calendar.get(Calendar.YEAR);
		// The year wheel shows the current year up to ten years ahead, eleven entries like
		// yearAry; 0 highlights the first entry.
		year.setViewAdapter(new DateNumericAdapter(getActivity(), curYear,
				curYear + 10, 0));
		year.setCurrentItem(curYear);
		year.addChangingListener(listener);

		if (pickerType == 2)

		{
			int curYear_right = calendar.get(Calendar.YEAR);
			year_right.setViewAdapter(new DateNumericAdapter(getActivity(),
					curYear_right, curYear_right + 10, 0));
			year_right.setCurrentItem(curYear_right);
			year_right.addChangingListener(rightListener);
		}

		// Days are filled for the chosen month before today's day, minus 1 for the index, is
		// selected.
		updateDays(year, month, day);
		day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);

		if (pickerType == 2)

		{
			updateDays(year_right, month_right, day_right);
			day_right.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
		}

	}

	// The year wheel's index is added to the current year, and the month wheel's index is used
	// directly; getActualMaximum then gives the month's length, so February in a leap year gives
	// 29. The selected day is clamped: with the 31st picked and a 30-day month chosen, min(30, 31)
	// is 30, so index 29 is selected. The parameters hide the wheel fields of the same names.
	void updateDays(WheelView year, WheelView month, WheelView day) {
		Calendar calendar = Calendar.getInstance();
		int today = calendar.get(Calendar.DAY_OF_MONTH);
		// The first of the month keeps a short month from rolling over into the next one.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR)
				+ year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		day.setViewAdapter(new DateNumericAdapter(getActivity(), 1, maxDays,
				today - 1));
		int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
		day.setCurrentItem(curDay - 1, true);
	}

	// Numeric wheel adapter that colors the entry at the given index opaque blue and sets a
	// sans-serif font.
	private class DateNumericAdapter extends NumericWheelAdapter {
		int currentItem;
		int currentValue;

		public DateNumericAdapter(Context context, int minValue, int maxValue,
				int current) {
			super(context, minValue, maxValue);
			this.currentValue = current;
			setTextSize(16);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			if (currentItem == currentValue) {
				view.setTextColor(0xFF0000F0);
			}
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// The index is stored before the superclass builds the view, so configureTextView can
			// compare it with the highlighted index.
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	// Adapter for string based wheel. Highlights the current value.

	private class DateArrayAdapter extends ArrayWheelAdapter<String> implements WheelViewAdapter {
		// Index of current item

		int currentItem;
		// Index of item to be highlighted

		int currentValue;

		/**
		 * Same as the numeric adapter, but the entries are the given strings.
		 */
		public DateArrayAdapter(Context context, String[] items, int current) {
			super(context, items);
			this.currentValue = current;
			setTextSize(16);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			if (currentItem == currentValue) {
				view.setTextColor(0xFF0000F0);
			}
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	// Reads the paid, overdue and upcoming counts, stores them through NavigationMain's static
	// setters, then refreshes its navigation list.
	private void getCountForBills() {

		int paid_count = databaseHandler.ShowAllPaid_Count();

		Log.d("Paid", "BillsTotal>>" + paid_count);

		int over_count = databaseHandler.ShowAllOverdue_Count();

		Log.d("Paid", "BillsOverDue>>" + over_count);

		int upcoming_count = databaseHandler.ShowAllUpcomingReminderData_Count();

		Log.d("Paid", "BillsUpcoming>>" + upcoming_count);

		NavigationMain.setcounterUpcoming(upcoming_count);
		NavigationMain.setCounterOverdue(over_count);
		NavigationMain.setCounterPaid(paid_count);

		NavigationMain.navigationAdapter.notifyDataSetChanged();

	}

	// Copies every field of the row at mSelectedRow into extras and starts EditFragment with them;
	// the extra keys must match the ones the receiving screen reads.
	protected void ViewData() {

		Intent in = new Intent(getActivity(), EditFragment.class);

		in.putExtra("amount", listentity.get(mSelectedRow).getAmount());
		in.putExtra("category", listentity.get(mSelectedRow).getCategory());

		in.putExtra("dateid", listentity.get(mSelectedRow).getDateid());
		in.putExtra("duedate", listentity.get(mSelectedRow).getDuedate());
		in.putExtra("duedatehms", listentity.get(mSelectedRow).getDuedatehms());
		in.putExtra("itemname", listentity.get(mSelectedRow).getItemname());
		in.putExtra("notes", listentity.get(mSelectedRow).getNotes());
		in.putExtra("remindbeforedate", listentity.get(mSelectedRow)
				.getReminderbeforedate());
		in.putExtra("reminder_id", listentity.get(mSelectedRow).getReminderid());
		in.putExtra("reminder_time", listentity.get(mSelectedRow)
				.getRemindertime());
		in.putExtra("repeat", listentity.get(mSelectedRow).getRepeat());
		in.putExtra("repeat_count", listentity.get(mSelectedRow)
				.getRepeatcount());
		in.putExtra("repeat_type", listentity.get(mSelectedRow).getRepeattype());
		in.putExtra("repeat_upto", listentity.get(mSelectedRow).getRepeatupto());
		in.putExtra("type", listentity.get(mSelectedRow).getType());
		in.putExtra("left_menutype",
				listentity.get(mSelectedRow).getLeft_status_uop());
		in.putExtra("paiddate", listentity.get(mSelectedRow)
				.getCompletedate_paid());

		getActivity().startActivity(in);

	}

}
