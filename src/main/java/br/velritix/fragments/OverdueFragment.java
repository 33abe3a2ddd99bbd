/*
 * Lists overdue bills from DatabaseHandler, shows their summed amount after a currency prefix, and
 * lets the user view, mark paid or delete a row from a popup menu. onActivityCreated opens the
 * database and refreshes the navigation counters. onResume refreshes them again and starts
 * AsyncLoadData, which reads the rows and their total off the UI thread and then posts
 * LOAD_DATA_SUCCESS to mHandler, whose ShowData fills the list. listentity, totalprice, adapter
 * and mSelectedRow are shared state: a row tap sets mSelectedRow before the popup opens, and each
 * action reads it. Mark-paid and delete remove the row from listentity in place, re-read the
 * counters and recompute the total with ShowAllamount instead of reloading.
 */
package br.velritix.fragments;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import br.velritix.adapter.NavigationItemAdapter;
import br.velritix.adapter.OverdueAdapter;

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
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

import jp.dip.sys1.android.drumpicker.lib.DateDrumPicker;
import jp.dip.sys1.android.drumpicker.lib.TimeDrumPicker;

public class OverdueFragment extends Fragment {

	/**
	 * Set by the background load and used as the text of the progress dialog when showProgDialog
	 * builds it.
	 */
	private String progress_dialog_msg = "";
	private final int LOAD_DATA_SUCCESS = 2;
	private boolean searchCheck;
	/**
	 * Index of the last tapped row. The row click listener sets it before the popup appears, and
	 * ViewData, delete and the mark-paid confirm all read it.
	 */
	private int mSelectedRow = 0;
	SavedSharedPrefrence pref;
	ArrayList<ShowDataEntity> listentity;
	/**
	 * Summing as BigDecimal keeps decimal amounts exact, so 10.10 plus 5.20 gives 15.30 rather
	 * than a binary-rounded value.
	 */
	BigDecimal totalprice = new BigDecimal("0");
	OverdueAdapter adapter;
	private AsyncLoadData asyncLoaddata;
	private ProgressDialog progress_dialog;
	private ImageView mMoreIv = null;
	/**
	 * Action ids given to the ActionItems and compared in the popup listener. Delete is the final
	 * else branch, so any id other than 1 or 2 deletes.
	 */
	private static final int ID_VIEW = 1;
	private static final int ID_MARK_PAID = 2;
	private static final int ID_DELETE = 3;
	/**
	 * The message codes 0, 1 and LOAD_DATA_SUCCESS (2) share one handler switch, so they
	 * must stay distinct.
	 */
	private final int SHOW_PROG_DIALOG = 0;
	private final int HIDE_PROG_DIALOG = 1;
	Dialog dialog;
	TextView txtFragmentRoutekkkprice;
	TextView txtFragmentRoutekkk_text;
	DatabaseHandler databaseHandler;
	private TextView txtFragmentRoute;
	ListView l_list_unpaid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragmentroute, container,
				false);
		txtFragmentRoute = (TextView) rootView
				.findViewById(R.id.txtFragmentRoute);
		txtFragmentRoute.setText("This is the route fragments");
		l_list_unpaid = (ListView) rootView.findViewById(R.id.l_list_unpaid);
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return rootView;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		pref = new SavedSharedPrefrence();
		// The ad view and both total TextViews are looked up in the activity's layout, not in
		// rootView, so they must exist there by the time the activity is created.
		AdView adView = (AdView) getActivity().findViewById(R.id.adViewnn);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		txtFragmentRoutekkkprice = (TextView) getActivity().findViewById(
				R.id.txtFragmentRoutekkkprice);
		txtFragmentRoutekkk_text = (TextView) getActivity().findViewById(
				R.id.txtFragmentRoutekkk_text);
		NavigationItemAdapter.setUpcomingcount(12);
		// A failed createdatabase becomes an Error and a failed open is rethrown. Either way the
		// counter queries below never run against an unopened database.
		try {
			databaseHandler = new DatabaseHandler(getActivity());
			databaseHandler.createdatabase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		try {
			 databaseHandler.opendatabase();
	} catch (SQLException sqle) {
			throw sqle;
	}
		
		// Counters are read here and again in onResume, so they are current both on first creation
		// and on each return to the screen.
		getCountForBills();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu, menu);
		// Only the add item is shown. searchCheck is reset whenever the menu is rebuilt.
		menu.findItem(R.id.menu_add).setVisible(true);
		menu.findItem(R.id.menu_update).setVisible(false);
		menu.findItem(R.id.menu_search).setVisible(false);
		searchCheck = false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.menu_add:
			getActivity().startActivity(
					new Intent(getActivity(), AddFragmentActivity.class));
			break;
		case R.id.menu_search:
			
			searchCheck = true;
			break;
		}
		// Returns true for every item, so the event counts as consumed even for ids the switch
		// does not handle.
		return true;

	}

	private void loadTask() {

		// Prevents a second load while one is RUNNING. A finished or still-pending task is
		// replaced by a new one.
		if (asyncLoaddata == null
				|| asyncLoaddata.getStatus() != AsyncTask.Status.RUNNING) {
			asyncLoaddata = new AsyncLoadData();
			asyncLoaddata.execute();
		}
	}

	class AsyncLoadData extends AsyncTask<Void, Void, Void> {
		boolean flag = false;

		@Override
		protected Void doInBackground(Void... params) {
			progress_dialog_msg = "loading";

			// Runs on a worker thread. listentity and totalprice are read on the UI thread only
			// after onPostExecute posts the success message.
			listentity = databaseHandler.ShowAllOverdue();
			// Resetting before summing keeps repeated loads from adding up. With rows 10 and 5.5,
			// every load shows 15.5, not 31 on the second resume.
			totalprice = new BigDecimal("0");
			for (int i = 0; i < listentity.size(); i++) {

				totalprice = totalprice.add(new BigDecimal(listentity.get(i).getAmount()));
				Log.d("Morgan", "AA " + listentity.get(i).getCategory());
				Log.d("Morgan1", "AA " + listentity.get(i).getType());
				Log.d("Morgan2", "AA " + listentity.get(i).getItemname());
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			try {
				// Routes the result through mHandler so ShowData runs from the handler's switch,
				// where its exceptions are caught.
				mHandler.sendEmptyMessage(LOAD_DATA_SUCCESS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private void hideProgDialog() {

		// The null and isShowing checks let this run even when no dialog was ever shown.
		if (progress_dialog != null && progress_dialog.isShowing())
			progress_dialog.dismiss();
	}

	protected void ShowData() {

		// The label and total are set before the empty check, so an empty list still shows the
		// currency prefix followed by 0.
		txtFragmentRoutekkk_text.setText("Total Overdue");
		txtFragmentRoutekkkprice.setText(pref.getCurrency(getActivity())
				+ totalprice);

		// With no rows the total and a toast are shown and the list is cleared. The adapter, popup
		// menu and row click listener are set up only when there is data.
		if (listentity.size() == 0) {
			Toast.makeText(getActivity(), "No data", Toast.LENGTH_SHORT).show();
			l_list_unpaid.setAdapter(null);
		} else {
			adapter = new OverdueAdapter(getActivity(), listentity, 1,
					pref.getCurrency(getActivity()));
			// The swing-in animation adapter wraps OverdueAdapter and needs the list view
			// reference before it is set as the list's adapter.
			AnimationAdapter animAdapter = new SwingBottomInAnimationAdapter(
					adapter);
			animAdapter.setAbsListView(l_list_unpaid);
			l_list_unpaid.setAdapter(animAdapter);
			ActionItem viewItem = new ActionItem(ID_VIEW, "View/Edit",
					getResources().getDrawable(R.drawable.ic_add));
			ActionItem markPaidItem = new ActionItem(ID_MARK_PAID,
					"Mark as Paid", getResources().getDrawable(
							R.drawable.ic_accept));
			ActionItem deleteItem = new ActionItem(ID_DELETE, "delete",
					getResources().getDrawable(R.drawable.ic_up));

			// A fresh popup is built on each ShowData. The row click listener below captures this
			// instance.
			final QuickAction mQuickAction = new QuickAction(getActivity());

			mQuickAction.addActionItem(viewItem);
			mQuickAction.addActionItem(markPaidItem);
			mQuickAction.addActionItem(deleteItem);

			// setup the action item click listener
			mQuickAction
					.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
						@Override
						public void onItemClick(QuickAction source, int pos,
								int actionId) {
							source.getActionItem(pos);
							if (actionId == ID_VIEW) { // View/Edit item selected

								ViewData();

							} else if (actionId == ID_MARK_PAID) {
								ShowDrumDialog();

							} else { // Delete item selected
								// The reminder id must parse as an int. The row is deleted by its
								// date id and its alarm cancelled with that int. The local row is
								// then removed and the counters and total refreshed without
								// reloading from the database.
								int id = Integer.parseInt(listentity.get(
										mSelectedRow).getReminderid());
								String dateid = listentity.get(mSelectedRow)
										.getDateid();
								databaseHandler.deletebills(dateid);
								CancelNotification(getActivity(), id);
								listentity.remove(mSelectedRow);
								adapter.notifyDataSetChanged();
								getCountForBills();
								ShowAllamount();
							}
						}
					});

			mQuickAction
					.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
						}
					});

			l_list_unpaid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The position is stored before the popup shows, so the chosen action applies
					// to this row.
					mSelectedRow = position;
					mQuickAction.show(view);
				}
			});

		}
	}

	private void showProgDialog() {

		progress_dialog = null;
		// The themed ProgressDialog constructor needs API 11 or later. Older devices get the
		// default style.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			progress_dialog = new ProgressDialog(getActivity(),
					ProgressDialog.THEME_HOLO_LIGHT);
		} else
			progress_dialog = new ProgressDialog(getActivity());

		progress_dialog.setMessage(progress_dialog_msg);
		// Not cancelable, so only hideProgDialog closes it.
		progress_dialog.setCancelable(false);
		progress_dialog.show();
	}

	/**
	 * Rebuilds a PendingIntent with the same receiver class and with notifyId as the request code.
	 * AlarmManager.cancel matches on these, so they must equal the values used when the alarm was
	 * scheduled. Exceptions are printed and swallowed.
	 */
	public void CancelNotification(Context ctx, int notifyId) {
		try {
			Intent intent = new Intent(ctx, SampleAlarmReceiver.class);
			PendingIntent pendingIntent = PendingIntent
					.getBroadcast(ctx, notifyId, intent, 0);
			AlarmManager alarmManager = (AlarmManager) ctx
					.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The Handler binds to the thread that creates the fragment, normally the main thread, so
	 * ShowData touches views on the UI thread.
	 */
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
					ShowData();

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			// Returning false lets the Handler also run its own handleMessage, which by default
			// does nothing.
			return false;
		}
	});

	/**
	 * Runs three count queries on the calling thread and stores them in NavigationMain's static
	 * counters. It then redraws the shared navigation adapter, so the database must already be
	 * open.
	 */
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

	protected void ViewData() {
		// Copies each field of the selected row into extras keyed by name. The keys must match
		// what EditFragment reads, and it is started as an activity.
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
		in.putExtra("left_menutype", listentity.get(mSelectedRow)
				.getLeft_status_uop());
		in.putExtra("paiddate",listentity.get(mSelectedRow).getCompletedate_paid());

		getActivity().startActivity(in);
	}

	private void ShowDrumDialog() {

		// custom alert dialog

		dialog = new Dialog(getActivity());

		// Hide the dialog title
		dialog.getWindow();
		// requestWindowFeature has to come before setContentView. Android rejects window features
		// requested after content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.drum_date_picker_paid);
		dialog.setCancelable(true);
		dialog.show();

		// Each number is followed by a localized unit string. For 9:05 the result is "09", the
		// hour string, "05", then the minute string.
		final String TIME_FORMAT = "%02d" + getString(R.string.hour)
				+ "%02d" + getString(R.string.minitue);
		final String DATE_FORMAT = "%04d" + getString(R.string.year)
				+ "%02d" + getString(R.string.month) + "%02d"
				+ getString(R.string.day);

		Calendar calendar = Calendar.getInstance();
		final int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so March reads as 2 and becomes 3 for display.
		final int month = calendar.get(Calendar.MONTH) + 1;
		final int day = calendar.get(Calendar.DAY_OF_MONTH);
		final int hour = calendar.get(Calendar.HOUR_OF_DAY);
		final int minitue = calendar.get(Calendar.MINUTE);

		final TextView time = (TextView) dialog.findViewById(R.id.time);
		time.setText(String.format(TIME_FORMAT, hour, minitue));

		TimeDrumPicker tPicker = (TimeDrumPicker) dialog
				.findViewById(R.id.timepicker);
		// Only the time drum is preset to now. The date label starts at today's date.
		tPicker.setHour(hour);
		tPicker.setMinitue(minitue);
		tPicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay,
					int minute) {
				time.setText(String.format(TIME_FORMAT, hourOfDay, minute));
			}
		});

		final TextView date = (TextView) dialog.findViewById(R.id.date);
		date.setText(String.format(DATE_FORMAT, year, month, day));

		DateDrumPicker dPicker = (DateDrumPicker) dialog
				.findViewById(R.id.datepicker);
		dPicker.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {
				date.setText(String.format(DATE_FORMAT, year, monthOfYear,
						dayOfMonth));
			}
		});

		Button buttonokdone = (Button) dialog.findViewById(R.id.buttonokdone);
		Button button2canceldone = (Button) dialog
				.findViewById(R.id.button2canceldone);

		buttonokdone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The paid date is stored exactly as the date label's text, in DATE_FORMAT with
				// its unit strings. The row's alarm is then cancelled and the row removed, as in
				// delete.
				String dateid = listentity.get(mSelectedRow).getDateid();
				databaseHandler.markaspaidbills(dateid, date.getText().toString());

				int id = Integer.parseInt(listentity.get(mSelectedRow).getReminderid());
				CancelNotification(getActivity(), id);
				listentity.remove(mSelectedRow);
				adapter.notifyDataSetChanged();
				getCountForBills();
				ShowAllamount();
			}
		});

		button2canceldone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	/**
	 * Recomputes the total from the rows still in the list. With rows 30 and 12.5, removing 30
	 * leaves 12.5.
	 */
	protected void ShowAllamount() {
		totalprice = new BigDecimal("0");

		for (int i = 0; i < listentity.size(); i++) {

			totalprice = totalprice.add(new BigDecimal(listentity.get(i).getAmount()));
			Log.d("Morgan", "AA " + listentity.get(i).getCategory());
		}
		if (totalprice != null) {	
			txtFragmentRoutekkkprice.setText(pref.getCurrency(getActivity())+ totalprice);
		} else {
			txtFragmentRoutekkkprice.setText(pref.getCurrency(getActivity()) + "0");			
		}

	}
	@Override
	public void onResume() {
		super.onResume();
		 // Counters are refreshed first so changes made in the add or edit screens show in the
		 // navigation. loadTask then reloads the list on every resume.
		 getCountForBills();
		loadTask();
	}
}
