package com.almelix.billsreminder;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.database.DatabaseHandler;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Helpers for tests that run the app from its start: the database, the drawer, the loads. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void runLoadsInline() {
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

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
		return new SimpleDateFormat("dd-MM-yyyy").format(c.getTime());
	}

	public static void saveBill(String name, String amount, int dayOffset, String dateid) throws Exception {
		db().SaveIndB(amount, "notes", name, "0", "1", "0", "no", null, null, null, day(dayOffset),
				510, "9:30", dateid, "upcoming");
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static NavigationMain start() {
		NavigationMain activity = Robolectric.buildActivity(NavigationMain.class).setup().get();
		idle();
		return activity;
	}

	/** Taps the drawer row at this position. */
	public static Fragment open(NavigationMain activity, int position) {
		ListView drawer = (ListView) activity.findViewById(R.id.listDrawer);
		drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
		idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}
}
