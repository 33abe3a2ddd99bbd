/*
 * Reads and writes app settings and account details in one SharedPreferences file named "Info",
 * opened with mode 0, the private mode. Each method looks the file up afresh. Each writer uses
 * commit, which writes synchronously before returning, so a getter called right after sees the new
 * value. Writers take an Activity or FragmentActivity, while most readers take a plain Context,
 * and getters fall back to fixed defaults when a key was never written. Keys are string literals
 * repeated in each pair of methods, so a writer and its reader must spell the key identically.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

public class SavedSharedPrefrence {

	

	/**
	 * Writes email and password in one commit, replacing both earlier values.
	 */
	public void insertpasswordmail(Activity activity, String email,
			String password) {
		SharedPreferences pref = activity.getSharedPreferences(
				"Info", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("email", email);
		editor.putString("password", password);
		editor.commit();
		
	}


	/**
	 * Returns null until an email has been stored.
	 */
	public String getEmail(Activity activity) {
		SharedPreferences pref = activity.getSharedPreferences("Info",
				0);

		String savedValue = pref.getString("email", null);
		return savedValue;
	}
	/**
	 * Returns null until either insertpasswordmail overload has stored a password.
	 */
	public String getPassword(Activity activity) {
		SharedPreferences pref = activity.getSharedPreferences("Info",
				0);

		String savedValue = pref.getString("password", null);
		return savedValue;
	}
	/**
	 * Replaces only the password key; the stored email stays as it was.
	 */
	public void insertpasswordmail(Activity activity, String newpass) {
		SharedPreferences pref = activity.getSharedPreferences(
				"Info", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("password", newpass);
		editor.commit();
		
	}

	/**
	 * Stores the count and returns the same value it was given.
	 */
	public int savedImagecount(Activity activity, int imageCount) {
		SharedPreferences pref = activity.getSharedPreferences(
				"Info", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("getimgcount", imageCount);
		
		editor.commit();
		return imageCount;
		
		
	}
	/**
	 * Reads 0 when no count has been saved.
	 */
	public int GetImagecount(Activity activity) {
		SharedPreferences pref = activity.getSharedPreferences("Info", 0);
		int savedValue=pref.getInt("getimgcount",0);
		Log.d("Showcopref000" ,"AA "+savedValue);
		return savedValue;
	}

	/**
	 * Always stores 1 under "rates", so GetRateValue returns 0 until this has run once. No method
	 * in this class writes any other value to that key.
	 */
	public void InsertRateValue(Activity activity) {
		SharedPreferences pref = activity.getSharedPreferences(
				"Info", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("rates",1);
		editor.commit();
		
	}

	public int GetRateValue(FragmentActivity activity) {
		SharedPreferences pref = activity.getSharedPreferences("Info", 0);
		int savedValue=pref.getInt("rates",0);
		Log.d("Showcopref000" ,"AA "+savedValue);
		return savedValue;
	}
	
	public void saveRingtone(FragmentActivity activity,String uri) {
		SharedPreferences pref = activity.getSharedPreferences(
				"Info", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("uri",uri);
		editor.commit();
		
	}
	/**
	 * Returns an empty string when no ringtone uri has been saved.
	 */
	public String getRingtone(Context context) {
		SharedPreferences pref = context.getSharedPreferences("Info", 0);
		String savedValue=pref.getString("uri","");
		return savedValue;
	}
	
	/**
	 * "vibrate", "vibratetime", "notification_vibrate" and "vibrateonoff" are separate keys, so
	 * saving one never changes another.
	 */
	public void saveVibrate(FragmentActivity activity,int vibrate) {
		SharedPreferences pref = activity.getSharedPreferences(
				"Info", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("vibrate",vibrate);
		editor.commit();
		
	}
	public int getVibrate(Context context) {
		SharedPreferences pref = context.getSharedPreferences("Info", 0);
		int savedValue=pref.getInt("vibrate",0);
		Log.d("Showcopref000" ,"AA "+savedValue);
		return savedValue;
	}

	public void savevibratetime(FragmentActivity activity, int time) {
		SharedPreferences pref = activity.getSharedPreferences(
				"Info", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("vibratetime",time);
		editor.commit();
		
	}
	/**
	 * Reads 0 when unset, as getVibrate does.
	 */
	public int getVibratetime(Context context) {
		SharedPreferences pref = context.getSharedPreferences("Info", 0);
		int savedValue=pref.getInt("vibratetime",0);
		Log.d("Showcopref000" ,"AA "+savedValue);
		return savedValue;
	}
	
	/**
	 * Writes currency, country code and country name in one commit so all three change together.
	 */
	public void saveCurrency(FragmentActivity activity,String currency,String country_code,String country_name) {
		SharedPreferences pref = activity.getSharedPreferences(
				"Info", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("currency",currency);
		editor.putString("country_code",country_code);
		editor.putString("country_name",country_name);
		editor.commit();
		
	}
	
	

	/**
	 * Falls back to "$" when no currency is saved; getCountryName likewise falls back to a prompt
	 * string.
	 */
	public String getCurrency(Context context) {
		SharedPreferences pref = context.getSharedPreferences("Info", 0);
		String savedValue=pref.getString("currency","$");
		return savedValue;
	}
	
public String getCountryName(Context context) {
		SharedPreferences pref = context.getSharedPreferences("Info", 0);
		String savedValue=pref.getString("country_name","Please Sellect Country/Currency");
		return savedValue;
	}

public void saveitemcolor(FragmentActivity activity, int color) {
	SharedPreferences pref = activity.getSharedPreferences("Info", 0);
	SharedPreferences.Editor editor = pref.edit();
	editor.putInt("listitemcolor",color);
	editor.commit();
}


/**
 * Reads 13 when no color was saved.
 */
public int getitemcolor(Context context) {
	SharedPreferences pref = context.getSharedPreferences("Info", 0);
	int savedValue=pref.getInt("listitemcolor",13);
	Log.d("Showcopref000" ,"AA "+savedValue);
	return savedValue;
}


public void savedate_picker_type(Activity activity, String value) {
	SharedPreferences pref = activity.getSharedPreferences("Info", 0);
	SharedPreferences.Editor editor = pref.edit();
	editor.putString("date_picker_type",value);
	editor.commit();
}

/**
 * Both picker getters return "simple" until a type is saved.
 */
public String get_date_picker(Context context) {
	
	SharedPreferences pref = context.getSharedPreferences("Info", 0);
	String savedValue=pref.getString("date_picker_type","simple");
	return savedValue;
}

public void savetime_picker_type(Activity activity, String value) {
	SharedPreferences pref = activity.getSharedPreferences("Info", 0);
	SharedPreferences.Editor editor = pref.edit();
	editor.putString("time_picker_type",value);
	editor.commit();
	
}

public String get_time_picker(Context context) {
	SharedPreferences pref = context.getSharedPreferences("Info", 0);
	String savedValue=pref.getString("time_picker_type","simple");
	return savedValue;
}

public void save_notification_default_or_custom(FragmentActivity activity, String value) {
	SharedPreferences pref = activity.getSharedPreferences("Info", 0);
	SharedPreferences.Editor editor = pref.edit();
	editor.putString("notification_value",value);
	editor.commit();
	
	
}

/**
 * Returns "no" by default, as get_vibrate_on_off does.
 */
public String get_notification_default_or_custom(Context context) {
	SharedPreferences pref = context.getSharedPreferences("Info", 0);
	String savedValue=pref.getString("notification_value","no");
	return savedValue;
}

public void save_notification_vibrate_time(FragmentActivity activity, int value) {
	SharedPreferences pref = activity.getSharedPreferences("Info", 0);
	SharedPreferences.Editor editor = pref.edit();
	editor.putInt("notification_vibrate",value);
	editor.commit();
	
}

/**
 * Reads 1 by default, unlike the other vibrate getters, which read 0.
 */
public int get_notification_vibrate_time(Context context) {
	SharedPreferences pref = context.getSharedPreferences("Info", 0);
	int savedValue=pref.getInt("notification_vibrate",1);
	return savedValue;
}

public void vibrate_on_off(FragmentActivity activity, String value) {
	SharedPreferences pref = activity.getSharedPreferences("Info", 0);
	SharedPreferences.Editor editor = pref.edit();
	editor.putString("vibrateonoff",value);
	editor.commit();
	
}

public String get_vibrate_on_off(Context context) {
	SharedPreferences pref = context.getSharedPreferences("Info", 0);
	String savedValue=pref.getString("vibrateonoff","no");
	return savedValue;
}

public void insertdefault_remindbefore(FragmentActivity activity, int value) {
	SharedPreferences pref = activity.getSharedPreferences("Info", 0);
	SharedPreferences.Editor editor = pref.edit();
	editor.putInt("remindbeforeinsettings",value);
	editor.commit();
	
}

/**
 * Reads 0 when no default was saved.
 */
public int get_default_remindbefore(Context context) {
	SharedPreferences pref = context.getSharedPreferences("Info", 0);
	int savedValue=pref.getInt("remindbeforeinsettings",0);
	return savedValue;
}







}
