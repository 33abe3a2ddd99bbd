/*
 * Robolectric tests for two drawer screens: the calendar, which lists the bills due on a tapped
 * day, and the calculator, driven by pressing its keys. The calendar test stores bills with the
 * shared AppTest helpers, opens drawer row 6 and fires the calendar's date listener directly. The
 * calculator test opens row 10 and checks the display and toasts after each run of keys.
 */
package br.velritix.fragments;

import static org.junit.Assert.assertEquals;

import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ListView;

import com.almelix.billsreminder.AppTest;
import com.almelix.billsreminder.NavigationMain;
import com.almelix.billsreminder.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

/** The calendar and the calculator screens of the drawer. */
public class CalendarCalculatorTest extends AppTest {

	@Test
	public void calendarListsTheChosenDaysBills() throws Exception {
		saveBill("Rent", "500", 10, "id-1");
		saveBill("Gas", "30", 10, "id-2");
		saveBill("Water", "20", 11, "id-3");
		NavigationMain activity = start();
		open(activity, 6);
		CalendarView calendar = (CalendarView) activity.findViewById(R.id.calendar_view);
		// CalendarView offers no getter for its date listener, so the test reads it through the
		// view's delegate by reflection and calls it as a tap would.
		Object delegate = ReflectionHelpers.getField(calendar, "mDelegate");
		CalendarView.OnDateChangeListener tap = ReflectionHelpers.getField(delegate, "mOnDateChangeListener");
		Calendar day = calendarDay(10);
		tap.onSelectedDayChange(calendar, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));

		ListView list = (ListView) activity.findViewById(R.id.list_calendar);
		// Offset 10 holds Rent and Gas, so there are 2 rows; Water on offset 11 is left out.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Rent    $500", list.getAdapter().getItem(0));
	}

	/**
	 * Clicks each view id in the order given, as a user would press keys.
	 */
	void press(NavigationMain activity, int... keys) {
		for (int key : keys) {
			activity.findViewById(key).performClick();
		}
	}

	@Test
	public void calculatorEvaluatesAndReportsAWrongExpression() {
		NavigationMain activity = start();
		open(activity, 10);
		EditText display = (EditText) activity.findViewById(R.id.editText1);
		press(activity, R.id.button1, R.id.button2, R.id.buttonPlus, R.id.button3, R.id.buttonMultiply,
				R.id.button2, R.id.buttonEqual);
		// The keys enter 12+3*2; getting 18 rather than 30 shows multiplication is done before
		// addition.
		assertEquals("18", display.getText().toString());
		// Pressing divide continues from the shown 18: 18/7 = 2.571428..., shown rounded as
		// 2.57143.
		press(activity, R.id.buttonDivide, R.id.button7, R.id.buttonEqual);
		assertEquals("2.57143", display.getText().toString());

		// "5/" then equals is an incomplete expression: a toast appears and the display keeps the
		// text unchanged.
		press(activity, R.id.buttonReset, R.id.button5, R.id.buttonDivide, R.id.buttonEqual);
		assertEquals("Input error.", ShadowToast.getTextOfLatestToast());
		assertEquals("5/", display.getText().toString());
	}
}
