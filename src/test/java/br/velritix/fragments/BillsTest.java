/*
 * Robolectric tests that drive the app through its screens: the main activity's menu and drawer,
 * the add and edit forms with their date, time and calculator dialogs, the list popups, and the
 * database. Helpers from AppTest (start, open, back, popup, pickDate, pickTime, saveBill, alarms,
 * at, DAY) do most of the setup. The checks compare stored rows, list texts, drawer counters, and
 * the alarms in the shadow AlarmManager with their trigger times and request codes.
 */
package br.velritix.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.almelix.billsreminder.AppTest;
import com.almelix.billsreminder.NavigationMain;
import com.almelix.billsreminder.R;
import com.entity.ShowDataEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Adding, editing, paying and deleting bills, and the four lists, from the app's start. */
public class BillsTest extends AppTest {

	/** Opens the add form from the shown list's add item. */
	AddFragmentActivity openForm(NavigationMain activity) {
		// Robolectric records the started intent without launching it, so the form is built from
		// that intent.
		shadowOf(activity).clickMenuItem(R.id.menu_add);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Fails early if the add item opened some other screen.
		assertEquals(AddFragmentActivity.class.getName(), intent.getComponent().getClassName());
		AddFragmentActivity form = Robolectric.buildActivity(AddFragmentActivity.class, intent).setup().get();
		idle();
		return form;
	}

	/**
	 * Sets the three text fields the form checks; an empty payee or empty notes makes save refuse.
	 */
	void fill(android.app.Activity form, String payee, String amount, String notes) {
		((EditText) form.findViewById(R.id.edttxt_payeeitem_addfragment)).setText(payee);
		((EditText) form.findViewById(R.id.edtamountt)).setText(amount);
		((EditText) form.findViewById(R.id.edttxt_notes_addfragment)).setText(notes);
	}

	@Test
	public void addBillThroughTheForm() throws Exception {
		NavigationMain activity = start();
		AddFragmentActivity form = openForm(activity);
		Calendar due = calendarDay(3);
		form.findViewById(R.id.img_calender_duedate_addfragment).performClick();
		idle();
		pickDate(due);
		form.findViewById(R.id.img_time_duedate_addfragment).performClick();
		idle();
		// The time dialog opens on the current hour when no time has been picked yet.
		assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
				shadowOf((android.app.TimePickerDialog) dialog()).getHourOfDay());
		pickTime(10, 15);
		fill(form, "Rent", "500.50", "flat");
		form.findViewById(R.id.btn_save_addfragment).performClick();
		assertTrue(form.isFinishing());

		ShowDataEntity bill = db().ShowAllUpcomingReminderData().get(0);
		assertEquals("Rent", bill.getItemname());
		// The due date is stored as yyyy-MM-dd text, and the reminder time as hour:minute.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(due.getTime()), bill.getDuedate());
		assertEquals("10:15", bill.getRemindertime());
		ScheduledAlarm alarm = alarms().get(0);
		// The request code joins the due month and day with the time, e.g. "0307" + "1015" parses
		// to 3071015, dropping the leading zero.
		int id = Integer.parseInt(new SimpleDateFormat("MMdd").format(due.getTime()) + "1015");
		assertEquals(id, requestCode(alarm));
		// The reminder fires one DAY before 10:15 on the due day.
		assertEquals(at(due, 10, 15) - DAY, alarm.triggerAtTime);

