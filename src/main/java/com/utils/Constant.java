/*
 * Holds one shared array of fourteen drawable ids, card backgrounds and list arrows, in which
 * green_card_normal appears at indexes 0, 5 and 7.
 */
package com.utils;

import com.almelix.billsreminder.R;

public class Constant {
	/**
	 * Entries are picked by index, so inserting or reordering shifts which drawable every later
	 * index returns.
	 */
	public static Integer[] Show = {
		    R.drawable.green_card_normal ,
		    R.drawable.blue_card_normal ,
		    R.drawable.blue_green_card_normal ,
		    R.drawable.yellow_card_normal, 
		    R.drawable.red_card_normal ,
		    R.drawable.green_card_normal ,
		    R.drawable.pink_card_normal ,
		    R.drawable.green_card_normal,
		    R.drawable.green_rounded_bg, 
		    R.drawable.list_blue_down,
		    R.drawable.list_green_down,
		    R.drawable.list_red_down,
		    R.drawable.list_white_down,
		    R.drawable.list_yellow_down , 
		   };
}
