/*
 * All work runs on the main thread inside onCreate, after the layout is set. The database is
 * created, opened, read and closed before any alarm is built. Each row's trigger comes from the
 * shifted due date plus the hours:minutes reminder time, in local time with seconds zeroed. Rows
 * whose repeat is "yes" get a repeating alarm at count times the unit. Other rows get one alarm,
 * and only while the trigger is still ahead. Any exception inside the loop ends it, and rows
 * already handled keep their alarms.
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
import android.widget.Toast;

import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;
import com.utils.DateTimeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Re-arms alarms for the rows from ShowAllData_Without_Paid, with toasts on screen, as
 * AutoStartReceiver does. It sets no cancel alarm.
 */
public class Backup_Start_Activity extends Activity {
	DatabaseHandler databaseHandler;
	ArrayList<ShowDataEntity> listentity;
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.backup_start);
Toast.makeText(Backup_Start_Activity.this, "onnnnn", Toast.LENGTH_LONG).show();
 try {
	    databaseHandler= new DatabaseHandler(Backup_Start_Activity.this);
		databaseHandler.createdatabase();
	} catch (IOException e) {
		// The Error propagates out of onCreate uncaught, so the screen does not finish starting.
		throw new Error("Unable to create database");

	}
	 
	    //open database
	   try{
	      databaseHandler.opendatabase();
	     }catch(SQLException sqle){
	     // An open failure is rethrown as is, before any row is read.
	     throw sqle;
	     }
	 try {
		    
		    listentity=databaseHandler.ShowAllData_Without_Paid();
		    // Closed before the loop, which then reads only the in-memory list.
		    databaseHandler.close();
			    for(int i=0;i<listentity.size();i++)
			    {
			    	Log.d("Devon", "AA "+listentity.get(i).getCategory());
			    	// One long toast is queued per row, plus a second one further down, so with
			    	// many rows they keep showing after the work is done.
			    	Toast.makeText(Backup_Start_Activity.this, "part"+i, Toast.LENGTH_LONG).show();
			           String ymd=listentity.get(i).getDuedate();
			           
			         /////////BEFORE_DATE
			   		String numberofdaysbeforesn=listentity.get(i).getReminderbeforedate();
						int numberofdaysbeforent=Integer.parseInt(numberofdaysbeforesn);
						// reminderbeforedate days are subtracted. A value of 2 moves the alarm 2
						// days before the due date.
				        ymd=DateTimeUtils.Get_Date_After_Substract_Before_Date(ymd,numberofdaysbeforent);
				        Log.d("Exact_Subs", "TTb "+ymd);
			           // The shifted date is read as year, month and day joined by '-'.
			           String[] splits = ymd.split("-");
			           
			           String years=splits[0];
			           String months=splits[1];
			           String dates=splits[2];
			           
			           String remindtime=listentity.get(i).getRemindertime();
			           String[] timesplit = remindtime.split(":");

			           String hours=timesplit[0];
			           String minutes=timesplit[1];
			          
			           
			           
			           int year=Integer.parseInt(years);
			           // Calendar months are 0-based, so "11" becomes 10, which is
			           // Calendar.NOVEMBER.
			           int month=Integer.parseInt(months)-1;
			          
			           
			           int date=Integer.parseInt(dates);
			           int hour=Integer.parseInt(hours);
			           int minute=Integer.parseInt(minutes);
			           
			           Log.d("year", "AA "+year);
			           Log.d("month", "AA "+month);
			           Log.d("date", "AA "+date);
			           
			           Log.d("hour", "AA "+hour);
			           Log.d("minute", "AA "+minute);
				    	
			          
			           AlarmManager objAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			           // Starts from now in the default time zone. Every field down to
			           // milliseconds is then overwritten.
			           Calendar objCalendar = Calendar.getInstance();
			           objCalendar.set(Calendar.YEAR, year);
			           objCalendar.set(Calendar.MONTH, month);
			           objCalendar.set(Calendar.DAY_OF_MONTH, date);
			           objCalendar.set(Calendar.HOUR_OF_DAY, hour);
			      	   objCalendar.set(Calendar.MINUTE, minute);
			      	   objCalendar.set(Calendar.SECOND, 0);
			      	   objCalendar.set(Calendar.MILLISECOND, 0);
			      	    String reminderid=listentity.get(i).getReminderid();
			           // A non-numeric reminder id throws here and ends the loop for this row and
			           // all later rows.
			           int id=Integer.parseInt(reminderid);
			           Intent alarmShowIntent=new Intent(Backup_Start_Activity.this,SampleAlarmReceiver.class);
			           alarmShowIntent.putExtra("id",reminderid);
			           alarmShowIntent.putExtra("item",listentity.get(i).getItemname());
			           alarmShowIntent.putExtra("type","normal");
			           alarmShowIntent.putExtra("date",listentity.get(i).getDuedate());
			           alarmShowIntent.putExtra("amount",listentity.get(i).getAmount());
			           // The same request code and target class are used by the boot receiver.
			           // Both paths therefore replace one alarm per reminder rather than stacking
			           // copies.
			           PendingIntent alarmPendingIntent=PendingIntent.getBroadcast(Backup_Start_Activity.this, id, alarmShowIntent, 0);
			      	   Log.d("objCalendar.getTimeInMillis", "A" + objCalendar.getTimeInMillis());
			      	   Log.d("System.currentTimeMillis()", "AA" + System.currentTimeMillis());
			      	   
			           
					    Calendar systemcalender=Calendar.getInstance();
					    long systemtimesinmillisecond=systemcalender.getTimeInMillis();
					    long calendertimeinmsec=objCalendar.getTimeInMillis();
					    Log.d("calendertimeinmsec", "B"+calendertimeinmsec);
					    Log.d("systemtimesinmillisecond", "B"+systemtimesinmillisecond);

					   String str_repeatstatus=listentity.get(i).getRepeat();
					   String str_repeatevery=listentity.get(i).getRepeatcount();
					  
					   String numberofdaysbefores=listentity.get(i).getReminderbeforedate();
					   // The repeat unit is parsed only for a repeating row, whose unit is set.
					   String dmy=listentity.get(i).getRepeattype();
					   int numberofdaysbefore=Integer.parseInt(numberofdaysbefores);
					   Toast.makeText(Backup_Start_Activity.this, "settttt"+i, Toast.LENGTH_LONG).show();
					   // Repeating rows are armed whatever the trigger time is; only one-off rows
					   // are checked against the current time.
					   if(str_repeatstatus.equals("yes"))
			           {
						   Log.d("iff","yess");
						   
						   // Example: count 2 with unit 1 gives 2*60*60*1000 = 7,200,000 ms
						   // between alarms.
						   int count=Integer.parseInt(str_repeatevery);
						   int repeatUnit=Integer.parseInt(dmy);
						   int daysbefore=numberofdaysbefore+1;
						   
						   switch(repeatUnit)
			               {
			               // A unit outside 0 to 5 matches no case and leaves this row with no
			               // alarm.
			               case 0:
			               	objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, objCalendar.getTimeInMillis(),
			               	 count*60*1000,alarmPendingIntent);
			               	break;
			               case 1:
			               	objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, objCalendar.getTimeInMillis(),
			               	 count*60L*60*1000,alarmPendingIntent);
			               	break;
			               case 2:
			               	objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, objCalendar.getTimeInMillis(),
			               		 count*24L*60*60*1000,alarmPendingIntent);
			               	break;
			               case 3:
			               	objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, objCalendar.getTimeInMillis(),
			               	 count*7*24L*60*60*1000,alarmPendingIntent);
			               	break;
			               // A month counts as 30 days here, and a year as 365 days in the next
			               // case.
			               case 4:
			               	objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, objCalendar.getTimeInMillis(),
			               	 count*30*24L*60*60*1000,alarmPendingIntent);
			               	break;
			               case 5:
			               	objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, objCalendar.getTimeInMillis(),
			               	 count*365*24L*60*60*1000,alarmPendingIntent);
			               	break;
			               }
			               }
					   else
			           {
			        	  
			        	   // A one-off trigger that is already in the past is skipped.
			        	   if(calendertimeinmsec>systemtimesinmillisecond)
			        	   {
			        	   Log.d("else", "no "+(numberofdaysbefore+1)+"     "+calendertimeinmsec);
			        	   long remainingtime=objCalendar.getTimeInMillis();
			        	   Log.d("remainingtime", "A "+remainingtime);
			        	   objAlarmManager.set(AlarmManager.RTC_WAKEUP, remainingtime, alarmPendingIntent);
			        	   }
			           }
			         
										    }
			    		   
						
 } catch (Exception e) {
		// Only printed. Nothing on screen reports that the loop stopped early.
		e.printStackTrace();
	}
}
}
