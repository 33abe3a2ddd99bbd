/*
 * Exercises the bill reminder alarms under Robolectric: the notification a fired alarm posts,
 * which alarms a boot broadcast arms, what a repeat's end alarm does, and whether two re-arm
 * screens arm the same alarms that boot does. Bills are written straight through the database
 * handler. A boot broadcast or an activity then arms alarms, which are read back from the shadow
 * alarm manager. The request codes compared, such as 510, 745 and 1215, are the same numbers
 * passed to SaveIndB for each bill.
 */
package com.almelix.billsreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The reminder notification, the repeat's end, and re-arming after boot and from the re-arm screens. */
public class ReminderTest extends AppTest {

	/**
	 * All tests share this application for broadcasts, preferences and system services.
	 */
	Application app = RuntimeEnvironment.getApplication();

	/**
	 * Gives the date offset days from today in yyyy-MM-dd, the form of the receiver's date extra
	 * that the expected notification text repeats.
	 */
	static String ymd(int offset) {
		return new SimpleDateFormat("yyyy-MM-dd").format(calendarDay(offset).getTime());
	}

	/** Fires a bill's alarm as the add form arms it. */
	String fire(int id, int dueOffset) throws Exception {
		// The test reads the notification back under the same id it used as the extra and as the
		// request code, so it expects the receiver to post under the bill id. Distinct ids keep
		// the three calls in one test from replacing each other's notification.
		Intent intent = new Intent(app, SampleAlarmReceiver.class);
		intent.putExtra("id", "" + id);
		intent.putExtra("item", "Rent");
		intent.putExtra("type", "normal");
		intent.putExtra("date", ymd(dueOffset));
		intent.putExtra("amount", "500");
		// send only queues the broadcast, so the notification is read after idle() has let the
		// receiver run.
		PendingIntent.getBroadcast(app, id, intent, 0).send();
		idle();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(id);
		return notification.extras.getString(Notification.EXTRA_TEXT);
	}

	@Test
	public void notificationSaysDueTodayOverdueOrDueLater() throws Exception {
		// The currency symbol comes from the Info preferences and is set first so that every
		// expected text begins with €500.
		app.getSharedPreferences("Info", 0).edit().putString("currency", "€").commit();
		// Due offsets 0, -2 and 4 select the three wordings: Due Today, Overdue in plus the date,
		// and Due in plus the date.
		assertEquals("Rent \n€500 Due Today", fire(101, 0));
		assertEquals("Rent \n€500 Overdue in " + ymd(-2), fire(102, -2));
		assertEquals("Rent \n€500 Due in " + ymd(4), fire(103, 4));
		// An alarm that carries no bill, as setAlarm arms it, fires without a crash.
		new SampleAlarmReceiver().setAlarm(app, 0);
		// This test arms nothing else, so the first alarm is the one setAlarm just armed.
		alarms().get(0).operation.send();
		idle();
	}

	void boot() {
		// Limiting the broadcast to the app's package delivers it to the app's own receiver, and
		// idle lets that receiver arm its alarms before the test reads them.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
		idle();
	}

	void saveBills() throws Exception {
		// Rent (code 510) is due in five days and does not repeat.
		db().SaveIndB("500", "n", "Rent", "0", "2", "0", "no", null, null, null, day(5), 510, "9:30", "id-1", "upcoming");
		// Water (code 1215) fell due three days ago.
		db().SaveIndB("20", "n", "Water", "0", "1", "0", "no", null, null, null, day(-3), 1215, "12:15", "id-2", "upcoming");
		// Gym (code 745) repeats and has an end date thirty days ahead.
		db().SaveIndB("30", "n", "Gym", "0", "1", "0", "yes", "2", "3", day(30), day(3), 745, "7:45", "id-3", "upcoming");
	}

