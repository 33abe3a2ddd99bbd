/*
 * Base for the app's Robolectric tests, with shared helpers to seed the database, start the drawer
 * activity, and drive the main looper, dialogs, popups and alarms. start() builds NavigationMain
 * and keeps its controller in main, which back() and the tests then use, so start() must come
 * before them. Each action that posts work is followed by idle(), so lists and fragments are
 * settled before assertions. AsyncTask work is run inline, so database loads finish within that
 * same idle.
 */
package com.almelix.billsreminder;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.database.DatabaseHandler;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/** Helpers for tests that run the app from its start: the database, the drawer, the loads. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void runLoadsInline() {
		// The app leaves most database connections open; leave the leak reports out of the test output.
		dalvik.system.CloseGuard.setEnabled(false);
		// Running AsyncTask work on the calling thread lets one idle() finish both the background
		// load and its result on the main thread.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	/**
	 * Each call makes a new handler on the test application; createdatabase runs before
	 * opendatabase.
	 */
	public static DatabaseHandler db() throws Exception {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		db.createdatabase();
		db.opendatabase();
		return db;
	}

	/** A day from today, as dd-MM-yyyy, the form's date text. */
	public static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		// Two-digit day and month, so the 9th of a month is 09; adding days rolls over months and
		// years.
		return new SimpleDateFormat("dd-MM-yyyy").format(c.getTime());
	}

	public static void saveBill(String name, String amount, int dayOffset, String dateid) throws Exception {
		// Saves an upcoming bill with category "0" and type "0", the defaults of the other tests'
		// filters.
		db().SaveIndB(amount, "notes", name, "0", "1", "0", "no", null, null, null, day(dayOffset),
				510, "9:30", dateid, "upcoming");
	}

	public static void idle() {
		// Runs every task queued on the main looper, including ones posted by clicks and spinner
		// selections.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Null until start() runs; back() and recreate use it.
	 */
	protected ActivityController<NavigationMain> main;

	public NavigationMain start() {
		main = Robolectric.buildActivity(NavigationMain.class).setup();
		idle();
		return main.get();
	}

	/** Comes back to the drawer activity, as after closing a screen it started. */
	public NavigationMain back() {
		// Pause then resume runs the activity's onResume, where the tests expect its lists to
		// reload.
		main.pause().resume();
		idle();
		return main.get();
	}

	public static List<ScheduledAlarm> alarms() {
		AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		return shadowOf(manager).getScheduledAlarms();
	}

	public static int requestCode(ScheduledAlarm alarm) {
		// The request code of the alarm's PendingIntent tells the alarms apart.
		return shadowOf(alarm.operation).getRequestCode();
	}

	/** The scheduled alarm with this request code, or null. */
	public static ScheduledAlarm alarm(int code) {
		// Linear search; the first alarm with a matching code is returned.
		for (ScheduledAlarm alarm : alarms()) {
			if (requestCode(alarm) == code) return alarm;
		}
		return null;
	}

	public static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Picks a date (month 0-based) in the platform date dialog that is showing, then OK. */
	public static void pickDate(Calendar day) {
		DatePickerDialog picker = (DatePickerDialog) dialog();
		// Calendar.MONTH is 0-based, which is the form updateDate takes, so no shift is needed.
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	public static void pickTime(int hour, int minute) {
		TimePickerDialog picker = (TimePickerDialog) dialog();
		// The hour is on the 24-hour clock.
		picker.updateTime(hour, minute);
		picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/**
	 * One day in milliseconds: 24 x 60 x 60 x 1000 = 86,400,000.
	 */
	public static final long DAY = 24 * 60 * 60 * 1000L;

	/** The moment of that day at hour:minute, seconds cleared, as the alarms are armed. */
	public static long at(Calendar day, int hour, int minute) {
		// Clones the day so the caller's Calendar is left unchanged.
		Calendar c = (Calendar) day.clone();
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/** The count the drawer shows on the row at this position. */
	public static String drawerCount(NavigationMain activity, int position) {
		ListView drawer = (ListView) activity.findViewById(R.id.listDrawer);
		// Builds a new row view for this position and reads its counter text.
		return ((TextView) drawer.getAdapter().getView(position, null, drawer).findViewById(R.id.counter)).getText().toString();
	}

	public static Calendar calendarDay(int offset) {
		// Like day(), but returns the Calendar; it keeps the current time of day.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return c;
	}

	/** Taps a row of a list, then the item of that title in the row's popup. */
	public static void popup(ListView list, int row, String title) {
		// Fires the list's item click with a freshly built row view as the clicked view.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (int i = 0; i < items.getChildCount(); i++) {
			View item = items.getChildAt(i);
			// Each popup child is treated as a TextView, and every child whose text matches is
			// clicked.
			if (((TextView) item).getText().toString().equals(title)) {
				item.performClick();
			}
		}
		idle();
	}

	/** Taps the drawer row at this position. */
	public static Fragment open(NavigationMain activity, int position) {
		ListView drawer = (ListView) activity.findViewById(R.id.listDrawer);
		drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
		idle();
		// After idling, the fragment the drawer put into the content frame is returned.
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}
}
