/*
 * Checks the main activity's navigation drawer under Robolectric: its rows, their counts, and the
 * screen or outside activity each row opens. Each test starts the activity through the shared base
 * class and then drives the drawer by position, so every position used here, 0 to 15, must follow
 * the order of the drawer's rows, and reordering the menu breaks all three tests. Expected titles
 * come from the nav_menu_items string array at the same position.
 */
package com.almelix.billsreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import br.velritix.fragments.AllDataFragment;
import br.velritix.fragments.BackupRestoreDb;
import br.velritix.fragments.CalculatorFragment;
import br.velritix.fragments.CalenderFragment;
import br.velritix.fragments.MoreAppsFragment;
import br.velritix.fragments.NotesFragment_New;
import br.velritix.fragments.OverdueFragment;
import br.velritix.fragments.PaidFragment;
import br.velritix.fragments.SearchFragment;
import br.velritix.fragments.SettingFragment;
import br.velritix.fragments.UpcomingFragment;

public class NavigationMainTest extends AppTest {

	@Test
	public void startShowsDrawerCountsAndUpcoming() throws Exception {
		// One bill is saved before the activity starts, so the first screen and the drawer counts
		// have something to show.
		saveBill("Rent", "500", 3, "id-1");
		NavigationMain activity = start();

		ListView drawer = (ListView) activity.findViewById(R.id.listDrawer);
		// Sixteen rows means positions 0 to 15, the last of which the next test opens.
		assertEquals(16, drawer.getAdapter().getCount());
		// A null convertView makes the adapter build a new row, so the title is read from a real
		// row view.
		View upcomingRow = drawer.getAdapter().getView(1, null, drawer);
		assertEquals("Upcoming", ((TextView) upcomingRow.findViewById(R.id.title)).getText().toString());
		// Upcoming (position 1) and All Data (position 4) both count the single saved bill, so
		// each shows 1.
		assertEquals("1", drawerCount(activity, 1));
		assertEquals("1", drawerCount(activity, 4));
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof UpcomingFragment);
		// One row in the unpaid list shows that the fragment loaded the saved bill, not only that
		// it was attached.
		assertEquals(1, ((ListView) activity.findViewById(R.id.l_list_unpaid)).getChildCount());
		assertEquals("Upcoming", activity.getSupportActionBar().getTitle());
		// Rows 0 and 9 are disabled; the next test leaves the same two positions null and skips
		// them.
		assertTrue(!drawer.getAdapter().isEnabled(0) && !drawer.getAdapter().isEnabled(9));
	}

	@Test
	public void eachDrawerRowOpensItsScreen() {
		NavigationMain activity = start();
		// Indexes are drawer positions, and null marks the two disabled rows. Positions 12 to 14
		// start outside activities instead of screens and are checked in the last test.
		Class<?>[] screens = { null, UpcomingFragment.class, OverdueFragment.class, PaidFragment.class,
				AllDataFragment.class, SearchFragment.class, CalenderFragment.class, BackupRestoreDb.class,
				NotesFragment_New.class, null, CalculatorFragment.class, SettingFragment.class };
		for (int position = 1; position < screens.length; position++) {
			if (screens[position] != null) {
				// getClass equality requires exactly that class, so a subclass would fail.
				assertEquals(screens[position], open(activity, position).getClass());
				assertEquals(Utils_title(activity, position), activity.getSupportActionBar().getTitle());
			}
		}
		// This check holds only because none of the earlier rows started an activity, since
		// getNextStartedActivity returns the oldest launch not yet read.
		assertEquals(MoreAppsFragment.class, open(activity, 15).getClass());
		assertEquals("https://play.google.com/store/apps/developer?id=Almelix",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	/**
	 * Reads the expected title from the nav_menu_items resource, so a renamed item needs no test
	 * change; the array needs one entry per drawer position.
	 */
	private static String Utils_title(NavigationMain activity, int position) {
		return activity.getResources().getStringArray(R.array.nav_menu_items)[position];
	}

	@Test
	public void rateShareAndReportStartTheirIntents() {
		NavigationMain activity = start();
		// Each call to getNextStartedActivity takes one launch, so the three rows are checked in
		// the order they are opened.
		open(activity, 12);
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.almelix.billsreminder", rate.getDataString());

		open(activity, 13);
		Intent share = shadowOf(activity).getNextStartedActivity();
		// The share text is wrapped in a chooser, and the actual send intent is the chooser's
		// EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", shared.getType());
		// Only the store link is required, so the wording around it can change.
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.almelix.billsreminder"));

		open(activity, 14);
		Intent report = shadowOf(activity).getNextStartedActivity();
		// The report intent is unwrapped the same way as share, and only the email intent inside
		// is checked.
		Intent email = report.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", email.getType());
		assertEquals("support@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}
}
