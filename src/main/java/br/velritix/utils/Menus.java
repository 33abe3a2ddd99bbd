package br.velritix.utils;

import android.annotation.SuppressLint;

import com.almelix.billsreminder.R;

/**
 * Classe onde possui constantes para os menus para serem usadas no
 * equals para chamar uma ação do switch
 */
public class Menus {

	// control
	@SuppressLint("InlinedApi")
	public static final int HOME = android.R.id.home;

	// route
	public static final int UPDATE = R.id.action_update;
	/**
	 * These hold menu item resource ids, so a switch on the selected item's id can compare against
	 * them.
	 */
	public static final int ADD = R.id.action_add;
	public static final int SEARCH = R.id.action_search;

}
