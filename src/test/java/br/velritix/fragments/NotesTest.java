/*
 * Robolectric tests for the notes screen, opened from drawer row 8, covering add, filter, edit,
 * delete and share. Notes are stored through the database helper or typed into the add screen; the
 * list is then read by building each row view from its adapter. The row dialog's items start the
 * detail screen, a delete confirmation or a share dialog. When a test finishes another screen, it
 * calls back() so the resumed main activity shows the changed list.
 */
package br.velritix.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.almelix.billsreminder.AppTest;
import com.almelix.billsreminder.NavigationMain;
import com.almelix.billsreminder.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Notes from the drawer's Notes row: add, list, edit, delete and share. */
public class NotesTest extends AppTest {

	/**
	 * Set by openNotes(); every helper below reads it, so openNotes() must run first.
	 */
	NavigationMain activity;

	ListView notes() {
		return (ListView) activity.findViewById(R.id.list_notes);
	}

	/**
	 * Builds a new row view for this position and reads its description; rows show the note text
	 * with a leading space.
	 */
	String text(int row) {
		return ((TextView) notes().getAdapter().getView(row, null, notes()).findViewById(R.id.txt_desc)).getText().toString();
	}

	/** Taps a note and the item of its dialog. */
	void tap(int row, int item) {
		// Clicks the row's inner layout rather than the list item, so the click listener that is
		// set on that layout is the one exercised.
		notes().getAdapter().getView(row, null, notes()).findViewById(R.id.rl_main_note).performClick();
		dialog().findViewById(item).performClick();
		// Lets the posted work from the dialog click run before the test looks at its result.
		idle();
	}

	void openNotes() {
		activity = start();
		open(activity, 8);
	}

	@Test
	public void addNoteThroughItsScreen() {
		openNotes();
		shadowOf(activity).clickMenuItem(R.id.menu_add);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		AddNotesFragmentActivity add = Robolectric.buildActivity(AddNotesFragmentActivity.class, intent).setup().get();
		shadowOf(add).clickMenuItem(R.id.menu_add);
		// An empty note is refused with a toast, and the add screen stays open.
		assertEquals("Please Enter Notes", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());

		((EditText) add.findViewById(R.id.edit_notes)).setText("Call the bank");
		shadowOf(add).clickMenuItem(R.id.menu_add);
		assertTrue(add.isFinishing());
		// Resuming the drawer activity is what makes the new note appear in the list.
		activity = back();
		assertEquals(" Call the bank", text(0));
	}

	@Test
	public void listShowsTheChosenCategoryAndType() throws Exception {
		db().Add_Notes("d1", "Car papers", 1, 3, "d1");
		db().Add_Notes("d2", "Rent receipt", 0, 0, "d2");
		openNotes();
		// The default spinner choices show only the note saved with 0 and 0.
		assertEquals(1, notes().getAdapter().getCount());
		assertEquals(" Rent receipt", text(0));
		((Spinner) activity.findViewById(R.id.spinner_notes_category)).setSelection(3);
		((Spinner) activity.findViewById(R.id.spinner_notes_type)).setSelection(1);
		// Spinner selections call their listeners through the looper, so idling is needed before
		// the list is read.
		idle();
		assertEquals(1, notes().getAdapter().getCount());
		// With category 3 and type 1 chosen, only the note saved with 1 and 3 is shown.
		assertEquals(" Car papers", text(0));
	}

	@Test
	public void editSavesTheChangedText() throws Exception {
		db().Add_Notes("d1", "Rent receipt", 0, 0, "d1");
		openNotes();
		tap(0, R.id.txt_notes_view);
		// The view item of the row dialog started the detail screen; its intent is used to build
		// that screen.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		Notes_Detail_FragmentActivity detail = Robolectric.buildActivity(Notes_Detail_FragmentActivity.class, intent).setup().get();
		EditText editor = (EditText) detail.findViewById(R.id.edit_notes_detail);
		assertEquals("Rent receipt", editor.getText().toString());
		editor.setText("Rent receipt, March");
		shadowOf(detail).clickMenuItem(R.id.menu_add);
		assertTrue(detail.isFinishing());
		activity = back();
		assertEquals(" Rent receipt, March", text(0));
	}

	@Test
	public void deleteAsksThenRemovesTheNote() throws Exception {
		db().Add_Notes("d1", "Rent receipt", 0, 0, "d1");
		openNotes();
		tap(0, R.id.txt_notes_delete);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, notes().getAdapter().getCount());
		// The note is gone from the database too, not only from the adapter.
		assertEquals(0, db().ShowAllNotes(0, 0).size());
	}

	@Test
	public void shareSendsTheText() throws Exception {
		db().Add_Notes("d1", "Rent receipt", 0, 0, "d1");
		openNotes();
		tap(0, R.id.txt_notes_share);
		dialog().findViewById(R.id.btn_dialog_share).performClick();
		// The share button starts a chooser; the actual send intent is carried inside it as its
		// EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("Rent receipt", sent.getStringExtra(Intent.EXTRA_TEXT));
	}
}
