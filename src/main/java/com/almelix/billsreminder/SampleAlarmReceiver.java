/*
 * Receives alarm broadcasts for bills. For type normal it posts a notification about the bill's
 * due date; for any other type it marks the bill completed and cancels its alarm. The due message
 * is chosen by comparing, as numbers, the due date with its dashes removed and today's date as
 * yyyyMMdd. sendNotification posts it using the bill id as both notification id and request code,
 * and SoundSettings adds vibration or default sound. setAlarm and cancelAlarm register and cancel
 * the broadcasts through AlarmManager.
 */
package com.almelix.billsreminder;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.database.DatabaseHandler;
import com.utils.SavedSharedPrefrence;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SampleAlarmReceiver extends BroadcastReceiver
{
	// The app's AlarmManager, which provides access to the system alarm services.
	public static final String PREFS_FLAG = "MyPrefsFlag";
	private AlarmManager alarmMgr;
	/**
	 * onReceive sets name, id and type from the intent extras, plus duedate and amount for normal
	 * alarms.
	 */
	String id,name,amount,duedate,datetime,category,type,audio;
	private PendingIntent alarmIntent;
	public static final int NOTIFICATION_ID = 1;
	SavedSharedPrefrence pref;
	SharedPreferences prefs;
	DatabaseHandler databaseHandler;
	SharedPreferences.Editor editorflag;
	String content;
	int emoji;
	
	int count = 0;
	// Shows a due-date notification for a bill, or cancels the bill's alarm
	
	 @Override
		public void onReceive(Context context, Intent intent) 
		{
		 pref = new SavedSharedPrefrence();
		 name = intent.getStringExtra("item");
			id = intent.getStringExtra("id");
			type = intent.getStringExtra("type");
			// Without a type extra, as from setAlarm, the intent takes the cancel branch, whose
			// parse of the missing id is caught there.
			if("normal".equals(type)){
				duedate = intent.getStringExtra("date");
			Log.d("sample alarm","DD "+duedate);
			amount = intent.getStringExtra("amount");
			
			// The comparison below matches date order only when duedate, without its dashes, is a
			// zero-padded year-month-day number like today's; any other non-digit left in it makes
			// parseLong throw.
			String duedatenew = duedate.replace("-", "");
					
			

			// GET CURRENT DATE
			Calendar c1 = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");

			
			String todaydatenew = df.format(c1.getTime()).replace("/", "");
			long todaydateinlong = Long.parseLong(todaydatenew);
			long duedatelong = Long.parseLong(duedatenew);
			// Equal numbers mean the bill is due today, a larger today means it is overdue, and a
			// smaller today means the due date is still ahead.
			if(todaydateinlong==duedatelong){
				sendNotification(name+	 " "+"\n"+pref.getCurrency(context)+amount+" Due Today",context);
			}else{
				
				if(todaydateinlong > duedatelong){
					
					sendNotification(name+" "+"\n"+pref.getCurrency(context)+amount+" Overdue in "+duedate,context);
				}else{
					sendNotification(name+" "+"\n"+pref.getCurrency(context)+amount+" Due in "+duedate,context);
				}
				
			}
			Log.d("setdate","AA "+duedate);
		 }else{
			 
			 try{
					
					// A missing or non-numeric id throws here and is only logged, so nothing is
					// marked or cancelled.
					cancelAlarm(context,Integer.parseInt(id));
					
				}catch(Exception e){
					e.printStackTrace();
					
				}
			 
		 }
			
			
			
			
		}
	 
	 // Post the bill notification, which opens NavigationMain when tapped.
		private void sendNotification(String msg,Context context) {
			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent intent = new Intent(context, NavigationMain.class);
			// The bill id serves as both request code and notification id, so each bill gets its
			// own PendingIntent and replaces only its own earlier notification; a non-numeric id
			// throws NumberFormatException.
			int notificationId = Integer.parseInt(id);
			PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent, 0);
			NotificationCompat.Builder mBuilder =
					new NotificationCompat.Builder(context)
			.setSmallIcon(R.drawable.bill60)
			.setContentTitle("Bills Reminder")
					.setContentText(msg)
					.setAutoCancel(true);
			SoundSettings(mBuilder, context);
			mBuilder.setContentIntent(contentIntent);
			mNotificationManager.notify(notificationId, mBuilder.build());
		}
		
		
		// SOUND SETTINGS
		// **************
		
	private void SoundSettings(NotificationCompat.Builder mBuilder,Context context) {
		
		//NUMBER OF VIBRATE ENABLE OR NOT
		if(pref.get_notification_default_or_custom(context).equals("yes")){
		// In custom mode the setting is in seconds and is multiplied into milliseconds. The phone
		// vibrates directly only when vibration is switched on, and no default sound or vibration
		// is set on the notification.
		int vibrateSeconds = pref.get_notification_vibrate_time(context);
		if(pref.get_vibrate_on_off(context).equals("yes"))
		{
			Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
			Log.d("ddfg","gfgfg"+vibrateSeconds*1000);
			vibrator.vibrate(vibrateSeconds*1000);
			
		}
		}else{
			//DEFAULT SETTINGS
			mBuilder.setDefaults( Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
		}
		
	}

	// Set a one-shot alarm that wakes the CPU after starttime milliseconds

	public void setAlarm(Context context,long starttime)
	{
		Log.d("time","AA  "+starttime);
		alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, SampleAlarmReceiver.class);
		// Request code 0 and an intent with no extras mean repeated calls match the same
		// PendingIntent, so each call replaces the alarm set by the previous one.
		alarmIntent =PendingIntent.getBroadcast(context, 0, intent, 0);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, so the alarm fires
		// starttime milliseconds after this call whatever the wall clock does.
		alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()+starttime, alarmIntent);
		Log.d("set","set");

	}
	
	// Marks the bill as completed and cancels its alarm.
	
	public void cancelAlarm(Context context,int notifyId)
	{
		Log.e("AlarmLog","Cancel Alarm");
		try {
			databaseHandler = new DatabaseHandler(context);
			databaseHandler.createdatabase();
		} catch (IOException e1) {
			throw new Error("Unable to create database");
		}
		try {
			// Database open failures are rethrown and stop the cancel; a failure in
			// markascompleted is only logged, and the alarm is still cancelled.
			databaseHandler.opendatabase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		try{
			databaseHandler.markascompleted(notifyId);
		}catch(Exception e1){
			e1.printStackTrace();
		}
		try {
			Intent intent = new Intent(context, SampleAlarmReceiver.class);
			// Matching ignores extras but needs the same request code and target, so an alarm set
			// by setAlarm with code 0 is matched only when notifyId is 0.
			PendingIntent sender = PendingIntent.getBroadcast(context, notifyId, intent, 0);
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(sender);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
    
	}
	
	protected int getCountaftersubstractdate(String strDate1, String strDate2) {

		Date date1 = null;
		Date date2 = null;
		// Both strings must be in yyyy/MM/dd form; equal dates give 0.
		SimpleDateFormat myFormat = new SimpleDateFormat("yyyy/MM/dd");
		try {
			
			date1 = myFormat.parse(strDate1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		try {
			date2 = myFormat.parse(strDate2);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		
		// 1 when the second date is after the first, otherwise 0
		if ((date2.compareTo(date1)) <= 0) {
			return 0;
		} else {
			return 1;
		}
		
}
	}