	@Test
	public void bootArmsFutureAndRepeatingBillsOnly() throws Exception {
		saveBills();
		// Another month's bill at the same time, ending the same day: its own end alarm too.
		db().SaveIndB("40", "n", "Swim", "0", "1", "0", "yes", "2", "3", day(30), day(3), 1745, "7:45", "id-4", "upcoming");
		// Five alarms are expected: Rent, Gym and Swim, plus one end alarm for each of the two
		// repeating bills. Water gets none.
		boot();
		List<ScheduledAlarm> alarms = alarms();
		assertEquals(5, alarms.size());
		for (ScheduledAlarm alarm : alarms) {
			int code = requestCode(alarm);
			// The past-due bill is never armed.
			assertTrue(code != 1215);
			if (code == 510) {
				// A one-off bill gets one alarm, with interval 0, at 9:30 on calendarDay(3), even
				// though it was saved as due at day(5).
				assertEquals(at(calendarDay(3), 9, 30), alarm.triggerAtTime);
				assertEquals(0, alarm.interval);
			} else if (code == 745 || code == 1745) {
				// Both repeating bills first fire at 7:45 on calendarDay(2) and then every 14
				// days.
				assertEquals(at(calendarDay(2), 7, 45), alarm.triggerAtTime);
				assertEquals(14 * DAY, alarm.interval);
			} else {
				// Every other alarm must be an end alarm, which is typed cancel and fires at 22:10
				// on the end date thirty days ahead.
				assertEquals(at(calendarDay(30), 22, 10), alarm.triggerAtTime);
				assertEquals("cancel", shadowOf(alarm.operation).getSavedIntent().getStringExtra("type"));
			}
		}
	}

	@Test
	public void endAlarmCompletesTheBillAndCancelsItsAlarm() throws Exception {
		saveBills();
		boot();
		// Only Gym repeats here, so boot arms exactly one cancel alarm. If it armed none, end
		// would stay null and send would throw.
		ScheduledAlarm end = null;
		for (ScheduledAlarm alarm : alarms()) {
			if ("cancel".equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra("type"))) end = alarm;
		}
		end.operation.send();
		idle();
		// Of the three bills saved, two remain unpaid, which shows that the end alarm completed
		// Gym.
		assertEquals(2, db().ShowAllData_Without_Paid().size());
		for (ScheduledAlarm alarm : alarms()) {
			// Gym's repeating alarm must also be gone, not only the bill.
			assertTrue(requestCode(alarm) != 745);
		}
	}

	static List<String> described(List<ScheduledAlarm> alarms) {
		// Each alarm is flattened to "code trigger interval type" and the list is sorted, so two
		// arming runs compare equal whatever order they set alarms in.
		List<String> all = new ArrayList<String>();
		for (ScheduledAlarm alarm : alarms) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			all.add(requestCode(alarm) + " " + alarm.triggerAtTime + " " + alarm.interval + " " + intent.getStringExtra("type"));
		}
		java.util.Collections.sort(all);
		return all;
	}

	void cancelAll() {
		// Cancelling by each PendingIntent empties the list, so what follows holds only what the
		// next screen arms.
		android.app.AlarmManager manager = (android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		for (ScheduledAlarm alarm : alarms()) {
			manager.cancel(alarm.operation);
		}
	}

	@Test
	public void reArmScreensArmWhatBootArms() throws Exception {
		db().SaveIndB("500", "n", "Rent", "0", "2", "0", "no", null, null, null, day(5), 510, "9:30", "id-1", "upcoming");
		db().SaveIndB("30", "n", "Gym", "1", "1", "0", "yes", "2", "3", day(30), day(3), 745, "7:45", "id-3", "upcoming");
		boot();
		// This snapshot of boot's alarms is the reference that both screens are compared with.
		List<String> booted = described(alarms());

		cancelAll();
		Robolectric.buildActivity(BackupstartActivityNew.class).setup();
		// BackupstartActivityNew must arm exactly the alarms boot armed, with the same codes,
		// times, intervals and types.
		assertEquals(booted, described(alarms()));

		cancelAll();
		Robolectric.buildActivity(Backup_Start_Activity.class).setup();
		List<String> rearmed = described(alarms());
		// Backup_Start_Activity arms two alarms, each identical to one that boot armed.
		assertEquals(2, rearmed.size());
		assertTrue(booted.containsAll(rearmed));
	}
}
