/*
 * Robolectric tests for the search screen on drawer row 5 and for SearchActivity, which shows the
 * same pages. Bills are saved a given number of days from today with a chosen category and type.
 * Single-day and range searches are made by opening a menu dialog, turning its year, month and day
 * wheels, and pressing done; the category page filters through two spinners. Each check reads the
 * result list's adapter count and the item names of its rows.
 */
package br.velritix.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.almelix.billsreminder.AppTest;
import com.almelix.billsreminder.NavigationMain;
import com.almelix.billsreminder.R;

import kankan.wheel.widget.WheelView;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** Search by today, one date, a range, category and type, from the drawer's Search row. */
public class SearchTest extends AppTest {

	/**
	 * Saves an upcoming bill; category and type are passed as text, and dateid identifies the
	 * bill's date entry.
	 */
	static void save(String name, int dayOffset, String category, String type, String dateid) throws Exception {
		db().SaveIndB("10", "n", name, type, "1", category, "no", null, null, null, day(dayOffset), 510, "9:30", dateid, "upcoming");
	}

	/**
	 * Reads the item name from a freshly built row view at this position.
	 */
	static String name(ListView list, int row) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.txt_itemname)).getText().toString();
	}

	/** Turns a dialog's wheels to a day; the year wheel starts at this year. */
	static void turn(Dialog dialog, int yearId, int monthId, int dayId, Calendar day) {
		// Wheel items are indexes: year relative to this year, month 0-based as in Calendar, day
		// minus one. A day in next year's fifth month on the 7th becomes items 1, 4 and 6.
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		((WheelView) dialog.findViewById(yearId)).setCurrentItem(day.get(Calendar.YEAR) - thisYear);
		((WheelView) dialog.findViewById(monthId)).setCurrentItem(day.get(Calendar.MONTH));
		((WheelView) dialog.findViewById(dayId)).setCurrentItem(day.get(Calendar.DAY_OF_MONTH) - 1);
	}

	@Test
	public void todayListsTheBillsDueToday() throws Exception {
		save("Rent", 0, "0", "0", "id-1");
		save("Gas", 1, "0", "0", "id-2");
		NavigationMain activity = start();
		open(activity, 5);
		ListView list = (ListView) activity.findViewById(R.id.listsearchdnfjn);
		// Only the bill due today is listed; the one due tomorrow is left out.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Rent", name(list, 0));
	}

	@Test
	public void oneChosenDayInAnotherYear() throws Exception {
		// 400 days ahead is always in a later year, so the year wheel must be turned off its first
		// item; 401 is the next day and must be left out.
		save("Rent", 400, "0", "0", "id-1");
		save("Gas", 401, "0", "0", "id-2");
		NavigationMain activity = start();
		open(activity, 5);
		shadowOf(activity).clickMenuItem(R.id.menu_update);
		Dialog dialog = dialog();
		// menu_update opens the single-day dialog, with the wheels whose ids end in _single.
		turn(dialog, R.id.year_single, R.id.month_single, R.id.day_single, calendarDay(400));
		dialog.findViewById(R.id.txt_done_panel_showbillslayout_single).performClick();
		idle();
		ListView list = (ListView) activity.findViewById(R.id.listsearchdnfjn);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Rent", name(list, 0));
	}

	@Test
	public void rangeHoldsTwoOfThreeBills() throws Exception {
		save("Rent", 2, "0", "0", "id-1");
		save("Gas", 5, "0", "0", "id-2");
		save("Water", 9, "0", "0", "id-3");
		NavigationMain activity = start();
		open(activity, 5);
		// menu_add opens the range dialog, which has a left set of wheels for the start and a
		// right set for the end.
		shadowOf(activity).clickMenuItem(R.id.menu_add);
		Dialog dialog = dialog();
		turn(dialog, R.id.year, R.id.month, R.id.day, calendarDay(1));
		turn(dialog, R.id.year_right, R.id.month_right, R.id.day_right, calendarDay(6));
		dialog.findViewById(R.id.txt_done_panel_showbillslayout).performClick();
		idle();
		ListView list = (ListView) activity.findViewById(R.id.listsearchdnfjn);
		// The range from day 1 to day 6 holds the bills on days 2 and 5 but not the one on day 9.
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void dayWheelFollowsTheMonth() {
		NavigationMain activity = start();
		open(activity, 5);
		shadowOf(activity).clickMenuItem(R.id.menu_update);
		Dialog dialog = dialog();
		((WheelView) dialog.findViewById(R.id.month_single)).setCurrentItem(Calendar.FEBRUARY);
		int february = new GregorianCalendar(Calendar.getInstance().get(Calendar.YEAR), Calendar.FEBRUARY, 1)
				.getActualMaximum(Calendar.DAY_OF_MONTH);
		// The day wheel's maximum is 0-based, so a 28-day February gives 27 and a 29-day one gives
		// 28.
		assertEquals(february - 1, ((WheelView) dialog.findViewById(R.id.day_single)).getMaxValue());
	}

	@Test
	public void categoryAndTypeListTheirBills() throws Exception {
		save("Rent", 2, "8", "1", "id-1");
		save("Gas", 5, "3", "1", "id-2");
		save("Car", 7, "8", "0", "id-3");
		NavigationMain activity = start();
		open(activity, 5);
		((Spinner) activity.findViewById(R.id.spinnercat_search)).setSelection(8);
		// Each spinner selection is delivered through the looper, so idling follows each one
		// before the next is set.
		idle();
		((Spinner) activity.findViewById(R.id.spinnertype_search)).setSelection(1);
		idle();
		// Category results are shown in a different list from the date search results.
		ListView list = (ListView) activity.findViewById(R.id.listsearchfragk);
		// Category 8 with type 1 matches Rent only: Gas has category 3, and Car has type 0.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Rent", name(list, 0));
	}

	@Test
	public void searchActivityShowsTheSamePages() throws Exception {
		save("Rent", 0, "0", "0", "id-1");
		com.almelix.billsreminder.SearchActivity activity =
				org.robolectric.Robolectric.buildActivity(com.almelix.billsreminder.SearchActivity.class).setup().get();
		idle();
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.pager);
		// Page 1 of the activity's pager is the category search.
		assertEquals("Category Search", pager.getAdapter().getPageTitle(1));
		// The today page of the activity also lists the one bill due today.
		assertEquals(1, ((ListView) activity.findViewById(R.id.listsearchdnfjn)).getAdapter().getCount());
	}
}
