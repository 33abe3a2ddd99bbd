/*
 * Re-arms bill reminder alarms after the device boots, because AlarmManager alarms do not survive
 * a reboot. On BOOT_COMPLETED, onReceive loads the rows from ShowAllData_Without_Paid into the
 * listentity field and closes the database. For each row it builds a local-time trigger from the
 * shifted due date and the reminder time. A repeating row first gets a cancel alarm from
 * SetReminderforCancel, which reads the same listentity field by position, and then a repeating
 * alarm. Any other row gets one alarm, and only if its trigger is still ahead. Every alarm
 * broadcasts to SampleAlarmReceiver.
 */
package com.almelix.billsreminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.util.Log;

import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;
import com.utils.DateTimeUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class AutoStartReceiver extends BroadcastReceiver {
	DatabaseHandler databaseHandler;
	/**
	 * Shared between onReceive and SetReminderforCancel. The latter indexes it by row position, so
	 * it only works while onReceive's loop is running over a filled list.
	 */
	ArrayList<ShowDataEntity> listentity;
	SampleAlarmReceiver alarm=new SampleAlarmReceiver();
@Override
    public void onReceive(Context context, Intent intent) {
		Log.d("Switch11","OFF");
        // Any other broadcast action leaves the method without touching the database or alarms.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
        	Log.d("Switch","OFF");
        	 try {
				databaseHandler= new DatabaseHandler(context);
				// A creation failure is turned into an Error, which nothing here catches, so no
				// alarm is re-armed.
				databaseHandler.createdatabase();
			} catch (IOException e) {
				throw new Error("Unable to create database");

			}
			 
			    //open database
			   try{
			      databaseHandler.opendatabase();
			     }catch(SQLException sqle){
			     // An open failure is rethrown unchanged and the method ends before reading any
			     // row.
			     throw sqle;
			     }
			 // One try covers the whole loop. A bad value in any row, such as a non-numeric
			 // reminder id, jumps to the catch, which skips that row and every later row.
			 try {
				    
				    listentity=databaseHandler.ShowAllData_Without_Paid();
				    // The database is closed before the loop, so from here on only the in-memory
				    // list is used.
				    databaseHandler.close();
	        for(int i=0;i<listentity.size();i++)
	          {
	        	Log.d("Devon", "AA "+listentity.get(i).getCategory()+listentity.size());
	           String ymd=listentity.get(i).getDuedate();
	           
	         /////////BEFORE_DATE
	   		String numberofdaysbeforesn=listentity.get(i).getReminderbeforedate();
				int numberofdaysbeforent=Integer.parseInt(numberofdaysbeforesn);
		        // The result is read below as year, month and day joined by '-'. The years part
		        // comes first.
		        ymd=DateTimeUtils.Get_Date_After_Substract_Before_Date(ymd,numberofdaysbeforent);
		        Log.d("Exact_Subs", "TTb "+ymd);
	           String[] splits = ymd.split("-");
	           
	           String years=splits[0];
	           String months=splits[1];
	           String dates=splits[2];
	           
	           String remindtime=listentity.get(i).getRemindertime();
	           // The reminder time is split on ':' and the hour goes straight into HOUR_OF_DAY.
	           // For example, "21:05" gives hour 21 and minute 5.
	           String[] timesplit = remindtime.split(":");

	           String hours=timesplit[0];
	           String minutes=timesplit[1];
	          
	           
	           
	           int year=Integer.parseInt(years);
	           // Calendar months start at 0, so a stored month "03" becomes 2, which is
	           // Calendar.MARCH.
	           int month=Integer.parseInt(months)-1;
	          
	           
	           int date=Integer.parseInt(dates);
	           int hour=Integer.parseInt(hours);
	           int minute=Integer.parseInt(minutes);
	           
	           Log.d("year", "AA "+year);
	           Log.d("month", "AA "+month);
	           Log.d("date", "AA "+date);
	           
	           Log.d("hour", "AA "+hour);
	           Log.d("minute", "AA "+minute);
		    	
	          
	           AlarmManager objAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	           // Starts from the current moment in the default time zone and overwrites every
	           // field down to milliseconds. The trigger is therefore exact to the minute in local
	           // time.
	           Calendar objCalendar = Calendar.getInstance();
	           objCalendar.set(Calendar.YEAR, year);
	           objCalendar.set(Calendar.MONTH, month);
	           objCalendar.set(Calendar.DAY_OF_MONTH, date);
	           objCalendar.set(Calendar.HOUR_OF_DAY, hour);
	      	   objCalendar.set(Calendar.MINUTE, minute);
	      	   objCalendar.set(Calendar.SECOND, 0);
	      	   objCalendar.set(Calendar.MILLISECOND, 0);
	      	    String reminderid=listentity.get(i).getReminderid();
	           // A non-numeric reminder id throws here, before any alarm for this row is set.
	           int id=Integer.parseInt(reminderid);
	           String str_repeatstatus=listentity.get(i).getRepeat();
	           // The cancel alarm is set before the repeating one. It uses the "2"-prefixed
	           // request code, so both alarms can coexist for one reminder.
	           if(str_repeatstatus.equals("yes"))
	           {
	        	   SetReminderforCancel(context,id,i);
	           }
	           Intent alarmShowIntent=new Intent(context,SampleAlarmReceiver.class);
	           // The id goes in as the original string. The date extra carries the unshifted due
	           // date, not the trigger date.
	           alarmShowIntent.putExtra("id",reminderid);
	           alarmShowIntent.putExtra("item",listentity.get(i).getItemname());
	           alarmShowIntent.putExtra("type","normal");
	           alarmShowIntent.putExtra("date",listentity.get(i).getDuedate());
	           alarmShowIntent.putExtra("amount",listentity.get(i).getAmount());
	           
	           // The request code is the reminder id. Re-arming the same reminder therefore
	           // replaces its earlier alarm in AlarmManager instead of adding a second one.
	           PendingIntent alarmPendingIntent=PendingIntent.getBroadcast(context, id, alarmShowIntent, 0);
	      	   Log.d("objCalendar.getTimeInMillis", "A" + objCalendar.getTimeInMillis());
	      	   Log.d("System.currentTimeMillis()", "AA" + System.currentTimeMillis());
	      	   
	           
			    Calendar systemcalender=Calendar.getInstance();
			    long systemtimesinmillisecond=systemcalender.getTimeInMillis();
			    long calendertimeinmsec=objCalendar.getTimeInMillis();
			    Log.d("calendertimeinmsec", "B"+calendertimeinmsec);
			    Log.d("systemtimesinmillisecond", "B"+systemtimesinmillisecond);

			   String str_repeatevery=listentity.get(i).getRepeatcount();
			  
			   String numberofdaysbefores=listentity.get(i).getReminderbeforedate();
			   int numberofdaysbefore=Integer.parseInt(numberofdaysbefores);
			   // On this branch the alarm is set whatever the trigger time is; the current time is
			   // not checked.
			   if(str_repeatstatus.equals("yes"))
	           {
				   String dmy=listentity.get(i).getRepeattype();
	               int repeatUnit=Integer.parseInt(dmy);
			   Log.d("iff","yess");
			   // The count and the unit are parsed only on this branch, so one-off rows may hold
			   // any text in those fields.
			   int count=Integer.parseInt(str_repeatevery);
			   // repeat unit: 0 minutes, 1 hours, 2 days, 3 weeks, 4 months, 5 years
			   switch(repeatUnit)
	           {
	           // A unit outside 0 to 5 matches no case. The row then keeps only the cancel alarm
	           // that was set above.
	           case 0:
	           	objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, objCalendar.getTimeInMillis(),
	           	 count*60*1000,alarmPendingIntent);
	           	break;
	           case 1:
	           	objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, objCalendar.getTimeInMillis(),
	           	 count*60L*60*1000,alarmPendingIntent);
	           	break;
	           // The interval is count times one day in milliseconds. For example, count 3 gives
	           // 3*24*60*60*1000 = 259,200,000 ms.
	           case 2:
	           	objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, objCalendar.getTimeInMillis(),
	           		 count*24L*60*60*1000,alarmPendingIntent);
	           	break;
	           case 3:
	           	objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, objCalendar.getTimeInMillis(),
	           	 count*7*24L*60*60*1000,alarmPendingIntent);
	           	break;
	           // A month is taken as 30 days here, and a year as 365 days in the next case. The
	           // repeats therefore follow fixed lengths, not calendar dates.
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
	        	  
	        	   // A one-off reminder whose trigger has already passed is skipped, so no stale
	        	   // alarm fires right after boot.
	        	   if(calendertimeinmsec>systemtimesinmillisecond)
	        	   {
	        	   Log.d("else", "no "+numberofdaysbefore+"     "+calendertimeinmsec);
	        	   long remainingtime=objCalendar.getTimeInMillis();
	        	   Log.d("remainingtime", "A "+remainingtime);
	        	   objAlarmManager.set(AlarmManager.RTC_WAKEUP, remainingtime, alarmPendingIntent);
	        	   }
	           }
	         
								    }
	    		   
			} catch (Exception e) {
				// The exception is only printed. Rows handled before the failure keep the alarms
				// they were given.
				e.printStackTrace();
			}
        }
    }
