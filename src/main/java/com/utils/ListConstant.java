/*
 * Supplies fixed spinner labels, built fresh on each call.
 */
package com.utils;

import java.util.ArrayList;

/**
 * The choices of the form spinners. Only positions are stored: a repeat unit position is the unit
 * (0 minutes to 5 years), remind-before position p means p+1 days, count position p means p+1.
 * Each call returns a new list, which callers may change.
 */
public class ListConstant {

	public static ArrayList<String> getListDmy() {
		ArrayList<String> list = new ArrayList<String>();
		list.add("Minutes");
		list.add("Hours");
		list.add("Days");
		list.add("Weeks");
		list.add("Months");
		list.add("Years");
		return list;
	}

	public static ArrayList<String> getListDue() {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 1; i <= 30; i++) {
			// Thirty entries, from 1 to 30; only the first uses the singular "day".
			list.add(i == 1 ? "1 day before" : i + " days before");
		}
		return list;
	}

	public static ArrayList<String> getListCount() {
		ArrayList<String> list = new ArrayList<String>();
		// Labels "1" to "30", in order.
		for (int i = 1; i <= 30; i++) {
			list.add("" + i);
		}
		return list;
	}

	public static ArrayList<String> getLangList() {
		ArrayList<String> list = new ArrayList<String>();
		list.add("English");
		return list;
	}
}