		activity = back();
		ListView list = (ListView) activity.findViewById(R.id.l_list_unpaid);
		assertEquals(1, list.getAdapter().getCount());
		// The header total puts the currency sign before the amount as entered, decimals kept.
		assertEquals("$500.50", ((TextView) activity.findViewById(R.id.txtFragmentRoutekkkprice)).getText().toString());
		// Drawer row 1 counts the one upcoming bill.
		assertEquals("1", drawerCount(activity, 1));
	}

	@Test
	public void repeatingBillArmsItsIntervalAndItsEnd() throws Exception {
		AddFragmentActivity form = openForm(start());
		Calendar due = calendarDay(2);
		form.findViewById(R.id.img_calender_duedate_addfragment).performClick();
		idle();
		pickDate(due);
		form.findViewById(R.id.img_time_duedate_addfragment).performClick();
		idle();
		pickTime(9, 30);
		((android.widget.RadioButton) form.findViewById(R.id.radiooption2)).setChecked(true);
		((Spinner) form.findViewById(R.id.spinnerdmy)).setSelection(3);
		((Spinner) form.findViewById(R.id.spinnerdmycount)).setSelection(1);
		idle();
		Calendar until = calendarDay(60);
		form.findViewById(R.id.img_repeate_upto_addfragment).performClick();
		idle();
		pickDate(until);
		fill(form, "Gym", "20", "weekly");
		form.findViewById(R.id.btn_save_addfragment).performClick();

		ScheduledAlarm end = null, repeating = null;
		for (ScheduledAlarm alarm : alarms()) {
			// The two alarms are told apart by interval, since only the repeating one has a
			// positive interval.
			if (alarm.interval > 0) repeating = alarm; else end = alarm;
		}
		// Every two weeks gives 14 days between repeats.
		assertEquals(14 * DAY, repeating.interval);
		assertEquals(at(due, 9, 30) - DAY, repeating.triggerAtTime);
		// The end alarm fires on the until day at 22:10 and carries the extra type set to
		// "cancel".
		assertEquals(at(until, 22, 10), end.triggerAtTime);
		assertEquals("cancel", shadowOf(end.operation).getSavedIntent().getStringExtra("type"));
	}

	@Test
	public void formRefusesPastDateAndEmptyFields() throws Exception {
		AddFragmentActivity form = openForm(start());
		// The shown date is kept so the test can check that a refused pick leaves it unchanged.
		String shown = ((TextView) form.findViewById(R.id.duedate_addfragment)).getText().toString();
		form.findViewById(R.id.img_calender_duedate_addfragment).performClick();
		idle();
		pickDate(calendarDay(-2));
		assertEquals("Please add future date", ShadowToast.getTextOfLatestToast());
		assertEquals(shown, ((TextView) form.findViewById(R.id.duedate_addfragment)).getText().toString());

		// The empty payee is refused first; the second fill then leaves only the notes empty, to
		// check the next message.
		fill(form, "", "10", "n");
		form.findViewById(R.id.btn_save_addfragment).performClick();
		assertEquals("Please fill Payee Item!", ShadowToast.getTextOfLatestToast());
		fill(form, "Water", "10", "");
		form.findViewById(R.id.btn_save_addfragment).performClick();
		assertEquals("Please fill Notes!", ShadowToast.getTextOfLatestToast());
		// Neither refusal closes the form or writes a row.
		assertFalse(form.isFinishing());
		assertEquals(0, db().ShowAllData().size());
	}

	EditFragment openEdit(NavigationMain activity, int listId) {
		// Picks View/Edit in the first row's popup, then builds the edit activity from the intent
		// it started.
		popup((ListView) activity.findViewById(listId), 0, "View/Edit");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		EditFragment edit = Robolectric.buildActivity(EditFragment.class, intent).setup().get();
		idle();
		return edit;
	}

	@Test
	public void editRewritesTheBillAndReArmsAtItsTime() throws Exception {
		// The reminder id the form gives a bill due in 4 days at 9:30: month, day, hour, minute.
		int id = Integer.parseInt(day(4).substring(3, 5) + day(4).substring(0, 2) + "0930");
		// The bill is saved directly with that id and time, so the edit must re-arm under the same
		// request code.
		db().SaveIndB("500", "notes", "Rent", "0", "1", "0", "no", null, null, null, day(4), id, "9:30", "id-1", "upcoming");
		NavigationMain activity = start();
		EditFragment edit = openEdit(activity, R.id.l_list_unpaid);
		((EditText) edit.findViewById(R.id.edtamountt)).setText("650");
		((EditText) edit.findViewById(R.id.edttxt_payeeitem_addfragment)).setText("Rent Plus");
		edit.findViewById(R.id.btn_updatee_addfragment).performClick();
		assertTrue(edit.isFinishing());

		assertEquals("650", db().ShowAllData().get(0).getAmount());
		ScheduledAlarm alarm = alarms().get(0);
		// Only the name and amount change, so the alarm stays one day before 9:30 on the original
		// due day.
		assertEquals(at(calendarDay(4), 9, 30) - DAY, alarm.triggerAtTime);
		assertEquals(id, requestCode(alarm));
		Intent armed = shadowOf(alarm.operation).getSavedIntent();
		// The armed intent carries the new name and amount, so the reminder shows the edited
		// values.
		assertEquals("Rent Plus", armed.getStringExtra("item"));
		assertEquals("650", armed.getStringExtra("amount"));
		assertEquals("$650", ((TextView) back().findViewById(R.id.txtFragmentRoutekkkprice)).getText().toString());
	}

	@Test
	public void editCalculatorKeepsOnlyANumber() throws Exception {
		saveBill("Rent", "500", 4, "id-1");
		EditFragment edit = openEdit(start(), R.id.l_list_unpaid);
		edit.findViewById(R.id.txtadddnns).performClick();
		android.app.Dialog calc = dialog();
		((EditText) calc.findViewById(R.id.editText1)).setText("12+");
		// "12+" ends in an operator and cannot be evaluated, so OK warns and the amount field
		// keeps 500.
		calc.findViewById(R.id.buttonok).performClick();
		assertEquals("Input Error", ShadowToast.getTextOfLatestToast());
		assertEquals("500", ((EditText) edit.findViewById(R.id.edtamountt)).getText().toString());
	}

	@Test
	public void editDateCheckRefusesALastMonthDate() throws Exception {
		saveBill("Rent", "500", 4, "id-1");
		EditFragment edit = openEdit(start(), R.id.l_list_unpaid);
		edit.findViewById(R.id.img_calender_duedate_addfragment).performClick();
		idle();
		// A day twenty days back is refused like any past date.
		pickDate(calendarDay(-20));
		assertEquals("Please add future date", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paidBillOffersOnlyDelete() throws Exception {
		saveBill("Rent", "500", 4, "id-1");
		// Paid with a fixed date, which the edit screen must show after "Paid On".
		db().markaspaidbills("id-1", "2026-12-01");
		NavigationMain activity = start();
		// Drawer row 3 is the paid list.
		open(activity, 3);
		EditFragment edit = openEdit(activity, R.id.l_list_unpaid);
		// A paid bill's edit screen hides update and leaves delete.
		assertEquals(View.GONE, edit.findViewById(R.id.btn_updatee_addfragment).getVisibility());
		assertEquals("Paid On 2026-12-01", ((TextView) edit.findViewById(R.id.textv_paiddatenkk)).getText().toString());
		edit.findViewById(R.id.btn_delete_addfragment).performClick();
		assertEquals(0, db().ShowAllData().size());

		activity = back();
		// Once no bill is left, the list has no adapter at all rather than an empty one.
		assertNull(((ListView) activity.findViewById(R.id.l_list_unpaid)).getAdapter());
	}

	@Test
	public void markAsPaidStoresThePickedDayAndCancelsTheAlarm() throws Exception {
		NavigationMain activity = start();
		AddFragmentActivity form = openForm(activity);
		form.findViewById(R.id.img_calender_duedate_addfragment).performClick();
		idle();
		pickDate(calendarDay(5));
		fill(form, "Phone", "30", "n");
		form.findViewById(R.id.btn_save_addfragment).performClick();
		assertEquals(1, alarms().size());
		activity = back();

		popup((ListView) activity.findViewById(R.id.l_list_unpaid), 0, "Mark as Paid");
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// The paid dialog's date label starts on today.
		assertEquals(today, ((TextView) dialog().findViewById(R.id.date)).getText().toString());
		((android.widget.DatePicker) dialog().findViewById(R.id.datepicker)).updateDate(2026, 0, 15);
		dialog().findViewById(R.id.buttonokdone).performClick();
		idle();
		assertEquals("2026-01-15", db().ShowAllPaid().get(0).getCompletedate_paid());
		// Marking the bill paid cancels its only alarm.
		assertEquals(0, alarms().size());
		assertEquals(0, ((ListView) activity.findViewById(R.id.l_list_unpaid)).getAdapter().getCount());
		// The upcoming total falls to $0, and the paid counter in drawer row 3 becomes 1.
		assertEquals("$0", ((TextView) activity.findViewById(R.id.txtFragmentRoutekkkprice)).getText().toString());
		assertEquals("1", drawerCount(activity, 3));
		assertNull(((ListView) back().findViewById(R.id.l_list_unpaid)).getAdapter());
	}

	@Test
	public void deleteFromOverdueDropsTheRowAndCounts() throws Exception {
		// Bills due 3 and 1 days ago are overdue, so the total is $20 + $15 = $35.
		saveBill("Water", "20", -3, "id-1");
		saveBill("Gas", "15", -1, "id-2");
		NavigationMain activity = start();
		open(activity, 2);
		ListView list = (ListView) activity.findViewById(R.id.l_list_unpaid);
		assertEquals("$35", ((TextView) activity.findViewById(R.id.txtFragmentRoutekkkprice)).getText().toString());
		// Deleting row 0, Water, leaves Gas: the total drops to $15 and the overdue counter to 1.
		popup(list, 0, "delete");
		assertEquals(1, db().ShowAllOverdue().size());
		assertEquals("$15", ((TextView) activity.findViewById(R.id.txtFragmentRoutekkkprice)).getText().toString());
		assertEquals("1", drawerCount(activity, 2));

		popup(list, 0, "Mark as Paid");
		// Confirming without touching the picker stores today as the paid date.
		dialog().findViewById(R.id.buttonokdone).performClick();
		idle();
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), db().ShowAllPaid().get(0).getCompletedate_paid());
		assertNull(((ListView) back().findViewById(R.id.l_list_unpaid)).getAdapter());
	}

	@Test
	public void allBillsFiltersByStatusAndDeleteRecounts() throws Exception {
		saveBill("Water", "20", -3, "id-1");
		saveBill("Rent", "500", 3, "id-2");
		saveBill("Gas", "15", 5, "id-3");
		db().markaspaidbills("id-3", "2026-12-01");
		NavigationMain activity = start();
		open(activity, 4);
		Spinner status = (Spinner) activity.findViewById(R.id.spinner_all_data);
		ListView list = (ListView) activity.findViewById(R.id.list_view_all);
		assertEquals(3, list.getAdapter().getCount());
		// Status position 2 keeps only the overdue bill, Water.
		status.setSelection(2);
		idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Water", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txt_itemname)).getText().toString());

		popup(list, 0, "delete");
		// Deleting from the all-bills list also drops the overdue counter in drawer row 2 to 0.
		assertEquals("0", drawerCount(activity, 2));
	}

	@Test
	public void allBillsListsTheDatesOfAWeeklyBill() throws Exception {
		// A weekly bill due tomorrow with an end date 22 days ahead; the dialog should list three
		// dates, the second seven days after the first.
		db().SaveIndB("20", "n", "Gym", "0", "1", "0", "yes", "1", "3", day(22), day(1), 510, "9:30", "id-1", "upcoming");
		NavigationMain activity = start();
		open(activity, 4);
		popup((ListView) activity.findViewById(R.id.list_view_all), 0, "All Bills");
		ListView dates = (ListView) dialog().findViewById(R.id.listviewsubdialog);
		assertEquals(3, dates.getAdapter().getCount());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(calendarDay(8).getTime()), dates.getAdapter().getItem(1));
	}

	@Test
	public void formForAllArmsAtTheShownTimeWhenNoneIsPicked() throws Exception {
		AddFragmentActivityForAll form = Robolectric.buildActivity(AddFragmentActivityForAll.class).setup().get();
		idle();
		form.findViewById(R.id.img_time_duedate_addfragment).performClick();
		idle();
		assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
				shadowOf((android.app.TimePickerDialog) dialog()).getHourOfDay());
		// Dismissed without picking, so the form keeps the time it shows.
		dialog().dismiss();
		Calendar due = calendarDay(3);
		form.findViewById(R.id.img_calender_duedate_addfragment).performClick();
		idle();
		pickDate(due);
		fill(form, "Insurance", "90", "car");
		// Reads the shown hour:minute, which the form arms with when no time was picked.
		String[] shown = ((TextView) form.findViewById(R.id.duetime_addfragment)).getText().toString().split(":");
		form.findViewById(R.id.btn_save_addfragment).performClick();
		assertTrue(form.isFinishing());
		assertEquals(at(due, Integer.parseInt(shown[0]), Integer.parseInt(shown[1])) - DAY, alarms().get(0).triggerAtTime);
		// The shown hour may have one digit, while the request code pads it to two, e.g. 9 becomes
		// 09.
		String hour = (shown[0].length() == 1 ? "0" : "") + shown[0];
		assertEquals(Integer.parseInt(new SimpleDateFormat("MMdd").format(due.getTime()) + hour + shown[1]), requestCode(alarms().get(0)));
		assertEquals("Insurance", db().ShowAllUpcomingReminderData().get(0).getItemname());
	}

	@Test
	public void formForAllCalculatorKeepsALargeQuotientsUnits() throws Exception {
		AddFragmentActivityForAll form = Robolectric.buildActivity(AddFragmentActivityForAll.class).setup().get();
		form.findViewById(R.id.txtadddnns).performClick();
		android.app.Dialog calc = dialog();
		((EditText) calc.findViewById(R.id.editText1)).setText("123456/7");
		calc.findViewById(R.id.buttonEqual).performClick();
		calc.findViewById(R.id.buttonok).performClick();
		// 123456/7 = 17636.571428…; rounding half up at five decimal places gives 17636.57143, and
		// OK copies it into the amount with every digit before the point kept.
		assertEquals("17636.57143", ((EditText) form.findViewById(R.id.edtamountt)).getText().toString());
	}

	/** A zone of today's offset whose clocks go forward an hour at 1:00 on the day this many days away. */
	static java.util.TimeZone springForwardIn(int days) {
		Calendar start = calendarDay(days), end = calendarDay(days + 100);
		// Day-of-week 0 makes each rule fall on that exact day of the month at 3600000 ms, i.e.
		// 1:00. Daylight time ends 100 days after it starts, with the default saving of one hour.
		return new java.util.SimpleTimeZone(java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()), "Spring",
				start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), 0, 3600000,
				end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH), 0, 3600000);
	}

	static String dayCount(ListView list) {
		// The first row's day-count label, e.g. "Due in 20 days".
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txt_catname)).getText().toString();
	}

	@Test
	public void listsCountWholeDaysAcrossAClockChange() throws Exception {
		saveBill("Rent", "500", 20, "id-1");
		saveBill("Water", "20", -20, "id-2");
		java.util.TimeZone zone = java.util.TimeZone.getDefault();
		// One zone changes its clocks ten days ahead, inside Rent's 20 days; the other changed ten
		// days ago, inside Water's 20 days past.
		java.util.TimeZone ahead = springForwardIn(10), behind = springForwardIn(-10);
		NavigationMain activity = start();
		try {
			// dayCount builds a fresh row, so its text is worked out under the zone set here; the
			// lost hour must not turn 20 whole days into 19.
			java.util.TimeZone.setDefault(ahead);
			assertEquals("Due in 20 days", dayCount((ListView) activity.findViewById(R.id.l_list_unpaid)));
			open(activity, 4);
			assertEquals("Due in 20 days", dayCount((ListView) activity.findViewById(R.id.list_view_all)));
			java.util.TimeZone.setDefault(behind);
			open(activity, 2);
			assertEquals("20day past due", dayCount((ListView) activity.findViewById(R.id.l_list_unpaid)));
		} finally {
			// Restores the default zone even when an assertion fails, so later tests run in the
			// usual zone.
			java.util.TimeZone.setDefault(zone);
		}
	}
}
