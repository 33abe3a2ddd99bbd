/*
 * Shows a swipeable two-page screen titled by CONTENT, with a title strip that follows the pager
 * and an action-bar back icon that closes the activity. onCreate builds the adapter on the support
 * fragment manager and attaches it to the ViewPager. It then hands that pager to the
 * TitlePageIndicator, which reads the page titles from the adapter. The activity registers itself
 * as the pager's page-change listener, but its three callbacks are empty.
 */
package com.almelix.billsreminder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;

import br.velritix.fragments.SearchFragment1;
import br.velritix.fragments.SearchFragment2;

import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

public class SearchActivity  extends ActionBarActivity  implements ViewPager.OnPageChangeListener{

	
	public static final String[] CONTENT = new String[] { "Today", "Category Search", };


	/**
	 * Four icons serve two pages, and getIconResId wraps its index modulo 4, so index 5 returns
	 * the second icon.
	 */
	protected static final int[] ICONS = new int[] {
		R.drawable.perm_group_calendar,
		R.drawable.perm_group_camera,
		R.drawable.perm_group_device_alarms,
		R.drawable.perm_group_location
	};



	SearchPagerAdapter mAdapter;
	ViewPager mPager;
	PageIndicator mIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_titles);
		ActionBar ab = getSupportActionBar();
		ab.setIcon(R.drawable.back);
		ab.setHomeButtonEnabled(true); 
		ab.setDisplayShowTitleEnabled(true);

		
		mAdapter = new SearchPagerAdapter(getSupportFragmentManager());

		mPager = (ViewPager)findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		mPager.setOnPageChangeListener(this);




		mIndicator = (TitlePageIndicator)findViewById(R.id.indicator);
		mIndicator.setViewPager(mPager);
	}




	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
	}

	public void onPageScrollStateChanged(int state) {
	}

	public class SearchPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
		/**
		 * Starts at CONTENT.length, which is 2. setCount can raise it to 10, and titles then
		 * repeat through the modulo in getPageTitle, so page 3 is titled Category Search.
		 */
		private int mCount = CONTENT.length;

		public SearchPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Page 0 gets SearchFragment1 and every other position gets SearchFragment2.
		 * FragmentPagerAdapter calls this only when no fragment for that position exists yet.
		 */
		@Override
		public Fragment getItem(int position) {
			 Fragment f = null;
			   mPager.getCurrentItem();
			   Log.d("POOOOOOOOO", "O"+mPager.getCurrentItem());
		        if (position == 0) {
		            f = new SearchFragment1();
		        }else if(position == 1) {
		            f = new SearchFragment2();
		        }else {
		            f = new SearchFragment2();
		        }
			return f;
		}

		@Override
		public int getCount() {
			return mCount;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return CONTENT[position % CONTENT.length];
		}

		@Override
		public int getIconResId(int index) {
			return ICONS[index % ICONS.length];
		}

		/**
		 * Counts outside 1 to 10 are ignored. An accepted count calls notifyDataSetChanged so the
		 * pager reads getCount again.
		 */
		public void setCount(int count) {
			if (count > 0 && count <= 10) { 
				mCount = count;
				notifyDataSetChanged();
			}
		}
	} 
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return true;
	}
}
