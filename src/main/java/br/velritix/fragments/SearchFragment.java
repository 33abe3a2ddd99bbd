/*
 * Hosts a two-page ViewPager for search, with a title indicator above it. onActivityCreated
 * attaches a SearchPagerAdapter backed by the child fragment manager to the pager and indicator
 * found in the activity's layout; the adapter returns SearchFragment1 for page 0 and
 * SearchFragment2 for any other page, titled from CONTENT. The page-change callbacks are empty.
 */
package br.velritix.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.almelix.billsreminder.R;
import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

public class SearchFragment extends Fragment implements ViewPager.OnPageChangeListener {

	/**
	 * CONTENT's length sets the initial page count of 2; ICONS has four entries and is read modulo
	 * its length.
	 */
	public static final String[] CONTENT = new String[] { "Today","Category Search" };
	protected static final int[] ICONS = new int[] {
			R.drawable.perm_group_calendar, R.drawable.perm_group_camera,
			R.drawable.perm_group_device_alarms, R.drawable.perm_group_location };
	PageIndicator mIndicator;
	ViewPager mPager;
	SearchPagerAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.simple_titles, container,false);
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The child fragment manager keeps the page fragments nested in this fragment's lifecycle.
		mAdapter = new SearchPagerAdapter(getChildFragmentManager());
		mPager = (ViewPager) getActivity().findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		mPager.setOnPageChangeListener(this);

		mIndicator = (TitlePageIndicator) getActivity().findViewById(R.id.indicator);
		mIndicator.setViewPager(mPager);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}

	public class SearchPagerAdapter extends FragmentPagerAdapter implements
			IconPagerAdapter {

		private int mCount = CONTENT.length;

		public SearchPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			mPager.getCurrentItem();
			Log.d("POOOOOOOOO", "O"+mPager.getCurrentItem());
			if (position == 0) {
				return new SearchFragment1();
			} else if (position == 1) {
				return new SearchFragment2();
			}
			return new SearchFragment2();
		}

		@Override
		public int getCount() {
			return mCount;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Position is taken modulo the title count, so position 3 would show CONTENT[1].
			return CONTENT[position % CONTENT.length];
		}

		@Override
		public int getIconResId(int index) {
			return ICONS[index % ICONS.length];
		}

		public void setCount(int count) {
			// Only counts from 1 to 10 are applied and others are ignored; with more than two
			// pages, titles repeat through the modulo and every page past 0 is a SearchFragment2.
			if (count > 0 && count <= 10) {
				mCount = count;
				notifyDataSetChanged();
			}
		}
	}

}
