/*
 * Lists the bills whose dates fall between two fixed yyyy-MM-dd bounds, with a popup on each row
 * to view, mark paid or delete. onActivityCreated opens the database and starts AsyncLoadData. The
 * task posts SHOW_PROG_DIALOG, queries into listentity on a worker thread, then posts
 * HIDE_PROG_DIALOG and LOAD_DATA_SUCCESS so that mHandler's callback dismisses the dialog and runs
 * ShowData. A row tap records mSelectedRow, which the popup's action listener uses to pick the
 * bill it updates, unschedules and removes from the list.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.velritix.adapter.OverdueAdapter;

import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.almelix.billsreminder.ActionItem;
import com.almelix.billsreminder.QuickAction;
import com.almelix.billsreminder.R;
import com.almelix.billsreminder.SampleAlarmReceiver;
import com.utils.SavedSharedPrefrence;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SearchFragment3 extends Fragment {

	private TextView txtFragmentRoute;
	String category, type;
	Spinner spinnercat_search, spinnertype_search;
	String[] strarycat, strarytype;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.searchfragment2, container,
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

		setHasOptionsMenu(true);

		category = "Car";
		type = "Payable";

		Initui();
		// A failed create becomes an Error and a SQLException is rethrown, so loadTask only runs
		// against an open database.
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
		// Initui and opening the database must both come first, since the load queries
		// databaseHandler and ShowData fills listsearchfragk.
		loadTask();
	}

	/**
	 * Only the list is bound here, through the activity's view hierarchy with id listsearchfrag3.
	 */
	private void Initui() {
		listsearchfragk = (ListView) getActivity().findViewById(
				R.id.listsearchfrag3);

	}

	private AsyncLoadData asyncLoaddata;

	/**
	 * A new task starts only when none exists or the previous one has left RUNNING; a call made
	 * during a load is ignored.
	 */
	private void loadTask() {
		if (asyncLoaddata == null || asyncLoaddata.getStatus() != AsyncTask.Status.RUNNING) {
			asyncLoaddata = new AsyncLoadData();
			this.asyncLoaddata.execute(new Void[0]);
		}
	}

	private boolean searchCheck;

	OverdueAdapter adapter;
	private ProgressDialog progress_dialog;
	private String progress_dialog_msg = "";

	class AsyncLoadData extends AsyncTask<Void, Void, Void> {
		boolean flag = false;

		@Override
		protected Void doInBackground(Void... params) {
			progress_dialog_msg = "loading";
			// Posting through mHandler lets showProgDialog run on the Handler's looper thread
			// rather than this worker thread; the dialog shows the progress_dialog_msg set just
			// above.
			mHandler.sendEmptyMessage(SHOW_PROG_DIALOG);

			// Both bounds are fixed strings in yyyy-MM-dd form, so every load queries the same
			// range.
			String PrvvDate = "2014-06-02";
			String nextDate = "2014-08-02";

			// listentity is assigned here on the worker thread; ShowData reads it only after
			// onPostExecute posts LOAD_DATA_SUCCESS.
			listentity = databaseHandler.ShowAlldatabetweenmonth(PrvvDate,
					nextDate);
			Log.d("Riteshsize", "AA " + listentity.size());

			for (int i = 0; i < listentity.size(); i++) {
				Log.d("Ritesh", "AA " + listentity.get(i).getCategory());
				Log.d("Ritesh1", "AA " + listentity.get(i).getType());
				Log.d("Ritesh2", "AA " + listentity.get(i).getItemname());
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Void unused) {
			// This is executed on UI thread.
			try {

				// The two messages are queued in order, so the dialog is dismissed before ShowData
				// builds the list.
				mHandler.sendEmptyMessage(HIDE_PROG_DIALOG);
				mHandler.sendEmptyMessage(LOAD_DATA_SUCCESS);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	protected void ShowData() {

		// As in SearchFragment2, an empty result clears the list.
		if (listentity.size() == 0) {
			Toast.makeText(getActivity(), "No data", Toast.LENGTH_LONG).show();
			listsearchfragk.setAdapter(null);
		} else {
			// A non-empty result is shown through an OverdueAdapter (mode 1, currency from
			// preferences) wrapped in a swing-in animation adapter, with a popup holding
			// View/Edit, Mark as Paid and delete.
			SavedSharedPrefrence pref = new SavedSharedPrefrence();
			adapter = new OverdueAdapter(getActivity(), listentity, 1,
					pref.getCurrency(getActivity()));
			AnimationAdapter animAdapter = new SwingBottomInAnimationAdapter(
					adapter);
			animAdapter.setAbsListView(listsearchfragk);
			listsearchfragk.setAdapter(animAdapter);
			ActionItem viewItem = new ActionItem(ID_VIEW, "View/Edit",
					getResources().getDrawable(R.drawable.ic_add));
			ActionItem markPaidItem = new ActionItem(ID_MARK_PAID,
					"Mark as Paid", getResources()
							.getDrawable(R.drawable.ic_accept));
			ActionItem deleteItem = new ActionItem(ID_DELETE, "delete",
					getResources().getDrawable(R.drawable.ic_up));

			final QuickAction mQuickAction = new QuickAction(getActivity());

			mQuickAction.addActionItem(viewItem);

			mQuickAction.addActionItem(markPaidItem);
			mQuickAction.addActionItem(deleteItem);

			mQuickAction
					.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
						@Override
						public void onItemClick(QuickAction source, int pos,
								int actionId) {

							ActionItem actionItem = source
									.getActionItem(pos);

							// View/Edit only shows a toast with the row index, for example "Add
							// item selected on row 2" after tapping the third row.
							if (actionId == ID_VIEW) {
								Toast.makeText(
										getActivity(),
										"Add item selected on row "
												+ mSelectedRow,
										Toast.LENGTH_SHORT).show();
							} else if (actionId == ID_MARK_PAID) {
								// Marking paid stores today as the paid date, cancels the alarm and
								// removes the row from the in-memory list.
								databaseHandler.markaspaidbills(listentity.get(
										mSelectedRow).getDateid(), new SimpleDateFormat("yyyy-MM-dd").format(new Date()));

								// Here the bill is marked paid before the reminder id is parsed,
								// so a non-numeric id throws after the database update and before
								// the alarm and the row are touched.
								int id = Integer.parseInt(listentity
										.get(mSelectedRow).getReminderid());
								CancelNotification(getActivity(), id);
								listentity.remove(mSelectedRow);
								adapter.notifyDataSetChanged();

							} else {
								// Delete parses the id first, so a bad id leaves everything
								// unchanged. It then deletes by dateid, cancels the alarm, drops
								// the row and toasts the item title, for example "delete item
								// selected on row 0".
								int id = Integer.parseInt(listentity
										.get(mSelectedRow).getReminderid());

								String dateid = listentity.get(
										mSelectedRow).getDateid();
								databaseHandler.deletebills(dateid);
								CancelNotification(getActivity(), id);
								listentity.remove(mSelectedRow);
								adapter.notifyDataSetChanged();

								Toast.makeText(
										getActivity(),
										actionItem.getTitle()
												+ " item selected on row "
												+ mSelectedRow,
										Toast.LENGTH_SHORT).show();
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
							// Recorded before show, so that the action chosen in the popup applies
							// to this row.
							mSelectedRow = position;
							mQuickAction.show(view);
						}
					});

		}

	}

	/**
	 * Creates a non-cancelable dialog on each call, Holo light on API 11 and above, showing
	 * progress_dialog_msg.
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

	/**
	 * Message codes for mHandler; the callback returns false, so the Handler's own handleMessage
	 * also receives each message.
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

	private void hideProgDialog() {
		if (progress_dialog != null && progress_dialog.isShowing()) {
			progress_dialog.dismiss();
		}
	}

	private static final int ID_VIEW = 1;

	private static final int ID_MARK_PAID = 2;
	private static final int ID_DELETE = 3;
	private int mSelectedRow = 0;

	private ImageView mMoreIv = null;

	/**
	 * Cancels the alarm whose PendingIntent targets SampleAlarmReceiver with request code
	 * notifyId; any failure is printed and swallowed.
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

}
