/*
 * Lists saved notes filtered by two spinners, category and type. onCreateView finds the views, and
 * onActivityCreated opens the database and fills the spinners. ShowData runs from onResume and
 * from either spinner's selection. It asks the database for the notes matching both selected
 * positions and installs a new adapter. The options menu shows only the add item, which starts the
 * note editor.
 */
package br.velritix.fragments;

import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import br.velritix.adapter.NotesAdapter;

import com.almelix.billsreminder.R;
import com.database.DatabaseHandler;

import java.io.IOException;

/**
 * The notes of the chosen category and type, as AddNotesFragmentActivity writes them. The list
 * reloads whenever the screen shows again; the add item opens AddNotesFragmentActivity.
 */
public class NotesFragment_New extends Fragment {

	/**
	 * Static and rebuilt on every reload, so code reaching it gets the adapter built last.
	 */
	public static NotesAdapter adp;
	DatabaseHandler databaseHandler;
	ListView list_notes;
	Spinner spinnercategory, spinnertype;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.notes_fragment, container, false);
		list_notes = (ListView) rootView.findViewById(R.id.list_notes);
		spinnercategory = (Spinner) rootView.findViewById(R.id.spinner_notes_category);
		spinnertype = (Spinner) rootView.findViewById(R.id.spinner_notes_type);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Required for onCreateOptionsMenu to be called for this fragment.
		setHasOptionsMenu(true);
		try {
			databaseHandler = new DatabaseHandler(getActivity());
			databaseHandler.createdatabase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		try {
			databaseHandler.opendatabase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		// Spinner positions, not their texts, are the filter keys. The order of the category and
		// typeary arrays must therefore match the positions stored with each note.
		spinnercategory.setAdapter(spinnerAdapter(R.array.category));
		spinnertype.setAdapter(spinnerAdapter(R.array.typeary));
		// One listener serves both spinners, and a change in either reloads with both current
		// positions.
		OnItemSelectedListener listener = new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ShowData();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
		spinnercategory.setOnItemSelectedListener(listener);
		spinnertype.setOnItemSelectedListener(listener);
	}

	private ArrayAdapter<String> spinnerAdapter(int array) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, getResources().getStringArray(array));
		adapter.setDropDownViewResource(R.layout.spinner_item);
		return adapter;
	}

	/**
	 * Reloads whenever the screen returns, which picks up notes written in the activities it
	 * started. onActivityCreated has already run by then, so databaseHandler and the spinners are
	 * ready.
	 */
	@Override
	public void onResume() {
		super.onResume();
		ShowData();
	}

	/**
	 * A new adapter on every call; the old one is simply dropped.
	 */
	private void ShowData() {
		adp = new NotesAdapter(getActivity(), databaseHandler.ShowAllNotes(
				spinnercategory.getSelectedItemPosition(), spinnertype.getSelectedItemPosition()));
		list_notes.setAdapter(adp);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Shares the app's common menu and hides the items this screen does not use.
		inflater.inflate(R.menu.menu, menu);
		menu.findItem(R.id.menu_add).setVisible(true);
		menu.findItem(R.id.menu_update).setVisible(false);
		menu.findItem(R.id.menu_search).setVisible(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_add) {
			startActivity(new Intent(getActivity(), AddNotesFragmentActivity.class));
		}
		// Marks every item handled, including those this screen does nothing with.
		return true;
	}
}
