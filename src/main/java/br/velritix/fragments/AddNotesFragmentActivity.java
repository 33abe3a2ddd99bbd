/*
 * Lets the user write a note and save it with a chosen type and category. onCreate loads an ad and
 * sets up the action bar. It then creates and opens the database, stamps the current date and time
 * as text, and fills two spinners from string-array resources whose listeners record the selected
 * index and text. The accept menu item reads the note text and the two indexes, passes them to
 * DatabaseHandler.Add_Notes and closes the screen. Home closes the screen without saving.
 */
package br.velritix.fragments;

import android.database.SQLException;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.database.DatabaseHandler;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.almelix.billsreminder.R;
import com.utils.LinedEditText;
import com.utils.ListConstant;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Calendar;

public class AddNotesFragmentActivity extends ActionBarActivity {
	
	/**
	 * Both start at 0, so if a spinner never reports a selection, the first entry's index is what
	 * gets stored.
	 */
	int categorypos=0,typepos=0;
	String category,type;
	DatabaseHandler	databaseHandler;
	  LinedEditText edit_notes;
	Spinner spinnercat_search ,spinnertype_search;
	String []strarycat,strarytype;
	 /**
	  * Formatted once in onCreate, and the same string is shown on screen and passed as both the
	  * first and last argument of Add_Notes.
	  */
	 String mydateid;
 	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addnotes);
		
	
		AdView mAdView = (AdView) findViewById(R.id.adViewnn);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setIcon(R.drawable.back);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		
		edit_notes=(LinedEditText)findViewById(R.id.edit_notes);
		spinnercat_search=(Spinner)findViewById(R.id.spinner2_notes);
		spinnertype_search=(Spinner)findViewById(R.id.spinner1_notes);
		
		try {
			databaseHandler = new DatabaseHandler(this);

			// createdatabase must run before opendatabase. An IOException from it is rethrown as
			// an unchecked Error, which stops onCreate.
			databaseHandler.createdatabase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}

		try {
			databaseHandler.opendatabase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		
		 // Uses the default locale's date-time format and is fixed when the screen is created, not
		 // when the note is saved.
		 mydateid = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
		TextView txt_notes_date=(TextView)findViewById(R.id.txt_notes_date);
		txt_notes_date.setText(mydateid+"");
		
		strarycat = getResources().getStringArray(R.array.category);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, strarycat);
		dataAdapter.setDropDownViewResource(R.layout.spinner_item);
		spinnercat_search.setAdapter(dataAdapter);
		spinnercat_search.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				// Both the index and the text are kept, but only the index is passed to the
				// database on save.
				category=strarycat[position];
				categorypos=position;

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		strarytype = getResources().getStringArray(R.array.typeary);
		ListConstant.getListDmy();
		
		ArrayAdapter<String> dataAdaptertype = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, strarytype);
		dataAdaptertype.setDropDownViewResource(R.layout.spinner_item);
		spinnertype_search.setAdapter(dataAdaptertype);
		spinnertype_search.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				
				
				type=strarytype[position];
				typepos=position;

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		
		// The shared menu resource also holds update and search items, which are hidden here so
		// that only accept shows.
		menu.findItem(R.id.menu_add).setIcon(R.drawable.ic_action_accept).setVisible(true);
		menu.findItem(R.id. menu_update).setVisible(false);
		menu.findItem(R.id. menu_search).setVisible(false);
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.menu_add:
			// Only exactly empty text is rejected; whitespace-only text passes and is saved.
			if(edit_notes.getText().toString().equals("")){
				Toast.makeText(getApplicationContext(), "Please Enter Notes", Toast.LENGTH_LONG).show();
			}
			else{
				// finish runs only after Add_Notes returns, so if the insert throws, the screen is
				// not closed here.
				databaseHandler.Add_Notes(mydateid, edit_notes.getText().toString(), typepos, categorypos, mydateid);
				finish();
			}
			
			break;
		default:
			break;
		}
		// Returns true for every item, unmatched ones included, so the superclass handler is never
		// reached.
		return true;
	}
	
	
	
}
