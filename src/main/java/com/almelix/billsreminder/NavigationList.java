/*
 * Turns the string array of drawer titles into rows for NavigationAdapter, pairing each title with
 * the icon at the same index.
 */
package com.almelix.billsreminder;

import java.util.ArrayList;

import br.velritix.adapter.NavigationAdapter;
import br.velritix.adapter.NavigationItemAdapter;
import br.velritix.utils.Utils;

/**
 * Builds the drawer's rows: each title of nav_menu_items with its icon from Utils.iconNavigation;
 * a row without an icon is a header.
 */
public class NavigationList {

	public static NavigationAdapter getNavigationAdapter(NavigationMain activity, int upcoming) {
		String[] titles = activity.getResources().getStringArray(R.array.nav_menu_items);
		ArrayList<NavigationItemAdapter> items = new ArrayList<NavigationItemAdapter>();
		for (int i = 0; i < titles.length; i++) {
			// Utils.iconNavigation needs at least as many entries as nav_menu_items, or this index
			// goes out of range. An icon of 0 makes the row a header.
			int icon = Utils.iconNavigation[i];
			items.add(new NavigationItemAdapter(titles[i], icon, icon == 0));
		}
		return new NavigationAdapter(activity, items);
	}
}
