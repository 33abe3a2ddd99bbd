/*
 * On creation, opens the app database, reads the rows returned by ShowAllData_Without_Paid, and
 * registers an AlarmManager broadcast to SampleAlarmReceiver for each row. Each alarm fires on the
 * due date moved back by the row's reminder-before days, at its stored reminder time. Rows with
 * repeat "yes" get a repeating alarm and a one-shot "cancel" broadcast on their repeat-up-to date,
 * set by SetReminderforCancel. Other rows get one alarm, and only if that time is still ahead.
 * SetReminderforCancel reads listentity by index, so onCreate must load the list before calling
 * it.
 */
package com.almelix.billsreminder;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;
import com.utils.DateTimeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class BackupstartActivityNew extends Activity
{
	/**
	 * Used only inside onCreate and closed right after the read, so the scheduling loop works from
	 * listentity alone.
	 */
	DatabaseHandler databaseHandler;
	/**
	 * Filled once in onCreate; SetReminderforCancel takes an index into this list, so it relies on
	 * the list already being loaded.
	 */
	ArrayList<ShowDataEntity> listentity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backup_start);
		Button openAppButton=(Button)findViewById(R.id.dcxcvxcvxcv);

		// Clicking only starts NavigationMain; the scheduling below runs during onCreate whether
		// or not the button is pressed.
		openAppButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
			         	Intent intent = new Intent(getApplicationContext(), NavigationMain.class);
			         	startActivity(intent);
			}		
		});	
		
		Toast.makeText(BackupstartActivityNew.this, "onnnnn", Toast.LENGTH_LONG).show();
		try
		{
			// createdatabase must run before opendatabase; an IOException here becomes an Error
			// that ends the activity.
			databaseHandler=new DatabaseHandler(BackupstartActivityNew.this);
			databaseHandler.createdatabase();
		} 
		catch (IOException e) 
		{
			throw new Error("Unable to create database");
		}
		try 
		{
			databaseHandler.opendatabase();
		}
		catch(SQLException sqle)
		{
			// Rethrown unchanged, so a failed open stops onCreate before any alarm is set.
			throw sqle;
		}

		try 
		{
			listentity=databaseHandler.ShowAllData_Without_Paid();
			databaseHandler.close();

			for(int i=0;i<listentity.size();i++)
			{
				Log.d("Dev", "AA "+listentity.get(i).getCategory()+listentity.size()+listentity.get(i).getItemname());

				Toast.makeText(BackupstartActivityNew.this, "part"+i, Toast.LENGTH_LONG).show();
				//Get the date from database as "Yearmonthday" format and Substracting before Number of days....
				String ymd=listentity.get(i).getDuedate();
				String numberofdaysbeforesn=listentity.get(i).getReminderbeforedate();
				// A non-numeric value throws NumberFormatException, caught at the bottom; that
				// ends the loop, so later rows get no alarm while earlier ones keep theirs.
				int numberofdaysbeforent=Integer.parseInt(numberofdaysbeforesn);		

				//to Get Date
				ymd=DateTimeUtils.Get_Date_After_Substract_Before_Date( ymd, numberofdaysbeforent);
				Log.d("Exact_Subs", "TTb "+ymd);

				// Indexing reads the adjusted date as year-month-day, unlike the repeat-up-to date
				// in SetReminderforCancel, which is read day-first.
				String[] splits =ymd.split("-");

				String years=splits[0];
				String months=splits[1];
				String dates=splits[2];

				//parsing time of reminder from database
				String remindtime=listentity.get(i).getRemindertime();		
				String[] timesplit =remindtime.split(":");
				String hours=timesplit[0];
				String minutes=timesplit[1];

				int year= Integer.parseInt(years);
				// Calendar months start at zero, so a stored month 5 is set as 4.
				int month=Integer.parseInt(months)-1;
				int date=Integer.parseInt(dates);
				int hour=Integer.parseInt(hours);
				int minute=Integer.parseInt(minutes);

				Log.d("year", "AA "+year);
				Log.d("month", "AA "+month);
				Log.d("date", "AA "+date);
				Log.d("hour", "AA "+hour);
				Log.d("minute", "AA "+minute);

				AlarmManager objAlarmManager = (AlarmManager) BackupstartActivityNew.this.getSystemService(Context.ALARM_SERVICE);  

				//set date......
				Calendar objCalendar = Calendar.getInstance();
				objCalendar.set(Calendar.YEAR,year);
				objCalendar.set(Calendar.MONTH, month);
				objCalendar.set(Calendar.DATE,date);

				//set time
				objCalendar.set(Calendar.HOUR_OF_DAY,hour);
				objCalendar.set(Calendar.MINUTE,minute);
				// Seconds and milliseconds are cleared because getInstance starts from the current
				// moment, so the alarm lands exactly on the minute.
				objCalendar.set(Calendar.SECOND,0);
				objCalendar.set(Calendar.MILLISECOND,0);

				String reminderid = listentity.get(i).getReminderid();
				// The reminder id doubles as the PendingIntent request code, giving each
				// reminder's normal broadcast its own code.
				int id=Integer.parseInt(reminderid);

				String str_repeatstatus=listentity.get(i).getRepeat();

				/*Need to check if reminder is initiated with repeat yes and so we need to
				 * cancel the alarm beyond cancellation date entered by user*/

				if(str_repeatstatus.equals("yes"))
				{
					// Scheduled before the normal alarm; the cancel broadcast carries type
					// "cancel" and a different request code, so the two do not share a
					// PendingIntent.
					SetReminderforCancel(BackupstartActivityNew.this,id,i);
				}
				Intent alarmShowIntent=new Intent(BackupstartActivityNew.this,SampleAlarmReceiver.class);
				alarmShowIntent.putExtra("id", reminderid);
				alarmShowIntent.putExtra("item", listentity.get(i).getItemname());
				alarmShowIntent.putExtra("type", "normal");
				alarmShowIntent.putExtra("date", listentity.get(i).getDuedate());
				alarmShowIntent.putExtra("amount", listentity.get(i).getAmount());
				PendingIntent alarmPendingIntent=PendingIntent.getBroadcast(BackupstartActivityNew.this,id, alarmShowIntent,0);

				Log.d("objCalendar.getTimeInMillis", "A"+objCalendar.getTimeInMillis());
				Log.d("System.currentTimeMillis()", "AA"+System.currentTimeMillis());

				Calendar systemcalender=Calendar.getInstance();
				long systemtimesinmillisecond=systemcalender.getTimeInMillis();
				long calendertimeinmsec=objCalendar.getTimeInMillis();
				Log.d("calendertimeinmsec", "B"+calendertimeinmsec);
				Log.d("systemtimesinmillisecond", "B"+systemtimesinmillisecond);
				//fetch repeat count from database
				String str_repeatevery=listentity.get(i).getRepeatcount();

				/*Need to fetch the reminder before value from the database for no repeat switch case*/

				String numberofdaysbefores=listentity.get(i).getReminderbeforedate();
				// Parses the same reminder-before value as above; it is used here only in a log
				// line.
				int numberofdaysbefore=Integer.parseInt(numberofdaysbefores);

				Toast.makeText(BackupstartActivityNew.this, "settttt"+i, Toast.LENGTH_LONG).show();
				if(str_repeatstatus.equals("yes"))
				{
					String dmy=listentity.get(i).getRepeattype();
					// Repeat unit picks the interval: 0 minutes, 1 hours, 2 days, 3 weeks, 4
					// thirty days, 5 a 365-day year, each times count. For example, unit 2 with
					// count 3 gives 3 × 86,400,000 = 259,200,000 ms. Any other unit sets no alarm.
					int repeatUnit=Integer.parseInt(dmy);
					Log.d("iff", "yess");
					int count=Integer.parseInt(str_repeatevery);

					// Unlike the one-shot branch, this branch does not compare the start time with
					// the current time.
					switch(repeatUnit)
					{
						case 0:    objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,objCalendar.getTimeInMillis(),60*1000*count, alarmPendingIntent);
							break;

						case 1:    objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,objCalendar.getTimeInMillis(),count*60*60*1000L, alarmPendingIntent);
							break;

						case 2:    objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,objCalendar.getTimeInMillis(),count*60*60*1000L*24, alarmPendingIntent);
							break;

						case 3:    objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,objCalendar.getTimeInMillis(),count*7*60*60*1000L*24, alarmPendingIntent);
							break;

						case 4:    objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,objCalendar.getTimeInMillis(),count*30*60*60*1000L*24, alarmPendingIntent);
							break;

						case 5:    objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,objCalendar.getTimeInMillis(),count*365*60*60*1000L*24, alarmPendingIntent);
							break;

					}
				}
				else   //calculating the remaining time for before days go current time.
				{
					// A one-shot reminder whose time has already passed is skipped rather than
					// fired late.
					if(calendertimeinmsec>systemtimesinmillisecond)
					{
						Log.d("else", "no "+numberofdaysbefore+"     "+calendertimeinmsec);
						long remainingtime= objCalendar.getTimeInMillis();
						Log.d("remainingtime", "A "+remainingtime);

						objAlarmManager.set(AlarmManager.RTC_WAKEUP, remainingtime, alarmPendingIntent);

					}
				}


			}	
		}
		catch (Exception e)
		{
			// Alarms set for earlier rows stay registered; the stack trace is the only trace of
			// the failure.
			e.printStackTrace();
		}
	}

	/**
	 * Schedules a one-shot "cancel" broadcast to SampleAlarmReceiver at a fixed 22:10 on the row's
	 * repeat-up-to date; newi is the row's position in listentity and reminderid its parsed id.
	 */
	private void SetReminderforCancel(Context context,int reminderid,int newi)
	{
		// The repeat-up-to value is read day-month-year, so parts 0, 1 and 2 are day, month and
		// year.
		String[] alarmDateParts=listentity.get(newi).getRepeatupto().split("-");

		String date=alarmDateParts[0];
		String month=alarmDateParts[1];
		String year=alarmDateParts[2];
		Log.d("year", "AA "+Integer.parseInt(alarmDateParts[2]));
		Log.d("month", "AA "+Integer.parseInt(alarmDateParts[1]));
		Log.d("date", "AA "+Integer.parseInt(alarmDateParts[0]));

		// The reminder time is parsed and logged only; the cancel alarm uses the fixed time below
		// instead.
		String remindtime=listentity.get(newi).getRemindertime();

		String[] timesplit =remindtime.split(":");
		String hours=timesplit[0];
		String minutes=timesplit[1];

		int hour=Integer.parseInt(hours);
		int minute=Integer.parseInt(minutes);

		Log.d("hour", "AA "+hour);
		Log.d("minute", "AA "+minute);

		Log.d("timestatus", "AA "+"am");


		// Builds the cancel alarm's request code by string concatenation, not addition: "2" + the
		// reminder id, so each reminder's cancel alarm has its own code. For example, reminder 3050930
		// gives "23050930" and then 23050930. The largest id, 12312359, gives 9 digits, which fits in
		// an int.
		String idstringcancel="2"+reminderid;
		idstringcancel=idstringcancel.replace(" ", "");
		int idcancel=Integer.parseInt(idstringcancel);
		// Shifted to Calendar's zero-based month, as in onCreate.
		int monthsub=Integer.parseInt(alarmDateParts[1])-1;
		Log.d("monthsubb", "AA "+monthsub);

		AlarmManager objAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);  

		//set date......
		Calendar objCalendar = Calendar.getInstance();
		objCalendar.set(Calendar.YEAR,Integer.parseInt(alarmDateParts[2]));
		objCalendar.set(Calendar.MONTH, monthsub);
		objCalendar.set(Calendar.DATE,Integer.parseInt(alarmDateParts[0]));

		//set time
		int repeatuptohour=22;
		int repeatuptominute=10;
		objCalendar.set(Calendar.HOUR_OF_DAY,repeatuptohour );
		objCalendar.set(Calendar.MINUTE,repeatuptominute);
		objCalendar.set(Calendar.SECOND,0);
		objCalendar.set(Calendar.MILLISECOND,0);


		Intent alarmShowIntent=new Intent(context,SampleAlarmReceiver.class);
		// Sent as a string so the id extra has the same type as in the normal alarm, which passes
		// the stored string.
		alarmShowIntent.putExtra("id", reminderid+"");
		alarmShowIntent.putExtra("item", listentity.get(newi).getItemname());
		alarmShowIntent.putExtra("type", "cancel");

		// For a non-negative id, prefixing "2" always yields a different number than the id
		// itself, so this PendingIntent does not collide with the reminder's normal one.
		PendingIntent  alarmCancelPendingIntent=PendingIntent.getBroadcast(context,idcancel, alarmShowIntent, 0);

		Log.d("objCalendar.getTimeInMillis", "A"+objCalendar.getTimeInMillis());
		Log.d("System.currentTimeMillis()", "AA"+System.currentTimeMillis());

		Calendar systemcalender=Calendar.getInstance();
		long systemtimesinmillisecond=systemcalender.getTimeInMillis();
		long calendertimeinmsec=objCalendar.getTimeInMillis();
		Log.d("calendertimeinmsec", "B"+calendertimeinmsec);
		Log.d("systemtimesinmillisecond_dev", "B"+systemtimesinmillisecond);

		// If the repeat-up-to moment has already passed, no cancel broadcast is scheduled.
		if(calendertimeinmsec>systemtimesinmillisecond)
		{
			long remainingtime= objCalendar.getTimeInMillis();
			Log.d("remainingtime_Dev", "A "+remainingtime);

			objAlarmManager.set(AlarmManager.RTC_WAKEUP, remainingtime, alarmCancelPendingIntent);

		}
	}
}
