/*
 * Static helpers for the navigation drawer and for month labels. getTitleItem reads a title from
 * the nav_menu_items string array by position, and getMonthName maps a month number to a
 * three-letter English label.
 */
package br.velritix.utils;

import android.content.Context;
import android.util.Log;

import com.almelix.billsreminder.R;

public class Utils {
	
	public static String[] month={"JAN", "FEB", "MAR", "APR", "MAY", "JUN","JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
	
	// Icons for the navigation menu; 0 marks entries without an icon
	public static int[] iconNavigation = new int[] { 0,
			R.drawable.perm_group_device_alarms_normal,
			R.drawable.ic_action_download, R.drawable.ic_action_done,
			R.drawable.ic_allapps, R.drawable.ic_action_search,
			R.drawable.perm_group_calendar_normal,
			R.drawable.ic_action_update, R.drawable.ic_compose, 0,
			R.drawable.calculatornew, R.drawable.ic_action_settings,
			R.drawable.star_fav, R.drawable.ic_action_share,
			R.drawable.menuitem_message,
			R.drawable.ic_menu_moreoverflow_normal_holo_dark,
			R.drawable.moreapps, R.drawable.img_more };

	/**
	 * Loads the whole array from resources on every call. A position past the end of
	 * nav_menu_items throws ArrayIndexOutOfBoundsException.
	 */
	public static String getTitleItem(Context context, int position) {
		String[] arrayItemTitle = context.getResources().getStringArray(
				R.array.nav_menu_items);
		return arrayItemTitle[position];
	}
	
	// position is 1-based (1 = JAN)
	public static String getMonthName(int position)
	{
		// Example: 3 reads month[2] and returns "MAR". An input of 0 or 13 throws
		// ArrayIndexOutOfBoundsException.
		String yy=month[position-1];
		Log.d("date","yy>>"+yy);
		return yy;
	}


}
