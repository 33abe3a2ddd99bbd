/*
 * Hosts the app's main screen: a navigation drawer whose list picks either which fragment fills
 * content_frame or which outside activity to start. onCreate loads three bill counts from the
 * database into static counters and builds the drawer adapter. It then either shows the Upcoming
 * fragment or, after recreation, restores only the title and checked row for the saved position.
 * Drawer taps flow through setLastPosition and setFragmentList, which swap the fragment, record
 * its class name in currentTag and update the action bar and checked row. The static
 * fragmentManager and ft let other code switch screens through gotoFragment and gotobackFragment,
 * but only after onCreate has set fragmentManager.
 */
package com.almelix.billsreminder;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import br.velritix.adapter.NavigationAdapter;
import br.velritix.fragments.AllDataFragment;
import br.velritix.fragments.BackupRestoreDb;
import br.velritix.fragments.CalculatorFragment;
import br.velritix.fragments.CalenderFragment;
import br.velritix.fragments.MoreAppsFragment;
import br.velritix.fragments.NotesFragment_New;
import br.velritix.fragments.OverdueFragment;
import br.velritix.fragments.PaidFragment;
import br.velritix.fragments.SearchFragment;
import br.velritix.fragments.SettingFragment;
import br.velritix.fragments.UpcomingFragment;
import br.velritix.utils.Constant;
import br.velritix.utils.Utils;

import com.database.DatabaseHandler;

import java.io.IOException;

public class NavigationMain extends ActionBarActivity {
	
	// The database helper
		DatabaseHandler databaseHandler;
		/**
		 * Passed to NavigationList.getNavigationAdapter only in onCreate, so the 8 stored by the
		 * Paid entry takes effect the next time the activity is created; being static, it outlives
		 * the activity.
		 */
		public static int upcoming =5;
		/**
		 * Bill counts read from the database in getCountForBills. They are static, so every
		 * instance and the static setters share one copy, and they keep their loaded values until
		 * the next onCreate.
		 */
		private static int  counterOverdue;
		private static int  counterUpcoming;
		private static int  counterPaid;
		/**
		 * Class name of the fragment last placed in content_frame; it is set by setFragmentList,
		 * gotoFragment and gotobackFragment, and used as the lookup tag in removeCurrentFragment.
		 */
		public static String currentTag;
		
	private DrawerLayout layoutDrawer;
	private ListView listDrawer;
	private LinearLayout linearDrawer;
	private ActionBarDrawerToggleCompat drawerToggle;
	
	/**
	 * Drawer position of the shown screen; 1 is the Upcoming screen opened on first start. Saved
	 * under Constant.LAST_POSITION and restored in onCreate.
	 */
	private int lastPosition = 1;

	/**
	 * Static so other code can reach the drawer adapter; it is replaced each time onCreate builds
	 * a new one.
	 */
	public static NavigationAdapter navigationAdapter;
	/**
	 * Static so the static gotoFragment and gotobackFragment can switch screens; it is null until
	 * onCreate runs, so those helpers must not be called before it.
	 */
	static FragmentManager fragmentManager;
	static FragmentTransaction ft;
	
	private RelativeLayout userDrawer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setIcon(R.drawable.ic_launcher);
		setContentView(R.layout.navigation_main);
		// Counts are loaded before the drawer adapter is built; a database failure here ends
		// onCreate with an Error or SQLException.
		getCountForBills();
		fragmentManager = getSupportFragmentManager();
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		listDrawer = (ListView) findViewById(R.id.listDrawer);
		linearDrawer = (LinearLayout) findViewById(R.id.linearDrawer);
		layoutDrawer = (DrawerLayout) findViewById(R.id.layoutDrawer);
		userDrawer = (RelativeLayout) findViewById(R.id.userDrawer);
		userDrawer.setOnClickListener(userOnClick);
		
		if(listDrawer != null){	
			
			navigationAdapter = NavigationList.getNavigationAdapter(this,upcoming);
			
		}
		listDrawer.setAdapter(navigationAdapter);
		listDrawer.setOnItemClickListener(new DrawerItemClickListener());

