/*
 * Lists paid bills from the local database with their summed total, and lets the user open a bill
 * for editing or delete it. onActivityCreated opens the database and refreshes the navigation
 * counters; onResume refreshes them again and starts AsyncLoadData, which reads the paid rows and
 * sums their amounts off the main thread, then posts LOAD_DATA_SUCCESS to mHandler so ShowData
 * binds the list and total on the main thread. Tapping a row stores its position in mSelectedRow
 * and shows a QuickAction popup whose handlers use that position to open the edit screen or delete
 * the bill. listentity and totalprice are shared by the background task and the UI code.
 */
package br.velritix.fragments;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import br.velritix.adapter.PaidAdapter;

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

@SuppressLint("HandlerLeak")
public class PaidFragment extends Fragment {
	private TextView txtFragmentRoute;
	private AsyncLoadData asyncLoaddata;
	private ProgressDialog progress_dialog;
	private String progress_dialog_msg = "";
	/**
	 * Value 2 keeps it apart from SHOW_PROG_DIALOG (0) and HIDE_PROG_DIALOG (1), the other codes
	 * mHandler switches on.
	 */
	final private int LOAD_DATA_SUCCESS = 2;
	DatabaseHandler databaseHandler;
	ArrayList<ShowDataEntity> listentity;
	PaidAdapter adapter;
	ListView l_list_unpaid;
	SavedSharedPrefrence pref;
	/**
	 * Running sum of listentity amounts, rebuilt from zero by both doInBackground and
	 * ShowAllamount and shown through toString, so amounts 10.50 and 4.25 display as 14.75 after
	 * the currency prefix.
	 */
	BigDecimal totalprice=new BigDecimal("0");
	TextView txtFragmentRoutekkkprice;
	TextView txtFragmentRoutekkk_text;
	/**
	 * Position of the last tapped row, used as an index into listentity by ViewData and by the
	 * delete action; it stays 0 until a row is tapped.
	 */
	private int mSelectedRow = 0;
	private ImageView mMoreIv = null;
	private static final int ID_VIEW = 1;
	private static final int ID_MARK_PAID = 2;
	private static final int ID_DELETE = 3;
	private final int SHOW_PROG_DIALOG = 0;
	private final int HIDE_PROG_DIALOG = 1;
	private boolean searchCheck;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragmentroute, container,
				false);
		txtFragmentRoute = (TextView) rootView
				.findViewById(R.id.txtFragmentRoute);
		txtFragmentRoute.setText("This is the route fragments");
		l_list_unpaid=(ListView) rootView.findViewById(R.id.l_list_unpaid);
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		return rootView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		pref = new SavedSharedPrefrence();
		// The ad view and both total labels are looked up in the hosting activity's layout rather
		// than rootView, so that activity must contain these ids.
		AdView adView = (AdView)getActivity().findViewById(R.id.adViewnn);
		AdRequest adRequest = new AdRequest.Builder()
	    .build();
		adView.loadAd(adRequest);
		txtFragmentRoutekkkprice	=(TextView) getActivity().findViewById(R.id.txtFragmentRoutekkkprice);
		txtFragmentRoutekkk_text=(TextView) getActivity().findViewById(R.id.txtFragmentRoutekkk_text);
   		// The database is created before it is opened; an IOException from creation becomes an
   		// Error, which ends the app instead of continuing without a database.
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
		// Fills the navigation drawer counters as soon as the database is open, before any list
		// data loads.
		getCountForBills();
	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu, menu);
		// Only the add action is shown here; search stays hidden, so the menu_search branch below
		// is reached only if another screen exposes it.
		menu.findItem(R.id.menu_add).setVisible(true);
		menu.findItem(R.id.menu_update).setVisible(false);
		menu.findItem(R.id.menu_search).setVisible(false);
		this.searchCheck = false;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_add:
			getActivity()
					.startActivity(
							new Intent(getActivity(),
									AddFragmentActivity.class));
			break;
		case R.id.menu_search:
			searchCheck = true;
			break;
		}
		// Returns true for every item, so items not handled in the switch are still reported as
		// consumed.
		return true;
	}


	/**
	 * An AsyncTask instance can execute only once, so a new one is created per load; a load
	 * already running is left alone rather than started twice.
	 */
	private void loadTask() {
		if (asyncLoaddata == null
				|| asyncLoaddata.getStatus() != AsyncTask.Status.RUNNING) {
			asyncLoaddata = (AsyncLoadData) new AsyncLoadData();
			asyncLoaddata
					.execute(new Void[0]);
		}
	}
	private void hideProgDialog() {
		if ((progress_dialog != null) && progress_dialog.isShowing()) {
			progress_dialog.dismiss();
		}
	}

    class AsyncLoadData extends AsyncTask<Void, Void, Void> {

		boolean flag=false;
        @Override
        protected Void doInBackground(Void... params) {
            progress_dialog_msg = "loading";
            listentity= databaseHandler.ShowAllPaid();
            // Start from zero so repeated loads do not add up the previous total
            totalprice = new BigDecimal("0");
            for(int i=0;i<listentity.size();i++){
				totalprice = totalprice.add(new BigDecimal(listentity.get(i).getAmount()));
            	Log.d("Ritesh", "AA "+listentity.get(i).getCategory());
            	Log.d("Ritesh1", "AA "+listentity.get(i).getType());
            	Log.d("Ritesh2", "AA "+listentity.get(i).getItemname());
            }
            
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
			try {
				// onPostExecute runs on the main thread; routing through mHandler defers ShowData
				// to the next message-loop pass.
				mHandler.sendEmptyMessage(LOAD_DATA_SUCCESS);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
    /**
     * Sets the total label first. With an empty list it shows a toast and clears the list.
     */
    protected void ShowData() {
    	txtFragmentRoutekkk_text.setText("Total Paid");
    	txtFragmentRoutekkkprice.setText(pref.getCurrency(getActivity())+totalprice.toString());		
    	if (listentity.size() == 0) {
    		Toast.makeText(getActivity(), "No data", Toast.LENGTH_SHORT).show();
    		// Clearing the adapter removes stale rows when the last paid bill has been deleted or
    		// none exist.
    		l_list_unpaid.setAdapter(null);
    	}else {
			adapter=new PaidAdapter(getActivity(), listentity,1, pref.getCurrency(getActivity()));
			// The swing-in animation wraps PaidAdapter and needs the list view set before it
			// becomes that list's adapter.
			AnimationAdapter animAdapter = new SwingBottomInAnimationAdapter(adapter);
			animAdapter.setAbsListView(l_list_unpaid);
			l_list_unpaid.setAdapter(animAdapter);
			
            // The popup and its listeners are rebuilt on every ShowData call, so they always
            // capture the current adapter and list.
            final ActionItem viewItem = new ActionItem(ID_VIEW, "View/Edit",getResources().getDrawable(R.drawable.ic_add));
            final ActionItem deleteItem = new ActionItem(ID_DELETE, "delete", getResources().getDrawable(R.drawable.ic_up));
            final QuickAction mQuickAction= new QuickAction(getActivity());
            mQuickAction.addActionItem(viewItem);
            mQuickAction.addActionItem(deleteItem);
            mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                @Override
                public void onItemClick(QuickAction quickAction, int pos, int actionId) {
                    quickAction.getActionItem(pos);
                    // Any action id other than ID_VIEW is treated as delete.
                    if (actionId == ID_VIEW) {
                        ViewData();
                    } else {
						// Both ids are read before listentity.remove shifts the indices; the bill
						// row is deleted by dateid, its alarm is cancelled using the reminder id
						// parsed as an int, then the list, counters and total are refreshed
						// without reloading from the database.
						String dateid = listentity.get(mSelectedRow).getDateid();
						databaseHandler.deletebills(dateid);
						int id = Integer.parseInt(listentity.get(mSelectedRow).getReminderid());
						CancelNotification(getActivity(), id);
						listentity.remove(mSelectedRow);
						adapter.notifyDataSetChanged();
						getCountForBills();
						ShowAllamount();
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
                mSelectedRow = position;
                mQuickAction.show(view);
            }
        });
                
		}
    	

	}
    private void showProgDialog() {
		progress_dialog = null;
		// API 11 and later get the holo light dialog theme; older versions use the default
		// constructor.
		if (Build.VERSION.SDK_INT >= 11) {
			progress_dialog = new ProgressDialog(getActivity(),
					AlertDialog.THEME_HOLO_LIGHT);
		} else {
			progress_dialog = new ProgressDialog(getActivity());
		}
		progress_dialog.setMessage(progress_dialog_msg);
		progress_dialog.setCancelable(false);
		progress_dialog.show();
	}
    
    
    @SuppressLint("HandlerLeak")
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
			return false;
		}
	});
    /**
     * Rebuilds a broadcast PendingIntent for SampleAlarmReceiver with notifyId as its request
     * code; AlarmManager cancels only an alarm whose intent and request code match the ones used
     * when it was scheduled.
     */
    public void CancelNotification(Context ctx, int notifyId) {
        try {
			Intent intent = new Intent(ctx, SampleAlarmReceiver.class);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx,
					notifyId, intent, 0);
			AlarmManager alarmManager = (AlarmManager) ctx
					.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs three count queries on the calling thread and pushes them into NavigationMain's static
	 * counters, then redraws the navigation list.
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
     * Copies every field of the selected bill into extras keyed by name and opens EditFragment as
     * an activity, so that screen reads its state from these keys.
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
     * Recomputes the total from the in-memory list after a deletion, without querying the database
     * again.
     */
    protected void ShowAllamount() {
		totalprice=new BigDecimal("0");
		for (int i = 0; i < listentity.size(); i++) {
			totalprice = totalprice.add(new BigDecimal(listentity.get(i).getAmount()));
		Log.d("Ritesh", "AA "+listentity.get(i).getCategory());
		}
		if (totalprice != null) {
			txtFragmentRoutekkkprice.setText(pref.getCurrency(getActivity())+totalprice.toString());
		}
		else {
			txtFragmentRoutekkkprice.setText(pref.getCurrency(getActivity())+"0");
		}
	}
    
    @Override
    public void onResume() {
        super.onResume();
        getCountForBills();
		loadTask();
    }
}
