/*
 * Lists backup database files as rows, each labelled with its file name and offering an expand
 * toggle, a delete button and a restore button. Deleting asks for confirmation, removes the file
 * from the Bills_Reminder/Dbdirectry folder, drops it from the shared files list and refreshes the
 * list through BackupRestoreDb.adpt. Restoring cancels the alarm of every reminder in the current
 * database, deletes that database and opens one named after the chosen backup. It then pushes the
 * new bill counts to NavigationMain and schedules alarms again from the restored rows. The restore
 * click must assign databaseHandler before SetAllAlarm runs, and SetAllAlarm fills listentity
 * before it calls SetReminderforCancel.
 */
package br.velritix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.velritix.fragments.BackupRestoreDb;

import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;
import com.almelix.billsreminder.NavigationMain;
import com.almelix.billsreminder.R;
import com.almelix.billsreminder.SampleAlarmReceiver;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.utils.DateTimeUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class BackupRestoreAdapter extends BaseAdapter {

	LayoutInflater mLayoutInflator = null;
	Activity mActivity;
	/**
	 * Shared by every row and overwritten on each getView call, so click handlers must not read
	 * it; the expand handler takes its row's holder from the button tag instead.
	 */
	ViewHolder holder;
	int flagfragment;
	Activity mmActivity;
	/**
	 * Chosen at delete time: external storage when it is writable, internal app storage otherwise.
	 */
	Storage storage ;
	/**
	 * Handler for the restored backup database, assigned by the restore click and read by
	 * SetAllAlarm.
	 */
	DatabaseHandler databaseHandler;
	/**
	 * Rows loaded by SetAllAlarm; SetReminderforCancel reads the row at the index it is given, so
	 * it only works while this list is loaded.
	 */
	ArrayList<ShowDataEntity> listentity;
	/**
	 * The list passed in by the caller, not a copy, so removals on delete are visible to whoever
	 * owns it.
	 */
	List<File> files;
	/**
	 * Rows of the database as it was before a restore, used only to cancel their alarms.
	 */
	ArrayList<ShowDataEntity> listentitypre ;
	Integer[] imgAry;

	ArrayList<HashMap<String, String>> Data = new ArrayList<HashMap<String, String>>();

	public BackupRestoreAdapter( Activity activity, List<File> files) {

		this.mActivity = activity;
		this.files = files;
		mLayoutInflator = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		// One row per backup file; an empty list shows no rows.
		return files.size();
	}

	@Override
	public Item getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = null;
		// getItem always returns null and its result is not used.
		getItem(position);
		// row is always null here, so each call inflates and tags a new row and convertView is
		// never reused.
		if (row == null) {
			row = mLayoutInflator.inflate(R.layout.backuprestore_item, null);
			holder = new ViewHolder();
			holder.txtbackupdate = (TextView) row.findViewById(R.id.txtbackupdate);
			holder.btnrestoreitemn = (Button) row.findViewById(R.id.btnrestoreitemn);			
			holder.deletedbn = (Button) row.findViewById(R.id.deletedbn);
			holder.btnrestoreitemnexpand = (ImageView) row.findViewById(R.id.btnrestoreitemnexpand);
			holder.lnbrefile = (RelativeLayout) row.findViewById(R.id.lnbrefile);
			row.setTag(holder);

		} else {

			holder = (ViewHolder) row.getTag();
		}
		// Each expand button carries its own row's holder, because the holder field points at
		// whichever row was bound last.
		holder.btnrestoreitemnexpand.setTag(holder);



		// Every ".sqlite" in the name is removed, so "bills.sqlite" shows as "bills".
		holder.txtbackupdate.setText(""
				+ files.get(position).getName().replace(".sqlite", ""));





		holder.btnrestoreitemnexpand.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Log.d("click", "skjs");
				ViewHolder holder = (ViewHolder) v.getTag();
				// The tapped row's own panel decides the tap's effect: a closed panel opens, an
				// open one closes.
				if (holder.lnbrefile.getVisibility() != View.VISIBLE) {
					holder.btnrestoreitemnexpand.setImageResource(R.drawable.up_arrow);

					holder.lnbrefile.setVisibility(View.VISIBLE);
				}else{
					holder.btnrestoreitemnexpand.setImageResource(R.drawable.down_arrow);
					holder.lnbrefile.setVisibility(View.GONE);

				}




			}
		});

		holder.deletedbn.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			public void onClick(View v) {
				AlertDialog.Builder alert;

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					alert = new AlertDialog.Builder(mActivity,
							AlertDialog.THEME_HOLO_LIGHT);
				} else {
					alert = new AlertDialog.Builder(mActivity);
				}
				alert.setTitle("Delete Backup");
				alert.setIcon(R.drawable.filedbleft);
				alert.setMessage("Are you sure to delete this backup?");
				alert.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();

								// The same storage rule picks where the file is deleted from, so a
								// backup is found only in the storage that is writable at delete
								// time.
								if (SimpleStorage.isExternalStorageWritable()) {
									// we can read and write the media
									storage = SimpleStorage.getExternalStorage();
								}
								else {
									storage = SimpleStorage.getInternalStorage(mActivity);

								}
								// The folder path is ensured in the chosen storage before the file
								// is deleted from it by name.
								storage.createDirectory("Bills_Reminder");
								storage.createDirectory("Bills_Reminder/Dbdirectry");
								Log.d("name", "A  " + files.get(position).getName());
								storage.deleteFile("Bills_Reminder/Dbdirectry", files.get(position).getName());
								// position is the index captured when this row was bound; the list
								// entry is dropped only after the file delete call.
								files.remove(position);

								BackupRestoreDb.adpt.notifyDataSetChanged();
							}
						});

				alert.setNegativeButton("No",
						new DialogInterface.OnClickListener() {


							public void onClick(DialogInterface dialog, int id) {

								dialog.dismiss();
							}

						});
				AlertDialog alertDialog = alert.create();
				alertDialog.show();
			}
		});
		
		
		
		
		holder.btnrestoreitemn.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			public void onClick(View v) {
				
				AlertDialog.Builder alert;

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					alert = new AlertDialog.Builder(mActivity,
							AlertDialog.THEME_HOLO_LIGHT);
				} else {
					alert = new AlertDialog.Builder(mActivity);
				}
				alert.setTitle("Restore data");
				alert.setIcon(R.drawable.filedbleft);
				alert.setMessage("Please dont forget to backup your current data before restore .All Current data will be remove and restore with backup data. Are you sure you want to continue?");
				alert.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								// The backup name is taken before the current database is touched,
								// because it is what the new DatabaseHandler opens.
								File backupFile = files.get(position);
								String backupName = backupFile.getName();
								DatabaseHandler databaseHandlerold  = null;
								try {
									// The current database is opened first so its reminders can be
									// read and their alarms cancelled before it is deleted.
									databaseHandlerold = new DatabaseHandler(mActivity);
									databaseHandlerold.createdatabase();
								} catch (IOException e) {
									// A creation failure becomes an Error, which stops the restore
									// before anything has been deleted.
									throw new Error("Unable to create database");
								}

								try {
									databaseHandlerold.opendatabase();
								}
								catch(SQLException sqle){
									// SQLException is rethrown unchanged, so a failed open also
									// stops the restore.
									throw sqle;
								}
								listentitypre = databaseHandlerold.ShowAllData();
								
								// Cancels each existing reminder alarm by its numeric id; an id
								// that fails to parse is logged and the loop moves on to the next
								// row.
								for(int j = 0; j<listentitypre.size(); j++){
									Log.d("cancel not" , "Cancel");
									try{
										int idrem = Integer.parseInt(listentitypre.get(j).getReminderid());

										CancelNotification(mActivity, idrem);
									}catch(Exception e){
										e.printStackTrace();
									}

								}

								// The old handler is closed before its database files are deleted.
								databaseHandlerold.close();
								databaseHandlerold.deleteAllDatabase();
								try {

									// Stored in the field, not a local, because SetAllAlarm reads
									// databaseHandler to load the rows it schedules.
									databaseHandler = new DatabaseHandler(mActivity , backupName);

									databaseHandler.createdatabase();

								} catch (IOException e) {

									throw new Error("Unable to create database");

								}

								try {
									databaseHandler.opendatabase();
								}
								catch(SQLException sqle){
									throw sqle;
								}

								// Counters are refreshed from the restored database first, then
								// alarms are scheduled from it.
								getCountForBills(databaseHandler);

								SetAllAlarm();
							}
						});

				alert.setNegativeButton("No",
						new DialogInterface.OnClickListener() {


							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
				AlertDialog alertDialog = alert.create();
				alertDialog.show();
				
				
			}
			



		});



		return (row);
	}

	/**
	 * Pairs a label with an expand flag; the one-argument constructor sets canExpand to false.
	 */
	class Item {
		final String lItem;
		final boolean canExpand;

		public Item(String aItem, boolean aCanExpand){
			lItem = aItem;
			canExpand = aCanExpand;
		}

		public Item(String aItem){
			lItem = aItem;
			canExpand = false;
		}

	}

	/**
	 * Of these views, getView assigns only txtbackupdate, btnrestoreitemn, deletedbn,
	 * btnrestoreitemnexpand and lnbrefile.
	 */
	private class ViewHolder {
		TextView textCatName;
		TextView textDesc;
		ImageView image;
		ImageView favourite;
		RelativeLayout layout_cover;
		TextView txtbackupdate , txt_edit , txt_delete;
		ImageView imgrowitememoji;
		ImageView btnrestoreitemnexpand;
		RelativeLayout lnbrefile;
		TextView txt_date_rowitemlayout;         
		TextView txt_month_rowitemlayout,
		txt_year_rowitemlayout, txt_day_rowitemlayout, txt_tym_rowitemlayout;
		Button btnrestoreitemn;
		Button deletedbn;
	
	}

	protected void Send_Email_Db(int position) {
		File file = files.get(position);
		Intent i = new Intent(Intent.ACTION_SEND);
		i.putExtra(Intent.EXTRA_EMAIL  , new String[]{"backup@mail.example"});
		i.putExtra(Intent.EXTRA_SUBJECT, "Subject");
		i.putExtra(Intent.EXTRA_TEXT   , "Some message text");
		i.setType("application/octet-stream");
		i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

		mActivity.startActivity(Intent.createChooser(i, "Send e-mail"));
	}
	
	/**
	 * Rebuilds a broadcast PendingIntent with the same receiver and request code as a reminder's
	 * alarm, so AlarmManager matches and cancels it; extras play no part in that match. Only the
	 * alarm with code idrem is cancelled, not the end-of-repeat alarm whose code starts with "2".
	 */
	public void  CancelNotification(Activity mActivity , int idrem){
		try{

			Intent cancalalarmIntent = new Intent(mActivity, SampleAlarmReceiver.class);
			PendingIntent cancellAlarmPendingIntent =
					PendingIntent.getBroadcast(mActivity, idrem, cancalalarmIntent, 0);

			AlarmManager alarmManager = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);

			alarmManager.cancel(cancellAlarmPendingIntent);
		}catch(Exception e){
			e.printStackTrace();
		}


	}
	
	/**
	 * Schedules one alarm per row returned by ShowAllData_Without_Paid, plus an end alarm for
	 * repeating rows. Any parse failure in a row jumps to the catch, so the rows after it get no
	 * alarm.
	 */
	private void SetAllAlarm() {
		
		try{

			listentity = databaseHandler.ShowAllData_Without_Paid();

			for(int i=0 ; i<listentity.size() ; i++){
				Log.d("Ritesh", "AA " + listentity.get(i).getCategory() + listentity.size());
				
				String ymd = listentity.get(i).getDuedate();
				String numberofdaysbeforesn = listentity.get(i).getReminderbeforedate();
				
				
				int numberofdaysbeforent = Integer.parseInt(numberofdaysbeforesn);
				
				
				// The trigger day is the due date moved back by the reminder-before count of days,
				// read back as year-month-day.
				ymd = DateTimeUtils.Get_Date_After_Substract_Before_Date(ymd,numberofdaysbeforent);

				Log.d("Exact_Subs", "TTb " + ymd);


				String[] splits = ymd.split("-");

				String years = splits[0];
				String months = splits[1];
				String dates = splits[2];


				String remindtime = listentity.get(i).getRemindertime();

				// Reminder time is "HH:mm", so "09:30" gives hour 9 and minute 30.
				String[] timesplit = remindtime.split(":");

				String hours = timesplit[0];

				String minutes = timesplit[1];




				int year = Integer.parseInt(years);


				int month = Integer.parseInt(months);

				// Calendar months start at 0, so a month part of 03 becomes 2.
				month = month-1;

				int date = Integer.parseInt(dates);



				int hour = Integer.parseInt(hours);


				int minute = Integer.parseInt(minutes);


				Log.d("year", "AA " + year);

				Log.d("month", "AA " + month);

				Log.d("date", "AA " + date);

				Log.d("hour", "AA " + hour);

				Log.d("minute", "AA " + minute);


				AlarmManager objAlarmManager = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);

				// Starts from the current time, then every field down to the millisecond is
				// overwritten so the alarm fires on the exact minute.
				Calendar objCalendar = Calendar.getInstance();
				
				objCalendar.set(Calendar.YEAR, year);

				objCalendar.set(Calendar.MONTH, month);

				objCalendar.set(Calendar.DATE, date);

				objCalendar.set(Calendar.HOUR_OF_DAY, hour);

				objCalendar.set(Calendar.MINUTE, minute);

				objCalendar.set(Calendar.SECOND , 0);

				objCalendar.set(Calendar.MILLISECOND , 0);
				
				
				String reminderid = listentity.get(i).getReminderid();

				int id = Integer.parseInt(reminderid);


				String str_repeatstatus = listentity.get(i).getRepeat();
				
				
				
				
				// Repeating reminders also get a one-shot end alarm at their repeat-upto date,
				// scheduled from row i.
				if(str_repeatstatus.equals("yes")){
					SetReminderforCancel(mActivity , id , i);
				}



				Intent alarmShowIntent = new Intent(mActivity, SampleAlarmReceiver.class);


				alarmShowIntent.putExtra("id", reminderid);
				alarmShowIntent.putExtra("item", listentity.get(i).getItemname());
				alarmShowIntent.putExtra("type", "normal");
				alarmShowIntent.putExtra("date", listentity.get(i).getDuedate());
				alarmShowIntent.putExtra("amount", listentity.get(i).getAmount());
				// The reminder id is the request code, and FLAG_UPDATE_CURRENT replaces the extras
				// of an existing matching PendingIntent rather than adding a second one.
				PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(mActivity, id, alarmShowIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);


				Log.d("objCalendar.getTimeInMillis", "A" + objCalendar.getTimeInMillis());

				Log.d("System.currentTimeMillis()", "AA" + System.currentTimeMillis());

				Calendar systemcalender = Calendar.getInstance();

				long systemtimesinmillisecond = systemcalender.getTimeInMillis();

				long calendertimeinmsec = objCalendar.getTimeInMillis();

				Log.d("calendertimeinmsec", "B" + calendertimeinmsec);

				Log.d("systemtimesinmillisecond", "B" + systemtimesinmillisecond);



				String str_repeatevery = listentity.get(i).getRepeatcount();

				String numberofdaysbefores = listentity.get(i).getReminderbeforedate();

				int numberofdaysbefore = Integer.parseInt(numberofdaysbefores);

				if(str_repeatstatus.equals("yes")){

					String dmy = listentity.get(i).getRepeattype();
					// Repeat unit and count give the interval; for example unit 2 and count 2 give
					// 2 × 86,400,000 = 172,800,000 ms.
					int repeatUnit = Integer.parseInt(dmy);

					Log.d("iff", "yess");


					int count = Integer.parseInt(str_repeatevery);

					// repeat type: 0 minutes, 1 hours, 2 days, 3 weeks, 4 months, 5 years
					switch (repeatUnit) {
					case 0:
						// Type 0 is AlarmManager.RTC_WAKEUP, a wall-clock time that wakes the
						// device. Repeating alarms are set without checking whether the first
						// trigger has passed.
						objAlarmManager.setRepeating(0, objCalendar.getTimeInMillis(), 1000 * 60 * count, alarmPendingIntent);
						break;
					case 1:
						objAlarmManager.setRepeating(0, objCalendar.getTimeInMillis(), 1000L * 60 * 60 * count, alarmPendingIntent);
						break;
					case 2:
						objAlarmManager.setRepeating(0, objCalendar.getTimeInMillis(), 1000L * 60 * 60 * 24 * count, alarmPendingIntent);
						break;
					case 3:
						objAlarmManager.setRepeating(0, objCalendar.getTimeInMillis(), 1000L * 60 * 60 * 24 * 7 * count, alarmPendingIntent);
						break;
					case 4:
						// A month is taken as 30 days and a year as 365, so the repeat drifts
						// against calendar months and leap years.
						objAlarmManager.setRepeating(0, objCalendar.getTimeInMillis(), 1000L * 60 * 60 * 24 * 30 * count, alarmPendingIntent);
						break;
					case 5:
						objAlarmManager.setRepeating(0, objCalendar.getTimeInMillis(), 1000L * 60 * 60 * 24 * 365 * count, alarmPendingIntent);
						break;
						
					}

				}else{

					// A one-shot alarm is set only when its trigger is still in the future; past
					// reminders are skipped.
					if(calendertimeinmsec > systemtimesinmillisecond){

						Log.d("else" , "no "+numberofdaysbefore +"     "+calendertimeinmsec);

						long diff = objCalendar.getTimeInMillis();
						Log.d("remainingtime", "A " + diff);

						// set takes the absolute trigger time in milliseconds, not a remaining
						// delay.
						objAlarmManager.set(0, diff, alarmPendingIntent);

					}
				}	

			}





		}
		catch(Exception e){
			e.printStackTrace();
		}

	}
	
	/**
	 * Reads the paid, overdue and upcoming counts from the given handler, stores them in
	 * NavigationMain's static counters and refreshes its navigation adapter so the badges show the
	 * restored data.
	 */
	private void getCountForBills(DatabaseHandler dbHandler) {
		int paid_count, over_count, upcoming_count;
		paid_count = dbHandler.ShowAllPaid_Count();
		Log.d("Paid", "BillsTotal>>" + paid_count);
		over_count = dbHandler.ShowAllOverdue_Count();
		Log.d("Paid", "BillsOverDue>>" + over_count);
		upcoming_count = dbHandler.ShowAllUpcomingReminderData_Count();
		Log.d("Paid", "BillsUpcoming>>" + upcoming_count);

		NavigationMain.setcounterUpcoming(upcoming_count);
		NavigationMain.setCounterOverdue(over_count);
		NavigationMain.setCounterPaid(paid_count);

		NavigationMain.navigationAdapter.notifyDataSetChanged();
	}
	
	
	private void SetReminderforCancel(Context context , int alarmId , int index) {

		// The repeat-upto date is split day-month-year, the reverse of the due date's
		// year-month-day order.
		String[] alarmDateParts = listentity.get(index).getRepeatupto().split("-");

		String date = alarmDateParts[0];

		String monthStr = alarmDateParts[1];

		String yearStr = alarmDateParts[2];


		Log.d("year", "AA " + Integer.parseInt(alarmDateParts[2]));

		Log.d("month", "AA " + Integer.parseInt(alarmDateParts[1]));

		Log.d("date", "AA " + Integer.parseInt(alarmDateParts[0]));




		String remindtime = listentity.get(index).getRemindertime();

		String[] timesplit = remindtime.split(":");

		String hours = timesplit[0];

		String minutes = timesplit[1];

		int hour = Integer.parseInt(hours);

		int minute = Integer.parseInt(minutes);




		Log.d("hour", "AA " + hour);

		Log.d("minute", "AA " + minute);

		Log.d("timestatus", "AA " + "am");

		// The cancel alarm's request code joins "2" and the reminder id. Reminder 3050930 gives
		// "23050930", which is 23050930, so no two reminders share one.
		String idstring = "2"+alarmId;

		String idstringcancel = idstring.replace(" ", "");

		// An id long enough that the joined digits exceed Integer.MAX_VALUE makes parseInt throw,
		// which ends in SetAllAlarm's catch.
		int idcancel = Integer.parseInt(idstringcancel);

		int monthsub = Integer.parseInt(alarmDateParts[1])-1;

		Log.d("monthsubb", "AA " + monthsub);


		AlarmManager objAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// the cancel alarm fires on the repeat end date at 22:10
		Calendar objCalendar = Calendar.getInstance();

		objCalendar.set(Calendar.YEAR, Integer.parseInt(alarmDateParts[2]));

		objCalendar.set(Calendar.MONTH, monthsub);

		objCalendar.set(Calendar.DATE, Integer.parseInt(alarmDateParts[0]));

		objCalendar.set(Calendar.HOUR_OF_DAY, 22);

		objCalendar.set(Calendar.MINUTE, 10);

		objCalendar.set(Calendar.SECOND , 0);

		objCalendar.set(Calendar.MILLISECOND , 0);


		// The extras mark this alarm as type "cancel" and carry no date or amount, unlike the
		// "normal" reminder alarm.
		Intent alarmShowIntent = new Intent(context, SampleAlarmReceiver.class);

		alarmShowIntent.putExtra("id", alarmId+"");
		alarmShowIntent.putExtra("item", listentity.get(index).getItemname());
		alarmShowIntent.putExtra("type", "cancel");

		// The separate request code keeps this PendingIntent from matching, and so replacing, the
		// reminder's own alarm.
		PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, idcancel , alarmShowIntent, 0); 


		Log.d("objCalendar.getTimeInMillis", "A" + objCalendar.getTimeInMillis());

		Log.d("System.currentTimeMillis()", "AA" + System.currentTimeMillis());








		Calendar systemcalender = Calendar.getInstance();
		long systemtimesinmillisecond = systemcalender.getTimeInMillis();





		long calendertimeinmsec = objCalendar.getTimeInMillis();


		Log.d("calendertimeinmsec", "B" + calendertimeinmsec);

		Log.d("systemtimesinmillisecond_rit", "B" + systemtimesinmillisecond);




		// An end date already passed schedules nothing.
		if(calendertimeinmsec > systemtimesinmillisecond){



			long diff = objCalendar.getTimeInMillis();


			Log.d("remainingtime_Rit", "A " + diff);


			objAlarmManager.set(0, diff, alarmPendingIntent);



		}


	}

}
