/*
 * Tests the DatabaseHandler's bill and note queries: @Before opens the handler, and each test
 * saves rows as the screens do and reads them back through the list and count queries. Because
 * counts of 1 are expected after one save, each test starts with no bills or notes in those
 * tables. Bills are filed as upcoming, overdue or paid by due date relative to today, so due dates
 * always come from day() and never from fixed values.
 */
package com.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The data layer on the shipped database asset, called as the screens call it. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

	DatabaseHandler db;

	static String day(int offset) {
		// Calendar.add rolls over months and years, so an offset near the end of a month lands
		// correctly in the next one.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offset);
		return new SimpleDateFormat("dd-MM-yyyy").format(c.getTime());
	}

	static void save(DatabaseHandler db, String name, String amount, String dueDate, String dateid) {
		// Only name, amount, due date and dateid vary. The dateid is the key that the later pay,
		// update and delete calls use.
		db.SaveIndB(amount, "note", name, "0", "1", "0", "no", null, null, null, dueDate, 510, "9:30", dateid, "upcoming");
	}

	@Before
	public void open() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		db = new DatabaseHandler(context);
		// Both calls run in this order before any query.
		db.createdatabase();
		db.opendatabase();
	}

	@Test
	public void billMovesFromUpcomingToPaid() {
		save(db, "Rent", "500", day(3), "id-1");
		assertEquals("Rent", db.ShowAllUpcomingReminderData().get(0).getItemname());
		assertEquals(1, db.ShowAllUpcomingReminderData_Count());

		// The bill leaves the upcoming list, and the paid date is stored as the string given, then
		// read back unchanged.
		db.markaspaidbills("id-1", "2026-12-15");
		assertEquals(0, db.ShowAllUpcomingReminderData_Count());
		assertEquals("2026-12-15", db.ShowAllPaid().get(0).getCompletedate_paid());
		assertEquals(1, db.ShowAllPaid_Count());
	}

	@Test
	public void pastDueDateIsOverdue() {
		// A due date two days back puts the bill in the overdue list and keeps it out of upcoming.
		save(db, "Water", "20", day(-2), "id-2");
		assertEquals("Water", db.ShowAllOverdue().get(0).getItemname());
		assertEquals(1, db.ShowAllOverdue_Count());
		assertEquals(0, db.ShowAllUpcomingReminderData().size());
	}

	@Test
	public void updateAndDelete() {
		save(db, "Gas", "30", day(5), "id-3");
		// The update matches on dateid id-3 and changes amount and name in place; the later delete
		// then empties the list, which shows that no second row was added.
		db.Update_billd_indB("45", "new", "Gas bill", "1", "2", "3", "no", null, null, null, day(6), 610, "10:0", "id-3", "upcoming");
		assertEquals("45", db.ShowAllData().get(0).getAmount());
		assertEquals("Gas bill", db.ShowAllData().get(0).getItemname());

		db.deletebills("id-3");
		assertEquals(0, db.ShowAllData().size());
	}

	@Test
	public void notesAreListedByCategoryAndType() {
		// The note saved with 1 then 2 is found by ShowAllNotes(2, 1) and not by ShowAllNotes(1,
		// 2), so the query takes the two numbers in reverse order from Add_Notes.
		db.Add_Notes("15 Dec 2026", "Call the bank", 1, 2, "15 Dec 2026");
		assertEquals("Call the bank", db.ShowAllNotes(2, 1).get(0).getDescription());
		assertEquals(0, db.ShowAllNotes(1, 2).size());
	}
}
