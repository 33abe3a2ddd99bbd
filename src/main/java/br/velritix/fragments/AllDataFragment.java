/*
 * Shows the user's bills in a list filtered by a spinner. A background AsyncTask fills the shared
 * listentity field from DatabaseHandler, then posts LOAD_DATA_SUCCESS to mHandler so that ShowData
 * builds the list on the main thread. Tapping a row stores mSelectedRow and opens a QuickAction
 * popup. The popup can open the edit screen, list the dates of a repeating bill in a dialog, or
 * delete the bill, cancel its alarm and refresh the navigation counters. onActivityCreated opens
 * the database that every later load and count needs, and onResume recounts the bills and reloads
 * the list.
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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.velritix.adapter.AllDataAdapter;
import br.velritix.adapter.AllSubDataAdapter;
import br.velritix.adapter.NavigationItemAdapter;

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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class AllDataFragment extends Fragment {
	/**
	 * Rebuilt by ShowData on each non-empty load; the delete action calls notifyDataSetChanged on
	 * it after removing the row from listentity.
	 */
	AllDataAdapter adapter;

	private ProgressDialog progress_dialog;
	/**
	 * Set to "loading" in doInBackground and read by showProgDialog when it builds a dialog.
	 */
	private String progress_dialog_msg = "";

	/**
	 * Message code sent from onPostExecute so that ShowData runs through mHandler.
	 */
	private final int LOAD_DATA_SUCCESS = 2;
	/**
	 * Kept so that loadTask can tell whether a load is still running and skip starting another.
	 */
	private AsyncLoadData asyncLoaddata;

	DatabaseHandler databaseHandler;

	/**
	 * Spinner position 0 to 3, set in onItemSelected and read by doInBackground; any other value
	 * leaves the previous listentity in place.
	 */
	int flagint = 0;
	ListView l_list_unpaid;
	Spinner spinner_all_data;

	/**
	 * Written by the background task and read on the main thread by ShowData and the popup
	 * actions; mSelectedRow indexes into it.
	 */
	ArrayList<ShowDataEntity> listentity;
	/**
	 * Position of the last tapped row, set just before the popup shows, so every popup action
	 * works on the row that opened it.
	 */
	private int mSelectedRow = 0;

	private ImageView mMoreIv = null;

	private TextView txtFragmentRoute;
	
	Dialog dialog;

	/**
	 * Ids given to the popup's ActionItems; the click listener compares actionId with these and
	 * treats any id other than view or mark-paid as delete.
	 */
	private static final int ID_VIEW = 1;
	private static final int ID_MARK_PAID = 2;
	private static final int ID_DELETE = 3;

	private boolean searchCheck;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View rootView = inflater.inflate(R.layout.alldata_fragment, container, false);
		l_list_unpaid = (ListView) rootView.findViewById(R.id.list_view_all);
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return rootView;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Needed so that onCreateOptionsMenu is called for this fragment.
		setHasOptionsMenu(true);

		// The ad view and the spinner are looked up in the activity's layout, not in rootView, so
		// the hosting activity must contain both ids.
		AdView adView = (AdView) getActivity().findViewById(R.id.adViewnn);

		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);

		// Create, then open, before any load or count: loadTask and getCountForBills both use
		// databaseHandler. An IOException becomes an Error, and an SQLException is rethrown
		// unchanged.
		try {
			databaseHandler = new DatabaseHandler(getActivity());
			databaseHandler.createdatabase();
		} catch (IOException e1) {
			throw new Error("Unable to create database");
		}
		try {
			databaseHandler.opendatabase();
		} catch (SQLException sqle) {
			throw sqle;
		}

		spinner_all_data = (Spinner) getActivity().findViewById(R.id.spinner_all_data);

		// The order of these entries fixes the positions 0 to 3 that doInBackground maps to its
		// queries.
		ArrayList<String> list = new ArrayList<String>();
		list.add("All");
		list.add("Upcoming");
		list.add("Overdue");
		list.add("Paid");

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
				list);

		dataAdapter.setDropDownViewResource(R.layout.spinner_item);

		spinner_all_data.setAdapter(dataAdapter);
		spinner_all_data.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The position is stored before loadTask so the background task reads the chosen
				// filter; if a load is already running, the request is dropped.
				flagint = arg2;

				loadTask();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		NavigationItemAdapter.setUpcomingcount(16);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(R.menu.menu, menu);
		// Only the add action is offered on this screen; update and search are hidden.
		menu.findItem(R.id.menu_add).setVisible(true);
		menu.findItem(R.id.menu_update).setVisible(false);
		menu.findItem(R.id.menu_search).setVisible(false);

		searchCheck = false;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();

		// Returns true for every item, unknown ones included, so no item is passed on to other
		// handlers.
		switch (itemId) {
		case R.id.menu_add:

			// On return from the add screen the activity resumes, and onResume reloads the list.
			getActivity().startActivity(new Intent(getActivity(), AddFragmentActivity.class));
			break;
		case R.id.menu_update:

			break;

		case R.id.menu_search:
			searchCheck = true;
			break;

		default:
			break;
		}
		return true;
	}

	class AsyncLoadData extends AsyncTask<Void, Void, Void> {
		boolean flag = false;

		/**
		 * Runs off the main thread and touches no views; it only sets listentity and the progress
		 * message.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			progress_dialog_msg = "loading";
			// Spinner position selects which bills to load
			switch (flagint) {

			case 0:
				listentity = databaseHandler.ShowAllData();
				break;
			case 1:
				listentity = databaseHandler.ShowAllUpcomingReminderData();
				break;
			case 2:
				listentity = databaseHandler.ShowAllOverdue();
				break;
			case 3:
				listentity = databaseHandler.ShowAllPaid();
				break;
			default:
				break;
			}
			// Logs the category, type and name of each loaded bill.
			for (int i = 0; i < listentity.size(); i++) {
				Log.d("BillData", "AA " + listentity.get(i).getCategory());
				Log.d("BillData1", "AA " + listentity.get(i).getType());
				Log.d("BillData2", "AA " + listentity.get(i).getItemname());
			}
			

			return null;
		}

		/**
		 * Runs on the main thread and sends a message instead of calling ShowData directly; any
		 * exception is printed and not rethrown.
		 */
		@Override
		protected void onPostExecute(Void result) {
			try {
				mHandler.sendEmptyMessage(LOAD_DATA_SUCCESS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * A request made while a load is running is dropped, not queued. A filter change during a load
	 * therefore shows the running load's result until the next trigger.
	 */
	private void loadTask() {
		if (asyncLoaddata == null || asyncLoaddata.getStatus() != AsyncTask.Status.RUNNING) {
			asyncLoaddata = new AsyncLoadData();
			asyncLoaddata.execute();
		}
	}

	private void hideProgDialog() {
		if (progress_dialog != null && progress_dialog.isShowing()) {

			progress_dialog.dismiss();
		}
	}

	/**
	 * Created when the fragment is constructed, on the thread that constructs it. Returning false
	 * lets the Handler's own handleMessage run as well, which does nothing here.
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
			default:
				break;
			}
			return false;
		}
	});

	/**
	 * Message codes 0 and 1, kept distinct from LOAD_DATA_SUCCESS, which is 2.
	 */
	private final int SHOW_PROG_DIALOG = 0;
	private final int HIDE_PROG_DIALOG = 1;

	/**
	 * An empty list clears the adapter and shows a toast. Otherwise it builds a new adapter
	 * wrapped in a swing-in animation, a new popup and a new row click listener, replacing those
	 * from the previous load.
	 */
	protected void ShowData() {

		if (listentity.size() == 0) {
			Toast.makeText(getActivity(), "No data", Toast.LENGTH_SHORT).show();
			l_list_unpaid.setAdapter(null);
		} else {

			SavedSharedPrefrence pref = new SavedSharedPrefrence();
			// The currency is read from saved preferences on every load, so a changed setting
			// shows on the next load.
			adapter = new AllDataAdapter(getActivity(), listentity, 1, pref.getCurrency(getActivity()));

			AnimationAdapter animAdapter = new SwingBottomInAnimationAdapter(adapter);
			// The animation adapter needs the list view in order to animate its rows.
			animAdapter.setAbsListView(l_list_unpaid);

			l_list_unpaid.setAdapter(animAdapter);

			// The "All Bills" entry carries ID_MARK_PAID.
			ActionItem viewItem = new ActionItem(ID_VIEW, "View/Edit", getResources().getDrawable(R.drawable.ic_add));
			ActionItem allBillsItem = new ActionItem(ID_MARK_PAID, "All Bills", getResources().getDrawable(R.drawable.ic_accept));
			ActionItem deleteItem = new ActionItem(ID_DELETE, "delete", getResources().getDrawable(R.drawable.ic_up));

			// Final so that the listeners below can capture this popup.
			final QuickAction mQuickAction = new QuickAction(getActivity());

			mQuickAction.addActionItem(viewItem);
			mQuickAction.addActionItem(allBillsItem);
			mQuickAction.addActionItem(deleteItem);

			mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
				@Override
				public void onItemClick(QuickAction quickAction, int pos, int actionId) {

					quickAction.getActionItem(pos);

					if (actionId == ID_VIEW)
					{

						ViewData();

					} else if (actionId == ID_MARK_PAID)
					{

						// Only bills with repeat "yes" and a repeattype above 1 reach the date
						// dialog; a type of 1 or lower gets a toast instead.
						if (listentity.get(mSelectedRow).getRepeat().equals("yes")) {
							String repeattype = listentity.get(mSelectedRow).getRepeattype();
							int type = Integer.parseInt(repeattype);
							if (type > 1) {
								ShowAllSubBillsData(mSelectedRow);
							} else {
								Toast.makeText(getActivity(), "All Bills are not available for minute,hour repeat",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(getActivity(), "All Bills are only for repeated bill", Toast.LENGTH_SHORT)
									.show();
						}
					} else
					{

						// The dateid and reminder id are read before remove, because remove shifts
						// every later row down by one position.
						String dateid = listentity.get(mSelectedRow).getDateid();
						databaseHandler.deletebills(dateid);

						int id = Integer.parseInt(listentity.get(mSelectedRow).getReminderid());
						// The reminder id is used as the alarm's request code when the alarm is
						// cancelled.
						CancelNotification(getActivity(), id);

						listentity.remove(mSelectedRow);
						adapter.notifyDataSetChanged();
						getCountForBills();

					}

				}
			});

			mQuickAction.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {

				}
			});

			l_list_unpaid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// The list view position indexes listentity directly.
					mSelectedRow = position;
					mQuickAction.show(view);

				}
			});
		}
	}

	/**
	 * Lists the dates of a repeating bill, from its due date up to but not including its
	 * repeat-upto date, stepping by the number of days its repeat type gives, and shows them in a
	 * dialog.
	 */
	protected void ShowAllSubBillsData(int mSelectedRow2) {
		// Only "no" is tested here; any other value is handled as repeating.
		if (listentity.get(mSelectedRow2).getRepeat().equals("no")) {
			Toast.makeText(getActivity(), "No repeat", Toast.LENGTH_LONG).show();
		} else {
			String date = listentity.get(mSelectedRow2).getDuedate();
			String enddateprev = listentity.get(mSelectedRow2).getRepeatupto();

			// Reverse the parts of the repeat-upto date to match the yyyy-MM-dd due date
			String enddate = enddateprev.split("-")[2] + "-" + enddateprev.split("-")[1] + "-"
					+ enddateprev.split("-")[0];

			Log.d("start_enddate", "AA " + date + "  " + enddate);

			String repeatcount = listentity.get(mSelectedRow2).getRepeatcount();
			String repeattype = listentity.get(mSelectedRow2).getRepeattype();
			List<String> list = null;

			Log.d("count", "AA  " + Integer.parseInt(repeattype));

			// The day step depends on repeattype: the count itself for 2, count × 7 for 3, count ×
			// 30 for 4 and count × 365 for 5. For example, count 2 with type 4 steps 60 days. Any
			// other type leaves list null, and null is then handed to the dialog.
			switch (Integer.parseInt(repeattype)) {
			case 2:

				list = getDaysBetweenDates(date, enddate, Integer.parseInt(repeatcount));

				break;
			case 3:
				list = getDaysBetweenDates(date, enddate, Integer.parseInt(repeatcount) * 7);

				break;
			case 4:
				list = getDaysBetweenDates(date, enddate, Integer.parseInt(repeatcount) * 30);

				break;
			case 5:
				list = getDaysBetweenDates(date, enddate, Integer.parseInt(repeatcount) * 365);

				break;

			default:
				break;
			}

			listentity.get(mSelectedRow2).getRepeatcount();
			String name = listentity.get(mSelectedRow2).getItemname();
			String price = listentity.get(mSelectedRow2).getAmount();

			ShowSubDialog(list, name, price);

		}
	}

	/**
	 * Each call builds a new dialog and stores it in the dialog field. requestWindowFeature must
	 * come before setContentView, or Android throws.
	 */
	private void ShowSubDialog(List<String> list, String name, String price) {
		dialog = new Dialog(getActivity());
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.all_sublist_dialog);
		dialog.setCancelable(true);

		dialog.show();

		ListView listviewsubdialog = (ListView) dialog.findViewById(R.id.listviewsubdialog);
		TextView close = (TextView) dialog.findViewById(R.id.textView1dfsdf);

		AllSubDataAdapter adp = new AllSubDataAdapter(getActivity(), list, name, price);
		listviewsubdialog.setAdapter(adp);

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses the dialog held in the field, which is the one most recently built.
				dialog.dismiss();

			}
		});

	}

	/**
	 * Builds a new dialog on each call, using the holo light theme on Honeycomb and later. It
	 * cannot be cancelled, so it stays on screen until hideProgDialog dismisses it.
	 */
	private void showProgDialog() {
		progress_dialog = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			progress_dialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
		} else {
			progress_dialog = new ProgressDialog(getActivity());
		}
		progress_dialog.setMessage(progress_dialog_msg);
		progress_dialog.setCancelable(false);
		progress_dialog.show();
	}

	public void CancelNotification(Context ctx, int notifyId) {
		try {
			Intent intent = new Intent(ctx, SampleAlarmReceiver.class);
			// AlarmManager matches alarms by an equivalent PendingIntent, so this cancels only an
			// alarm that was set with this receiver and the same request code.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, notifyId, intent, 0);
			AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies every field of the selected row into string extras; these keys must match the ones
	 * the edit screen reads.
	 */
	protected void ViewData() {

		Intent in = new Intent(getActivity(), EditFragment.class);
		in.putExtra("amount", listentity.get(mSelectedRow).getAmount());
		in.putExtra("category", listentity.get(mSelectedRow).getCategory());
		in.putExtra("dateid", listentity.get(mSelectedRow).getDateid());
		in.putExtra("duedate", listentity.get(mSelectedRow).getDuedate());
		in.putExtra("duedatehms", listentity.get(mSelectedRow).getDuedatehms());
		in.putExtra("itemname", listentity.get(mSelectedRow).getItemname());
		in.putExtra("notes", listentity.get(mSelectedRow).getNotes());
		in.putExtra("remindbeforedate", listentity.get(mSelectedRow).getReminderbeforedate());
		in.putExtra("reminder_id", listentity.get(mSelectedRow).getReminderid());
		in.putExtra("reminder_time", listentity.get(mSelectedRow).getRemindertime());
		in.putExtra("repeat", listentity.get(mSelectedRow).getRepeat());
		in.putExtra("repeat_count", listentity.get(mSelectedRow).getRepeatcount());
		in.putExtra("repeat_type", listentity.get(mSelectedRow).getRepeattype());
		in.putExtra("repeat_upto", listentity.get(mSelectedRow).getRepeatupto());
		in.putExtra("type", listentity.get(mSelectedRow).getType());
		in.putExtra("left_menutype", listentity.get(mSelectedRow).getLeft_status_uop());
		in.putExtra("paiddate", listentity.get(mSelectedRow).getCompletedate_paid());

		getActivity().startActivity(in);

	}

	/**
	 * Parses both strings as yyyy-MM-dd. It then collects the start date and each date countday
	 * days later, while that date falls strictly before the end date. For example, a step of 7
	 * with the end 20 days after the start gives the start, +7 and +14. A start date that is not
	 * before the end date gives an empty list.
	 */
	public static List<String> getDaysBetweenDates(String date, String endDateText, int countday) {
		Date startdate = null;
		Date enddate = null;

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			startdate = df.parse(date);
			enddate = df.parse(endDateText);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		List<String> dates = new ArrayList<String>();

		// Calendar.DATE addition rolls correctly across month and year ends, in the default time
		// zone.
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(startdate);

		while (calendar.getTime().before(enddate)) {
			Date result = calendar.getTime();
			dates.add(df.format(result));
			calendar.add(Calendar.DATE, countday);
		}
		return dates;
	}

	/**
	 * Recounts the bills and reloads the list each time the fragment resumes, so changes made in
	 * other screens appear here.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getCountForBills();

		loadTask();

	}

	/**
	 * Pushes three counts from the database into NavigationMain's static counters, then notifies
	 * NavigationMain.navigationAdapter so that the drawer redraws; that adapter must already be
	 * set when this runs.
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

}
