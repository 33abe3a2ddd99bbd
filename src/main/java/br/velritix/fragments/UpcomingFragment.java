/*
 * Shows the upcoming bills as an animated list with a running total, and lets the user view, mark
 * as paid or delete a bill from a popup. On each resume the navigation counters are refreshed from
 * the database and a background task reloads the upcoming rows and sums their amounts. The task's
 * completion is posted to a Handler, which builds the adapter and popup on the UI thread. The
 * database handler opened in onActivityCreated is shared by the loader and every action, and
 * mSelectedRow, set when a row is tapped, tells each action which entry of listentity to use.
 * After a mark-paid or delete, the row is removed locally and the counters and total are
 * recomputed rather than reloaded.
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

import br.velritix.adapter.UpcomingAdapter;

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

public class UpcomingFragment extends Fragment {
	DatabaseHandler databaseHandler;
	SavedSharedPrefrence pref;

	/**
	 * Rows from the last load; each background load replaces it, and mark-paid and delete shrink
	 * it in place.
	 */
	ArrayList<ShowDataEntity> listentity;
	UpcomingAdapter adapter;
	Dialog dialog; 
	private boolean searchCheck;
	private AsyncLoadData asyncLoaddata;
	ListView l_list_unpaid;
	private TextView txtFragmentRoute;
	TextView txtFragmentRoutekkkprice,txtFragmentRoutekkk_text;
	private String progress_dialog_msg = "";
	
	private ProgressDialog progress_dialog;
	/**
	 * Message codes for mHandler; they must stay distinct because handleMessage switches on them.
	 */
	private final int LOAD_DATA_SUCCESS = 2;
	/**
	 * Position of the last tapped row, read by View/Edit, Mark as Paid and Delete as a direct
	 * index into listentity.
	 */
	private int mSelectedRow = 0;
	private ImageView mMoreIv = null;

	/**
	 * Sum of the amounts in listentity, written on the background thread in doInBackground and
	 * read on the UI thread afterwards.
	 */
	BigDecimal totalprice=new BigDecimal("0");
	
	/**
	 * Action ids handed to QuickAction and returned in onItemClick to choose what to do.
	 */
	private static final int ID_VIEW = 1;
	private static final int ID_MARK_PAID = 2;
	private static final int ID_DELETE = 3;

	private final int SHOW_PROG_DIALOG = 0;
	private final int HIDE_PROG_DIALOG = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragmentroute, container, false);
		txtFragmentRoute = (TextView) rootView.findViewById(R.id.txtFragmentRoute);
		txtFragmentRoute.setText("This is the route fragments");
		l_list_unpaid = (ListView) rootView.findViewById(R.id.l_list_unpaid);
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		return rootView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		pref=new SavedSharedPrefrence();
		AdView adView = (AdView) getActivity().findViewById(R.id.adViewnn);
		AdRequest adRequest = new AdRequest.Builder().build();
		// The total label and its caption are looked up in the activity's view, not this
		// fragment's root, so they must exist in the hosting layout.
		txtFragmentRoutekkkprice = (TextView) getActivity().findViewById(R.id.txtFragmentRoutekkkprice);
		txtFragmentRoutekkk_text = (TextView) getActivity().findViewById(R.id.txtFragmentRoutekkk_text);
		adView.loadAd(adRequest);
		// An IOException from createdatabase becomes an Error, so the fragment cannot go on
		// without a database.
		try {
			databaseHandler = new DatabaseHandler(getActivity());
			databaseHandler.createdatabase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		try {
			// The database must be open here because onResume, which runs after this, queries it
			// at once.
			databaseHandler.opendatabase();
		} catch (SQLException sqle) {
			throw sqle;
		}
	}
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
       
        inflater.inflate(R.menu.menu, menu);
        // Only the add item is shown; update and search are hidden.
        menu.findItem(R.id.menu_add ).setVisible(true);
        menu.findItem(R.id.menu_update ).setVisible(false);
        menu.findItem(R.id.menu_search ).setVisible(false);
        searchCheck = false;
        
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_add:
			getActivity().startActivity(new Intent(getActivity(), AddFragmentActivity.class));
			break;
		case R.id.menu_search:
			searchCheck = true;
			break;
		default:
			break;
		}

		
		// True is returned for every item, unknown ones included, so the event always counts as
		// handled here.
		return true;
	}
	
	private void loadTask() {
        // A finished AsyncTask cannot run again, so a fresh one is made; a load that is still
        // running is left alone rather than started twice.
        if (asyncLoaddata == null || asyncLoaddata.getStatus() != AsyncTask.Status.RUNNING) {
        	asyncLoaddata = new AsyncLoadData();
        	asyncLoaddata.execute();
        }
    }Handler mHandler = new Handler(new Handler.Callback() {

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
							// Exceptions while building the list are printed and not rethrown.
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
	/**
	 * Loads the upcoming rows off the UI thread, sums them, then hands off to mHandler.
	 */
	class AsyncLoadData extends AsyncTask<Void, Void, Void> {
		boolean flag = false;


		@Override
		protected Void doInBackground(Void... params) {
			progress_dialog_msg="loading";
			// Replaces the shared list wholesale; the screen keeps showing the old rows until
			// ShowData runs.
			listentity = databaseHandler.ShowAllUpcomingReminderData();

			// the list is reloaded on every resume, so the total starts again from zero
			totalprice=new BigDecimal("0");
			for (int i = 0; i < listentity.size(); i++) {
				// Example: amounts 10.5 and 4.25 give a total of 14.75.
				totalprice = totalprice.add(new BigDecimal(listentity.get(i).getAmount()));
				Log.d("Tracer", "AA "+listentity.get(i).getCategory());
				Log.d("Tracer1", "AA "+listentity.get(i).getType());
				Log.d("Tracer2", "AA "+listentity.get(i).getItemname());

			}
			return null;

		}



		@Override
		protected void onPostExecute(Void result) {
			
			
			try {
				// onPostExecute already runs on the UI thread; sending the message queues ShowData
				// for a later pass of the loop.
				mHandler.sendEmptyMessage(LOAD_DATA_SUCCESS);

			} catch (Exception e) {
				e.printStackTrace();
			}

			
		}

	}
	/**
	 * Shows the total as the currency prefix followed by the plain BigDecimal text, so a prefix of
	 * $ and a total of 14.75 read $14.75, then binds the list and the row popup.
	 */
	protected void ShowData() {
		txtFragmentRoutekkk_text.setText("Total Upcoming");
		if(totalprice!=null){
			txtFragmentRoutekkkprice.setText(pref.getCurrency(getActivity())+totalprice);
		}else{
			txtFragmentRoutekkkprice.setText(pref.getCurrency(getActivity())+"0");
		}
		// With an empty list a toast is shown and the list is cleared, so no old row is left to
		// tap.
		if(listentity.size()==0){
			Toast.makeText(getActivity(), "No data",Toast.LENGTH_SHORT).show();
			l_list_unpaid.setAdapter(null);
		}else{
			
		
		adapter = new UpcomingAdapter(getActivity(), listentity,1,pref.getCurrency(getActivity()));
		
		// The swing-in adapter wraps the real one and is given the list view before being set on
		// it, so it can animate rows as they appear.
		AnimationAdapter animAdapter = new SwingBottomInAnimationAdapter(adapter);	
		animAdapter.setAbsListView(l_list_unpaid);

		l_list_unpaid.setAdapter(animAdapter);
		
		
		ActionItem viewItem = new ActionItem(ID_VIEW, "View/Edit", getResources().getDrawable(R.drawable.ic_add));
        ActionItem markPaidItem = new ActionItem(ID_MARK_PAID, "Mark as Paid", getResources().getDrawable(R.drawable.ic_accept));
        ActionItem deleteItem = new ActionItem(ID_DELETE, "delete", getResources().getDrawable(R.drawable.ic_up));
   
        // One popup is built per load and shared by all rows; the tapped row is tracked through
        // mSelectedRow, not through the popup.
        final QuickAction mQuickAction  = new QuickAction(getActivity());

        mQuickAction.addActionItem(viewItem);
        mQuickAction.addActionItem(markPaidItem);
        mQuickAction.addActionItem(deleteItem);
    
		mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
		@Override
			public void onItemClick(QuickAction quickAction, int pos, int actionId) {
		      quickAction.getActionItem(pos);
		      // The final else handles ID_DELETE and any other id.
		      if(actionId== ID_VIEW){
		    	  ViewData();
		      }else if (actionId == ID_MARK_PAID) {
		    	 
		    	  ShowDrumDialog();
		    	

		      } else { 
		    	  // The bill is deleted by its date id, then its alarm is cancelled using the
		    	  // reminder id, which must parse as an int or NumberFormatException is thrown.
		    	  String dateid=listentity.get(mSelectedRow).getDateid();
		    	  databaseHandler.deletebills(dateid);
		    	  int id=Integer.parseInt(listentity.get(mSelectedRow).getReminderid());
		    	  CancelNotification(getActivity(), id);
		    	  // The row is removed only after the database change, keeping listentity aligned
		    	  // with the rows shown; counters come from the database again and the total from
		    	  // the remaining list.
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
            	// The position is saved before showing the popup, since the popup's click callback
            	// carries no row of its own.
            	mSelectedRow = position;
                mQuickAction.show(view);
            	
            }
        });
	}
       
}protected void ShowAllamount() {
	// Recomputes the total from the rows still in listentity, so removing a 10.5 bill from a 14.75
	// total leaves 4.25.
	totalprice=new BigDecimal("0");
	for (int i = 0; i < listentity.size(); i++) {
		totalprice = totalprice.add(new BigDecimal(listentity.get(i).getAmount()));
		Log.d("Tracer", "AA "+listentity.get(i).getCategory());


	}

	if(totalprice!=null){
		txtFragmentRoutekkkprice.setText(pref.getCurrency(getActivity())+totalprice);
	}else{
		txtFragmentRoutekkkprice.setText(pref.getCurrency(getActivity())+"0");
	}

}protected void ViewData() {
	// Opens the edit screen with each field of the selected row as a string-keyed extra; the
	// receiving side reads them by these keys.
	Intent in=new Intent(getActivity(), EditFragment.class);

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
	
}private void showProgDialog() {
	progress_dialog = null;

	// The two-argument constructor takes a theme id and exists only from API 11, so older devices
	// get the default theme.
	if (Build.VERSION.SDK_INT >= 11) {
		progress_dialog = new ProgressDialog(getActivity(), 3);
	} else {
		progress_dialog = new ProgressDialog(getActivity());
	}
	progress_dialog.setMessage(progress_dialog_msg);
	// The dialog cannot be cancelled by the user, so only hideProgDialog closes it.
	progress_dialog.setCancelable(false);
	progress_dialog.show();
}public void CancelNotification(Context ctx, int notifyId) {
	try {
		Intent intent = new Intent(ctx, SampleAlarmReceiver.class);
		// Cancelling only matches an alarm whose PendingIntent has this request code and an equal
		// intent for SampleAlarmReceiver, so notifyId must equal the code used when the alarm was
		// set.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, notifyId, intent, 0);
		AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
	} catch (Exception e) {
		e.printStackTrace();
	}

}


private void getCountForBills() {
	// All three counts are read fresh from the database, so this must run after any change to the
	// bills to show current numbers.
	int paid_count=databaseHandler.ShowAllPaid_Count();
	Log.d("Paid", "BillsTotal>>"+paid_count);
	int over_count=databaseHandler.ShowAllOverdue_Count();
	Log.d("Paid", "BillsOverDue>>"+over_count);
	int upcoming_count=databaseHandler.ShowAllUpcomingReminderData_Count();
	Log.d("Paid", "BillsUpcoming>>"+upcoming_count);
	NavigationMain.setcounterUpcoming(upcoming_count);
	NavigationMain.setCounterOverdue(over_count);
	NavigationMain.setCounterPaid(paid_count);
	// navigationAdapter is a static field on NavigationMain; notifying it redraws the drawer with
	// the new counts.
	NavigationMain.navigationAdapter.notifyDataSetChanged();

}@Override
public void onResume() {
	super.onResume();
	// Counters are refreshed at once, while the list reload runs in the background.
	getCountForBills();
	loadTask();
}

private void ShowDrumDialog() {
	dialog = new Dialog(getActivity());
	dialog.getWindow();
	// requestWindowFeature must be called before setContentView, or the framework throws.
	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialog.setContentView(R.layout.drum_date_picker_paid);
	dialog.setCancelable(true);
	dialog.show();

	// %04d pads the year to four digits and %02d pads the other numbers to two, with a localized
	// unit after each, so month 3 shows as 03.
	final String TIME_FORMAT = "%02d"+getString(R.string.hour)+"%02d"+getString(R.string.minitue);
	final String DATE_FORMAT = "%04d"+getString(R.string.year)+"%02d"+getString(R.string.month)+"%02d"+getString(R.string.day);

	final Calendar calendar = Calendar.getInstance();
	int year = calendar.get(Calendar.YEAR);
	// Calendar.MONTH counts from zero, so one is added; March reads 2 and is shown as 3.
	int month = calendar.get(Calendar.MONTH) + 1;
	int day = calendar.get(Calendar.DAY_OF_MONTH);
	int hour = calendar.get(Calendar.HOUR_OF_DAY);
	int minitue = calendar.get(Calendar.MINUTE);


	final TextView time = (TextView) dialog.findViewById(R.id.time);
	time.setText(String.format(TIME_FORMAT, hour, minitue));
	TimeDrumPicker tPicker = (TimeDrumPicker) dialog.findViewById(R.id.timepicker);
	// The time picker starts at the current time; the date picker is given no start value here,
	// only a listener that rewrites the date label.
	tPicker.setHour(hour);
	tPicker.setMinitue(minitue);
	tPicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
			time.setText(String.format(TIME_FORMAT, hourOfDay,minute));
		}
	});

	final TextView date = (TextView) dialog.findViewById(R.id.date);
	date.setText(String.format(DATE_FORMAT, year, month, day));
	DateDrumPicker dPicker = (DateDrumPicker) dialog.findViewById(R.id.datepicker);
	dPicker.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
		@Override
		public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			date.setText(String.format(DATE_FORMAT, year, monthOfYear, dayOfMonth));
		}
	});
	Button buttonokdone = (Button) dialog.findViewById(R.id.buttonokdone);
	Button button2canceldone = (Button) dialog.findViewById(R.id.button2canceldone);

	buttonokdone.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The dialog is closed first, then the row is updated.
			dialog.dismiss();
			
			String dateid=listentity.get(mSelectedRow).getDateid();
	    	  // The date label's text, in DATE_FORMAT, is what gets stored as the paid date; the
	    	  // picked time only changes the time label and is not stored.
	    	  databaseHandler.markaspaidbills(dateid,date.getText().toString());
	    	  int id=Integer.parseInt(listentity.get(mSelectedRow).getReminderid());
	    	  CancelNotification(getActivity(), id);
	    	  // As with delete, the local row goes only after the database update, and the
	    	  // counters and total are recomputed afterwards.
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

}