private String Next_Day(String curDate) {
	    String nextDateStr = "";
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    Calendar c = Calendar.getInstance();

	    try {
	        //Setting the date to the given date
	        c.setTime(sdf.parse(curDate));
	    } catch (ParseException e) {
	        e.printStackTrace();
	    }

	    //Number of Days to add
	    c.add(Calendar.DAY_OF_MONTH, 1);
	    //Date after adding the days to the given date
	    nextDateStr = sdf.format(c.getTime());

	    return(nextDateStr);
	}
// Schedules the "cancel" alarm at 22:10 on the repeat-until date (dd-MM-yyyy)
private void SetReminderforCancel(Context context, int reminderId, int position)
{
	
 // The position refers to the listentity field, so this must be called from inside onReceive's
 // loop after the list is loaded.
 String[] alarmDateParts=listentity.get(position).getRepeatupto().split("-");
 
 String date=alarmDateParts[0];
 String monthString=alarmDateParts[1];
 String yearString=alarmDateParts[2];
 Log.d("year", "AA "+Integer.parseInt(alarmDateParts[2]));
 Log.d("month", "AA "+Integer.parseInt(alarmDateParts[1]));
 Log.d("date", "AA "+Integer.parseInt(alarmDateParts[0]));
 
 String remindtime=listentity.get(position).getRemindertime();
 String[] timesplit = remindtime.split(":");

 String hours=timesplit[0];
 String minutes=timesplit[1];
 int hour=Integer.parseInt(hours);
 int minute=Integer.parseInt(minutes);
 Log.d("hour", "AA "+hour);
 Log.d("minute", "AA "+minute);
 Log.d("timestatus", "AA "+"am");
 // "2" is joined as text with the reminder id. Reminder 3050930 gives "23050930", used as the
 // request code, so no two reminders share one.
 String idstringcancel="2"+reminderId;
 idstringcancel=idstringcancel.replace(" ", "");
 int idcancel=Integer.parseInt(idstringcancel);
 // Calendar months are 0-based, so "07" becomes 6, which is Calendar.JULY.
 int monthsub=Integer.parseInt(alarmDateParts[1])-1;
 Log.d("monthsubb", "AA "+monthsub);
 AlarmManager objAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
 // Current moment in the default time zone. Every field is overwritten below, so the trigger is
 // local time with seconds zeroed.
 Calendar objCalendar = Calendar.getInstance();
 objCalendar.set(Calendar.YEAR, Integer.parseInt(alarmDateParts[2]));
 objCalendar.set(Calendar.MONTH, monthsub);
 objCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(alarmDateParts[0]));
 // Fires at 22:10 on the repeat-until day whatever the reminder time is.
 objCalendar.set(Calendar.HOUR_OF_DAY, 22);
 objCalendar.set(Calendar.MINUTE, 10);
 objCalendar.set(Calendar.SECOND, 0);
 objCalendar.set(Calendar. MILLISECOND, 0);
 
 
 Intent alarmShowIntent=new Intent(context,SampleAlarmReceiver.class);
 // Only id, item and type travel with this alarm. The type "cancel" tells it apart from the
 // "normal" alarm that goes to the same receiver.
 alarmShowIntent.putExtra("id",reminderId+"");
 alarmShowIntent.putExtra("item",listentity.get(position).getItemname());
 alarmShowIntent.putExtra("type","cancel");
 // The prefixed request code keeps this PendingIntent separate from the reminder's own alarm,
 // which uses the bare id.
 PendingIntent alarmPendingIntent=PendingIntent.getBroadcast(context, idcancel, alarmShowIntent, 0);
	   Log.d("objCalendar.getTimeInMillis", "A" + objCalendar.getTimeInMillis());
	   Log.d("System.currentTimeMillis()", "AA" + System.currentTimeMillis());
	   
	   
	    Calendar systemcalender=Calendar.getInstance();
	    long systemtimesinmillisecond=systemcalender.getTimeInMillis();
	    long calendertimeinmsec=objCalendar.getTimeInMillis();
	    Log.d("calendertimeinmsec", "B"+calendertimeinmsec);
	    Log.d("systemtimesinmillisecond_dev", "B"+systemtimesinmillisecond);

	  
	// No cancel alarm is set once the repeat-until moment has passed.
	if(calendertimeinmsec>systemtimesinmillisecond)
	   {
	   long remainingtime=objCalendar.getTimeInMillis();
	   Log.d("remainingtime_Dev", "A "+remainingtime);
	   objAlarmManager.set(AlarmManager.RTC_WAKEUP, remainingtime, alarmPendingIntent);
	   }
}
}
