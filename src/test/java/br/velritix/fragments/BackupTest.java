/*
 * Robolectric tests of the backup screen, reached through drawer row 7. Each test starts the main
 * activity, opens the backup list and presses the backup button. Backups are expected under the
 * app's files directory. The restore test checks that restoring swaps the whole bill table and
 * re-arms the restored bills' alarms.
 */
package br.velritix.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.almelix.billsreminder.AppTest;
import com.almelix.billsreminder.NavigationMain;
import com.almelix.billsreminder.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** Backing up the database, listing, restoring and deleting backups, from the drawer's row. */
public class BackupTest extends AppTest {

	NavigationMain activity;
	ListView list;

	void openBackups() {
		activity = start();
		open(activity, 7);
		list = (ListView) activity.findViewById(R.id.list_backup);
	}

	View row(int position) {
		// Builds a fresh row with no recycled view, so each call gives a separate view.
		return list.getAdapter().getView(position, null, list);
	}

	void backUp() throws Exception {
		activity.findViewById(R.id.btn_backup).performClick();
		idle();
		// Backup names change only once a second, so the pause keeps two backups in one test from
		// sharing a name.
		Thread.sleep(1000);
	}

	/**
	 * Confirms the latest dialog with its positive button, then lets queued work run.
	 */
	static void yes() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void backupIsWrittenAndListed() throws Exception {
		openBackups();
		backUp();
		assertEquals(1, list.getAdapter().getCount());
		String shown = ((TextView) row(0).findViewById(R.id.txtbackupdate)).getText().toString();
		// The row shows the file name without ".sqlite", so adding it back locates the file.
		File file = new File(activity.getFilesDir(), "Bills_Reminder/Dbdirectry/" + shown + ".sqlite");
		assertTrue(file.length() > 0);
	}

	@Test
	public void restoreBringsBackTheBackupsBillsAndArmsThem() throws Exception {
		// Rent is in the backup. Gas is saved only after the backup, so restoring must remove it.
		saveBill("Rent", "500", 5, "id-1");
		// Two bills of other months at the same time, ending the same day: each keeps its end alarm.
		db().SaveIndB("30", "n", "Gym", "0", "1", "0", "yes", "2", "3", day(30), day(3), 745, "7:45", "id-3", "upcoming");
		db().SaveIndB("40", "n", "Swim", "0", "1", "0", "yes", "2", "3", day(30), day(3), 1745, "7:45", "id-4", "upcoming");
		openBackups();
		backUp();
		saveBill("Gas", "30", 6, "id-2");

		row(0).findViewById(R.id.btnrestoreitemn).performClick();
		yes();
		// Rent plus the two bills from SaveIndB; Gas is gone.
		assertEquals(3, db().ShowAllData().size());
		assertEquals("Rent", db().ShowAllData().get(0).getItemname());
		// Five alarms: Rent's reminder, plus a repeating alarm and an end alarm for each of Gym
		// and Swim.
		assertEquals(5, alarms().size());
		// Firing Rent's alarm must post a notification with the same id whose text begins with
		// Rent's name and amount.
		alarm(510).operation.send();
		idle();
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		String text = shadowOf(manager).getNotification(510).extras.getString(Notification.EXTRA_TEXT);
		assertTrue(text.startsWith("Rent \n$500 Due in "));
	}

	@Test
	public void deleteRemovesTheFileAndTheRow() throws Exception {
		openBackups();
		backUp();
		backUp();
		assertEquals(2, list.getAdapter().getCount());
		// Deleting row 0 must remove both the row and its file, leaving one file in the folder.
		row(0).findViewById(R.id.deletedbn).performClick();
		yes();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, new File(activity.getFilesDir(), "Bills_Reminder/Dbdirectry").list().length);
	}

	@Test
	public void eachRowsArrowOpensItsOwnPanel() throws Exception {
		openBackups();
		backUp();
		backUp();
		View first = row(0), second = row(1);
		// The two rows are separate views. Opening the second row's panel must not close the
		// first, and a second tap on the second arrow hides its panel again.
		first.findViewById(R.id.btnrestoreitemnexpand).performClick();
		second.findViewById(R.id.btnrestoreitemnexpand).performClick();
		assertEquals(View.VISIBLE, first.findViewById(R.id.lnbrefile).getVisibility());
		assertEquals(View.VISIBLE, second.findViewById(R.id.lnbrefile).getVisibility());
		second.findViewById(R.id.btnrestoreitemnexpand).performClick();
		assertFalse(second.findViewById(R.id.lnbrefile).getVisibility() == View.VISIBLE);
	}
}
