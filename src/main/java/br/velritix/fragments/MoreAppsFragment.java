/*
 * Sends a view intent for a store developer page as soon as its view is built. It still returns an
 * inflated layout, so the container has something to show when the user comes back.
 */
package br.velritix.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.almelix.billsreminder.R;

/**
 * Opens the store page of the maker's other apps, as the drawer's rate item opens this app's page.
 */
public class MoreAppsFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Almelix"));
		// Runs whenever the view is created, so a recreated view opens the page again.
		// startActivity throws if no app can handle the intent.
		startActivity(intent);
		return inflater.inflate(R.layout.more_apps, container, false);
	}
}
