/*
 * Edits one note passed in through the intent. onCreate shows the detail extra in the lined editor
 * and opens the database. The accept item compares the edited text with that extra, writes it only
 * when it differs, and then finishes. The home icon finishes without saving.
 */
package br.velritix.fragments;

import android.database.SQLException;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.almelix.billsreminder.R;
import com.database.DatabaseHandler;
import com.utils.LinedEditText;

import java.io.IOException;

/**
 * One note, from the extras "detail" and "date_id", in a lined editor. The accept item saves a
 * changed text with Update_Notes and closes the screen.
 */
public class Notes_Detail_FragmentActivity extends ActionBarActivity {

	DatabaseHandler databaseHandler;
	LinedEditText edit_notes_detail;
	String detail, date_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notes_detail);
		// The back icon plus setHomeButtonEnabled make a tap on the icon arrive as
		// android.R.id.home in onOptionsItemSelected.
		getSupportActionBar().setIcon(R.drawable.back);
		getSupportActionBar().setHomeButtonEnabled(true);
		detail = getIntent().getStringExtra("detail");
		date_id = getIntent().getStringExtra("date_id");
		edit_notes_detail = (LinedEditText) findViewById(R.id.edit_notes_detail);
		edit_notes_detail.setText(detail);
		try {
			databaseHandler = new DatabaseHandler(this);
			databaseHandler.createdatabase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		try {
			databaseHandler.opendatabase();
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		// The add item doubles as the save action here, shown with the accept icon.
		menu.findItem(R.id.menu_add).setIcon(R.drawable.ic_action_accept).setVisible(true);
		menu.findItem(R.id.menu_update).setVisible(false);
		menu.findItem(R.id.menu_search).setVisible(false);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_add) {
			String text = edit_notes_detail.getText().toString();
			// An unchanged text skips the write. If the detail extra was missing it is null, so
			// any text, even an empty one, counts as changed and is written.
			if (!text.equals(detail)) {
				databaseHandler.Update_Notes(date_id, text, date_id);
			}
			finish();
		} else if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return true;
	}
}
