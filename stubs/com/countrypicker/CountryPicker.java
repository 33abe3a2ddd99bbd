/*
 * Stand-in for the country picker library's dialog (com.countrypicker), which no registry serves:
 * a list of the countries java.util.Locale knows, by name; choosing one hands its name and ISO
 * code to the listener. Currency codes come from java.util.Currency.
 */
package com.countrypicker;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class CountryPicker extends DialogFragment {

	private CountryPickerListener listener;

	public static CountryPicker newInstance(String dialogTitle) {
		CountryPicker picker = new CountryPicker();
		Bundle args = new Bundle();
		args.putString("dialogTitle", dialogTitle);
		picker.setArguments(args);
		return picker;
	}

	public static Currency getCurrencyCode(String countryCode) {
		try {
			return Currency.getInstance(new Locale("en", countryCode));
		} catch (Exception e) {
			return null;
		}
	}

	public void setListener(CountryPickerListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().setTitle(getArguments().getString("dialogTitle"));
		final List<Locale> countries = new ArrayList<Locale>();
		List<String> names = new ArrayList<String>();
		for (String code : Locale.getISOCountries()) {
			countries.add(new Locale("", code));
		}
		Collections.sort(countries, new Comparator<Locale>() {
			@Override
			public int compare(Locale a, Locale b) {
				return a.getDisplayCountry().compareTo(b.getDisplayCountry());
			}
		});
		for (Locale country : countries) {
			names.add(country.getDisplayCountry());
		}
		// This stub shows a bare list of countries with no search field, unlike the library's
		// dialog, which filters the list as the user types into its search box.
		ListView list = new ListView(getActivity());
		list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					Locale country = countries.get(position);
					listener.onSelectCountry(country.getDisplayCountry(), country.getCountry());
				}
			}
		});
		return list;
	}
}