		drawerToggle = new ActionBarDrawerToggleCompat(this, layoutDrawer);
		layoutDrawer.setDrawerListener(drawerToggle);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// After recreation the fragment manager restores the shown fragment itself, so only the
		// icon, title and checked row are restored here; a fresh start loads the Upcoming screen
		// at position 1.
		if(savedInstanceState != null){			
			setLastPosition(savedInstanceState.getInt(Constant.LAST_POSITION));
			
			navigationAdapter.resetarCheck();
			setTitleFragments(lastPosition );
			navigationAdapter.setChecked(lastPosition, true);
			
		}else{
			
			setLastPosition(lastPosition);
			setFragmentList(lastPosition);
		}	
	}

	private void getCountForBills() {
		try {
			// createdatabase must run before opendatabase; an IOException from it is rethrown as
			// an Error.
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
		
		
		// ALL PAID Bills Count
		
				int paid_count = databaseHandler.ShowAllPaid_Count();
				Log.d("Paid","BillsTotal>>"+paid_count);
				
				// ALL Overdue Bills Count
				
				int over_count = databaseHandler.ShowAllOverdue_Count();
				Log.d("Paid","BillsOverDue>>"+over_count);
				
				// ALL Upcoming Bills Count
				
				int upcoming_count = databaseHandler.ShowAllUpcomingReminderData_Count();
				// Closed as soon as the three counts are read; the handler is not used again in
				// this class.
				databaseHandler.close();
				Log.d("Paid","BillsUpcoming>>"+upcoming_count);
				
				
				setcounterUpcoming(upcoming_count);
				setCounterOverdue(over_count);
				setCounterPaid(paid_count);
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate to pick the title and checked row after rotation or process
		// recreation.
		outState.putInt(Constant.LAST_POSITION, lastPosition);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {	
		// Passing the event to the drawer toggle
		boolean retorno = true;		
		// The toggle consumes the home button click first; the home case below opens or closes the
		// drawer only when the toggle did not.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;	
		}
		
		switch(item.getItemId()){	
			case android.R.id.home:	
				if(layoutDrawer.isDrawerOpen(linearDrawer)){
					layoutDrawer.closeDrawer(linearDrawer);
				}else{
					layoutDrawer.openDrawer(linearDrawer);
				}
			break;
			default:
				retorno =  super.onOptionsItemSelected(item);								
		}
        return retorno;
	}
	
	@Override
    public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
        // Syncing the toggle drawer state after onCreate has executed
		drawerToggle.syncState();
	}
	
	public void setTitleActionBar(CharSequence informacao) {	
		getSupportActionBar().setTitle(informacao);		
	}
	
	public void setSubtitleActionBar(CharSequence informacao) {
		getSupportActionBar().setSubtitle(informacao);		
	}
	
	public void setIconActionBar(int icon) {
		getSupportActionBar().setIcon(icon);		
		
	}
	 

	/**
	 * Drawer toggle that refreshes the options menu when the drawer opens or closes.
	 */
	private class ActionBarDrawerToggleCompat extends ActionBarDrawerToggle {
		
		public ActionBarDrawerToggleCompat(Activity mActivity,DrawerLayout mDrawerLayout) {
			
			super(mActivity, mDrawerLayout,
					R.drawable.ic_action_navigation_drawer,//nav menu toggle icon
					R.string.drawer_open, // nav drawer open - description for accessibility
					R.string.drawer_close // nav drawer close - description for accessibility
			);
		}

		
		@Override
		public void onDrawerClosed(View view) {
			// Invalidating makes the system call onPrepareOptionsMenu again, so the menu can
			// follow the drawer state.
			supportInvalidateOptionsMenu();
		}

		
		@Override
		public void onDrawerOpened(View drawerView) {

			// Refreshes the drawer rows each time the drawer opens, so they show the adapter's
			// current data.
			navigationAdapter.notifyDataSetChanged();
			supportInvalidateOptionsMenu();
			
		}
	}

	private class DrawerItemClickListener implements ListView.OnItemClickListener {
		
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int posicao, long id) {
			// The list position doubles as the switch key in setFragmentList, so the drawer rows
			// and the cases must stay in the same order.
			setLastPosition(posicao);
			setFragmentList(lastPosition);
			
			layoutDrawer.closeDrawer(linearDrawer);	
		}
	}
	
	
	/**
	 * Must run before setFragmentList, because setTitleFragments there reads lastPosition to title
	 * the chosen screen.
	 */
	public void setLastPosition(int posicao){
		this.lastPosition = posicao;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Pass any configuration change to the drawer toggls
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Maps a drawer position to an action. Positions 1 to 8, 10, 11 and 15 replace content_frame
	 * with a fragment, 12 to 14 start another activity and keep the current fragment, and any
	 * other value replaces nothing. For example, position 2 pops the whole back stack, shows
	 * OverdueFragment with an open transition, then titles and checks row 2.
	 */
	private void setFragmentList(int posicao) {
		
		
		switch(posicao) {
		
		case 1:
			
			// Unlike the other fragment cases, the Upcoming screen keeps the back stack and uses
			// no transition.
			ft = fragmentManager.beginTransaction();			
			ft.replace(R.id.content_frame, new UpcomingFragment()).commit();
			currentTag = UpcomingFragment.class.getName();
			
			break;
		
		case 2:
			// Popping with a null name and POP_BACK_STACK_INCLUSIVE clears every back-stack entry,
			// so Back after a drawer choice leaves the activity instead of returning to screens
			// added by gotobackFragment.
			fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			ft = fragmentManager.beginTransaction();
			ft.replace(R.id.content_frame, new OverdueFragment()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();						
			currentTag = OverdueFragment.class.getName();
			
			break;

		case 3:
			
			// Affects only the next adapter built in onCreate; the current drawer adapter is not
			// rebuilt here.
			upcoming =8;
			fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			ft = fragmentManager.beginTransaction();
			ft.replace(R.id.content_frame, new PaidFragment()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();	
			currentTag = PaidFragment.class.getName();
			
			break;	
			
		case 4:
			// Refreshes the drawer rows before switching screens.
			navigationAdapter.notifyDataSetChanged();
			fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			ft = fragmentManager.beginTransaction();
			ft.replace(R.id.content_frame, new AllDataFragment()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();			  	
			currentTag = SettingFragment.class.getName();
			
			break;
		
		case 5:
			navigationAdapter.notifyDataSetChanged();
			fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			ft = fragmentManager.beginTransaction();
			ft.replace(R.id.content_frame, new SearchFragment()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();			  	
			currentTag = SettingFragment.class.getName();
			
			break;
		
		case 6:
			navigationAdapter.notifyDataSetChanged();
			fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			ft = fragmentManager.beginTransaction();
			ft.replace(R.id.content_frame, new CalenderFragment()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();			  	
			currentTag = SettingFragment.class.getName();
			
			break;
		
		
		case 7:
			
			fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			ft = fragmentManager.beginTransaction();
			ft.replace(R.id.content_frame, new BackupRestoreDb()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();			
			currentTag = SearchFragment.class.getName();
			break;
			
			
			case 8:	
				
				fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
				ft = fragmentManager.beginTransaction();
				ft.replace(R.id.content_frame, new NotesFragment_New()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();			
				currentTag = NotesFragment_New.class.getName();
			
			break;
		
			case 10:	
			
			fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			ft = fragmentManager.beginTransaction();
			ft.replace(R.id.content_frame, new CalculatorFragment()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();			
			currentTag = SearchFragment.class.getName();
			
			break;
			
			case 11:	
			
			fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			ft = fragmentManager.beginTransaction();
			ft.replace(R.id.content_frame, new SettingFragment()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();			
			currentTag = SearchFragment.class.getName();
		
		break;	
		
		case 12:		
			//Play Store page
		Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
		// Opens the app's store listing in whichever activity handles the link.
		playStoreIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.almelix.billsreminder"));
		startActivity(playStoreIntent);
		
		break;	
		
		
		case 13:		
			//Share
		Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setType("text/plain");
        // The chooser lets the user pick a sharing app; this flag clears the picked app from this
        // task when the task is reset from the launcher.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.putExtra(Intent.EXTRA_SUBJECT, "About Bills Reminder");
        intent.putExtra(Intent.EXTRA_TEXT, "Hi I have downloaded Bills Reminder app \nIt is very useful app for reminder bills easily.\nYou should also try"+"\n https://play.google.com/store/apps/details?id=com.almelix.billsreminder");
        startActivity(Intent.createChooser(intent, "Share via"));
		
		break;	
		case 14:		
			//Report
			Intent email = new Intent(Intent.ACTION_SEND);
			email.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@mail.example"});
			email.putExtra(Intent.EXTRA_SUBJECT, "Report");
			email.putExtra(Intent.EXTRA_TEXT, "");
 
			// The message/rfc822 type narrows the chooser to apps that handle email messages.
			email.setType("message/rfc822");
			startActivity(Intent.createChooser(email, "Choose an Email client :"));
			
			break;
			
			case 15:
			
				fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
				ft = fragmentManager.beginTransaction();
				ft.replace(R.id.content_frame, new MoreAppsFragment()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();			
				currentTag = MoreAppsFragment.class.getName();
				break;
		}
		
				
		// Runs for every position, including the external-intent ones, so the tapped row is
		// checked and titled even when content_frame is unchanged.
		navigationAdapter.resetarCheck();
	
		setTitleFragments(lastPosition);
		
		navigationAdapter.setChecked(posicao, true);
		
		
	}
		
	private void hideMenus(Menu menu,int posicao) {
		
		boolean drawerOpen = layoutDrawer.isDrawerOpen(linearDrawer);		
		
		switch(posicao){			
		case 1:
			menu.findItem(R.id.menu_add).setVisible(!drawerOpen);
			break;
		
		case 2:
			menu.findItem(R.id.menu_add).setVisible(!drawerOpen);
			break;
			
		case 3:
			menu.findItem(R.id.menu_add).setVisible(!drawerOpen);
			break;	
			
		case 4:
			menu.findItem(R.id.menu_add).setVisible(!drawerOpen);
			break;
		}
		
	}

	private void setTitleFragments(int position){
	
			// The position indexes Utils.iconNavigation directly, so it must lie within that
			// array.
			setIconActionBar(Utils.iconNavigation[position]);
			setTitleActionBar(Utils.getTitleItem(this, position));
	}
	
	
	private OnClickListener userOnClick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Tapping the user header only closes the drawer.
			layoutDrawer.closeDrawer(linearDrawer);
		}
	};
	

	public int getcounterUpcoming() {
		
		return counterUpcoming;
	}

	public static void setcounterUpcoming(int value) {

		counterUpcoming = value;
	}
	
	
	public int getCounterOverdue() {

		return counterOverdue;
	}

	public static void setCounterOverdue(int value) {

		counterOverdue = value;
	}
	
	public int getCounterPaid() {

		return counterPaid;
	}
	
	/**
	 * Sum of the three stored counts; for example, 2 paid, 1 overdue and 4 upcoming give 7.
	 */
	public int getCounterAll() {

		return counterPaid + counterOverdue +counterUpcoming;
	}

	public static void setCounterPaid(int value) {

		counterPaid = value;
	}
	
	
	// REPLACE CONTENT AFTER CLEARING THE BACK STACK
	
		public static void gotoFragment(Fragment addFragment) {

			// Clears the back stack before replacing, so the new screen becomes the base and Back
			// from it leaves the activity.
			fragmentManager.popBackStack(null,
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
			ft = fragmentManager.beginTransaction();
			ft.replace(R.id.content_frame, addFragment)
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
					.commit();
			
			currentTag = addFragment.getClass().getName();

		}

		// REPLACE CONTENT AND ADD IT TO THE BACK STACK

		public static void gotobackFragment(Fragment addFragment) {

			ft = fragmentManager.beginTransaction();
			// Adding the transaction to the back stack lets Back undo the replace and show the
			// previous screen.
			ft.replace(R.id.content_frame, addFragment).addToBackStack(null)
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
					.commit();
			
			currentTag = addFragment.getClass().getName();

		}

		@Override
		public void onBackPressed() {
			for(int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
				 
			    Log.d("BackStackLog", fragmentManager.getBackStackEntryCount() + " " + fragmentManager.getBackStackEntryAt(i).getName());
			 
			}
			
			// With no back-stack entries, the default handling finishes the activity; otherwise
			// the top entry is popped and the fragment recorded in currentTag is removed as well.
			if(fragmentManager.getBackStackEntryCount() == 0){
				super.onBackPressed();
			} else {
				// popBackStack is queued rather than run at once, so removeCurrentFragment still
				// sees the entry count from before the pop.
				fragmentManager.popBackStack();
				removeCurrentFragment();
			}
			
		}
		
		public void removeCurrentFragment(){
			if(fragmentManager.getBackStackEntryCount() == 0){
				//do nothing;
			} else {
				
				// Looks the fragment up by the class name stored in currentTag; nothing is removed
				// when no fragment carries that tag.
				Fragment currentFrag = fragmentManager.findFragmentByTag(currentTag);
				
				 if (currentFrag != null)
				 {
				     ft = fragmentManager.beginTransaction();
				     ft.remove(currentFrag);
				     ft.commit();
				 }
			}
		}
}
