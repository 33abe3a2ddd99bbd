/*
 * Shows bills filtered by two spinners, category and type, in a list, with a popup on each row to
 * view/edit or delete that bill. onActivityCreated opens the database, pushes bill counts to
 * NavigationMain and starts AsyncLoadData, and each spinner change starts another load. The task
 * queries on a worker thread, then posts LOAD_DATA_SUCCESS to mHandler, whose callback runs
 * ShowData to rebuild the adapter and popup over listentity. A row tap stores mSelectedRow, which
 * the popup's action listener and ViewData then read to pick the bill to open, delete or
 * unschedule.
 */
package br.velritix.fragments;

import android.app.AlarmManager;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.utils.ListConstant;
import com.utils.SavedSharedPrefrence;

import java.io.IOException;
import java.util.ArrayList;

public class SearchFragment2 extends Fragment {

	/**
	 * Spinner positions kept as strings and passed as they are to ShowAlldataCatandtype; "0"
	 * stands for the first entry of each spinner's array.
	 */
	String category, type;
	Spinner spinnercat_search, spinnertype_search;
	String[] strarycat, strarytype;

	private TextView txtFragmentRoute;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.searchfragment1, container,
				false);
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return rootView;
	}

	ListView listsearchfragk;
	ArrayList<ShowDataEntity> listentity;

	DatabaseHandler databaseHandler;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The ad view is looked up in the activity's view hierarchy and loaded with a default
		// request.
		AdView adView = (AdView) getActivity().findViewById(R.id.adViewnn_sec);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Both filters start at the first entry, matching the spinners' initial positions, so the
		// first load agrees with what the spinners show.
		category = "0";
		type = "0";
		// Initui must run before loadTask, because ShowData writes into the list view it binds.
		Initui();
		// A failed create becomes an Error and a SQLException is rethrown, so the fragment never
		// continues without an open database; getCountForBills and loadTask below both query it.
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

		getCountForBills();
		loadTask();

		strarycat = getResources().getStringArray(R.array.category);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item, strarycat);
		dataAdapter.setDropDownViewResource(R.layout.spinner_item);
		spinnercat_search.setAdapter(dataAdapter);

		// onItemSelected gets the zero-based position, so choosing the third category sets
		// category to "2" and reloads. Every selection report, including the spinner's first one
		// after setAdapter, goes through loadTask.
		spinnercat_search
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						category = "" + arg2;
						loadTask();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		strarytype = getResources().getStringArray(R.array.typeary);
		ListConstant.getListDmy();
		ArrayAdapter<String> dataAdaptertype = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item,
				strarytype);
		dataAdaptertype.setDropDownViewResource(R.layout.spinner_item);
		spinnertype_search.setAdapter(dataAdaptertype);
		spinnertype_search
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						type = "" + arg2;

						loadTask();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
	}

	/**
	 * Binds the spinners and the list through the activity's view hierarchy, which by
	 * onActivityCreated contains this fragment's inflated layout.
	 */
	private void Initui() {
		spinnercat_search = (Spinner) getActivity().findViewById(
				R.id.spinnercat_search);
		spinnertype_search = (Spinner) getActivity().findViewById(
				R.id.spinnertype_search);
		listsearchfragk = (ListView) getActivity().findViewById(
				R.id.listsearchfragk);

	}

	private AsyncLoadData asyncLoaddata;

	/**
	 * At most one load runs at a time. A fresh AsyncLoadData is built because an AsyncTask
	 * executes only once, and a call made while the last task is still RUNNING is ignored, not
	 * queued.
	 */
	private void loadTask() {

		if (asyncLoaddata == null || asyncLoaddata.getStatus() != AsyncTask.Status.RUNNING) {
			asyncLoaddata = new AsyncLoadData();
			this.asyncLoaddata.execute(new Void[0]);
		}

	}

	private boolean searchCheck;


	AllDataAdapter adapter;
	private ProgressDialog progress_dialog;
	private String progress_dialog_msg = "";
	/**
	 * Reads the bills for the current category and type. The query takes the field values at the
	 * moment doInBackground runs, so a spinner change made during a running load is not picked up
	 * by that load.
	 */
	class AsyncLoadData extends AsyncTask<Void, Void, Void> {
		boolean flag = false;
		ArrayList<ShowDataEntity> loaded;

		@Override
		protected Void doInBackground(Void... params) {
			progress_dialog_msg = "loading";
			// The worker thread fills loaded. listentity, which the rows' taps read, is replaced
			// on the UI thread in onPostExecute, just before ShowData shows the new list.
			loaded = databaseHandler.ShowAlldataCatandtype(category,
					type);
			Log.d("Riteshsize", "AA " + loaded.size());
			for (int i = 0; i < loaded.size(); i++) {
				Log.d("Ritesh", "AA " + loaded.get(i).getCategory());
				Log.d("Ritesh1", "AA " + loaded.get(i).getType());
				Log.d("Ritesh2", "AA " + loaded.get(i).getItemname());
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Void unused) {
			// This is executed on UI thread.
			listentity = loaded;
			try {
				// Posting, rather than calling ShowData directly, routes the rebuild through
				// mHandler's callback, whose try/catch prints any exception from ShowData.
				mHandler.sendEmptyMessage(LOAD_DATA_SUCCESS);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	/**
	 * Rebuilds the list from listentity on every call. An empty result shows a toast and clears
	 * the adapter. Otherwise a new AllDataAdapter (mode 1, currency from preferences) is wrapped
	 * in a swing-in animation adapter, and a fresh QuickAction gets View/Edit and delete items.
	 */
	protected void ShowData() {

		if (listentity.size() == 0) {
			Toast.makeText(getActivity(), "No data", Toast.LENGTH_SHORT).show();
			listsearchfragk.setAdapter(null);
		} else {
			SavedSharedPrefrence pref = new SavedSharedPrefrence();
			adapter = new AllDataAdapter(getActivity(), listentity, 1,
					pref.getCurrency(getActivity()));
			AnimationAdapter animAdapter = new SwingBottomInAnimationAdapter(
					adapter);
			// The animation adapter is given the list view before it becomes that list's adapter.
			animAdapter.setAbsListView(listsearchfragk);
			listsearchfragk.setAdapter(animAdapter);
			ActionItem viewItem = new ActionItem(ID_VIEW, "View/Edit",
					getResources().getDrawable(R.drawable.ic_add));


			ActionItem deleteItem = new ActionItem(ID_DELETE, "delete",
					getResources().getDrawable(R.drawable.ic_up));

			final QuickAction mQuickAction = new QuickAction(getActivity());

			mQuickAction.addActionItem(viewItem);

			mQuickAction.addActionItem(deleteItem);

			mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
				@Override
				public void onItemClick(QuickAction source, int pos,
						int actionId) {

					source.getActionItem(pos);

					// Any action id other than ID_VIEW and ID_MARK_PAID falls to the delete
					// branch; this popup holds only the View/Edit and delete items.
					if (actionId == ID_VIEW) {

						ViewData();

					} else if (actionId == ID_MARK_PAID) {
						listentity.get(mSelectedRow).getDateid();
						adapter.notifyDataSetChanged();
					} else {

						// The reminder id is parsed before anything is deleted, so a non-numeric
						// id throws NumberFormatException and leaves the database row, the alarm
						// and the list unchanged. After that the bill is deleted by dateid, its
						// alarm cancelled, the row dropped, the list redrawn and the navigation
						// counters recounted.
						int id = Integer.parseInt(listentity
								.get(mSelectedRow).getReminderid());

						String dateid = listentity.get(mSelectedRow)
								.getDateid();
						databaseHandler.deletebills(dateid);
						CancelNotification(getActivity(), id);
						listentity.remove(mSelectedRow);
						adapter.notifyDataSetChanged();
						getCountForBills();
					}

				}

			});

			mQuickAction
					.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {

						}
					});

			listsearchfragk
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// mSelectedRow is shared with the popup listener and ViewData, so it
							// is set before show; tapping the third row sets it to 2.
							mSelectedRow = position;


							mQuickAction.show(view);

						}
					});

		}

	}

	/**
	 * Builds a new non-cancelable dialog on each call, using the Holo light theme on API 11 and
	 * above, with whatever progress_dialog_msg holds at that moment.
	 */
	private void showProgDialog() {
		progress_dialog = null;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			progress_dialog = new ProgressDialog(getActivity(),
					ProgressDialog.THEME_HOLO_LIGHT);
		} else {
			progress_dialog = new ProgressDialog(getActivity());
		}

		progress_dialog.setMessage(progress_dialog_msg);
		progress_dialog.setCancelable(false);
		progress_dialog.show();
	}


	private void hideProgDialog() {
		if (progress_dialog != null && progress_dialog.isShowing()) {
			progress_dialog.dismiss();
		}

	}

	/**
	 * Message codes handled by mHandler. The callback returns false, so a handled message is also
	 * passed on to the Handler's own handleMessage.
	 */
	private final int LOAD_DATA_SUCCESS = 2;
	private final int SHOW_PROG_DIALOG = 0;
	private final int HIDE_PROG_DIALOG = 1;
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

	private static final int ID_VIEW = 1;

	private static final int ID_MARK_PAID = 2;
	private static final int ID_DELETE = 3;
	private int mSelectedRow = 0;

	private ImageView mMoreIv = null;

	/**
	 * Rebuilds a broadcast PendingIntent for SampleAlarmReceiver with notifyId as its request code
	 * and cancels it. AlarmManager removes alarms whose PendingIntent matches, so this clears only
	 * an alarm set with the same receiver and the same id. Any exception is printed and swallowed.
	 */
	public void CancelNotification(Context ctx, int notifyId) {
		try {
			Intent alarmIntent = new Intent(ctx, SampleAlarmReceiver.class);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx,
					notifyId, alarmIntent, 0);
			AlarmManager alarmManager = (AlarmManager) ctx
					.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the paid, overdue and upcoming totals, stores them in NavigationMain's static counters
	 * and refreshes its navigation adapter. It needs an open databaseHandler, so it runs after
	 * opendatabase and again after each delete.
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

	/**
	 * Copies the fields of the selected row into extras under fixed keys and starts EditFragment
	 * as an activity; mSelectedRow must index a row that is still in listentity.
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
		in.putExtra("paiddate", listentity.get(mSelectedRow)
				.getCompletedate_paid());

		getActivity().startActivity(in);

	}
}
