/*
 * Shows a list of bills as rows. Each row has the item name, the amount with a currency string in
 * front, a "Due in N days" line, the due date split into day and month name, and a repeat marker.
 * The constructor reads a colour index from shared preferences and gets the inflater once. getView
 * then takes each ShowDataEntity by position, gets the day gap from Datedifference and splits the
 * "yyyy-MM-dd" due date itself. getCount, getItem and getItemId all index straight into the one
 * list, and item ids are simply positions.
 */
package br.velritix.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.velritix.utils.Utils;

import com.entity.ShowDataEntity;
import com.almelix.billsreminder.R;
import com.utils.Constant;
import com.utils.SavedSharedPrefrence;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class UpcomingAdapter extends BaseAdapter {

	Context mContext;
	LayoutInflater mLayoutInflator = null;
	Activity mActivity;
	Integer[]  imgAry;
	String currency;
	/**
	 * The list is kept by reference, and positions in getCount, getItem and getView index into it
	 * directly.
	 */
	ArrayList<ShowDataEntity>	listentity;
	int flagfragment;
	int itemColor=0;
	
	ArrayList<HashMap<String,String>> Data = new ArrayList<HashMap<String,String>>() ;
	
	ViewHolder holder;

	public UpcomingAdapter(Activity mactivity,
			ArrayList<ShowDataEntity> listentity, int logsFragmentContent,String currency) {
		this.listentity=listentity;
		this.mActivity = mactivity;
		this.flagfragment = logsFragmentContent;
		this.currency=currency;
		SavedSharedPrefrence sf=new SavedSharedPrefrence();
		// The colour index is read only here, so a later change to the saved colour shows only in
		// a new adapter.
		itemColor=sf.getitemcolor(mActivity);
		mLayoutInflator = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}
	
	@Override
	public int getCount() {
		return listentity.size();
	}

	@Override
	public Object getItem(int pos) {

		return listentity.get(pos);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// a new row view is inflated for every item; convertView is not reused
		View v = null;
		 if (v == null) {
			 
			v = mLayoutInflator.inflate(R.layout.bill_item, null);
			// create ViewHolder
			holder = new ViewHolder();
			holder.rl222=(RelativeLayout)v.findViewById(R.id.rl222);
			holder.rl111=(RelativeLayout)v.findViewById(R.id.rl111);
			
			holder.atextcontent = (TextView) v.findViewById(R.id.txt_itemname);
			holder.txt_price = (TextView) v.findViewById(R.id.txt_price);
			holder.txt_catname = (TextView) v.findViewById(R.id.txt_catname);
			holder.txt_date_rowitemlayout= (TextView) v.findViewById(R.id.txt_datename);
			holder.txt_month_rowitemlayout= (TextView) v.findViewById(R.id.txt_monthname);
			holder.txt_repeat=(TextView) v.findViewById(R.id.txt_repeat);
			holder.txt_repeat.setVisibility(View.GONE);
			// store the holder with the view.
			 
			v.setTag(holder);
 
		} else {
			holder = (ViewHolder) v.getTag();
		}
		// The gap is computed from the same due-date string that is split below, and a string that
		// fails to parse gives 0 here rather than an exception.
		long	diff=Datedifference(listentity.get(position).getDuedate());
			// itemColor is read once in the constructor. Each row gets the same background, and
			// itemColor must be a valid index into Constant.Show.
			holder.rl111.setBackgroundResource(Constant.Show[itemColor]);
			holder.atextcontent.setText(listentity.get(position).getItemname());
			holder.txt_price.setText(currency+listentity.get(position).getAmount());
			holder.txt_catname.setText("Due in "+diff+" days");
			String	duedate=listentity.get(position).getDuedate();
			Log.d("date", ">>"+duedate);
			// This expects year, month and day joined by "-". A month part such as "07" at index 1
			// parses to 7 for Utils.getMonthName, while index 2 is shown as it is, so a leading
			// zero in the day stays. A string with fewer than three parts throws here.
			String[] dateParts=duedate.split("-");
			String monthText=dateParts[1];
			
			String date=dateParts[2];
			int monthNumber=Integer.parseInt(monthText);
			Log.d("date","66>>"+monthText+"<>"+monthNumber);
			String monthName=Utils.getMonthName(monthNumber);
			holder.txt_date_rowitemlayout.setText(date);
			holder.txt_month_rowitemlayout.setText(monthName);
			// The test is case-sensitive, so only exactly "yes" shows the marker and any other
			// value keeps it hidden.
			if(listentity.get(position).getRepeat().equals("yes"))
			{
				holder.txt_repeat.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.txt_repeat.setVisibility(View.GONE);
			}
			
		return v;
	}
	
	/**
	 * Returns whole days between the given date and today, both parsed to midnight from
	 * "yyyy-MM-dd", so the time of day drops out. The absolute value is taken, so a date three
	 * days past and one three days ahead both give 3: 259,200,000 ms / 86,400,000.0 = 3.0. If
	 * parsing fails, the exception is printed and 0 is returned.
	 */
	private long Datedifference(String  strdate) {
		
		long diffDays = 0;
		  try {
			  // Today is formatted and then parsed again, so it lands on local midnight like the
			  // parsed due date.
			  String todayAsString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			   
		       SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		       Date date1 = df.parse(strdate);
		        Date date2 = df.parse(todayAsString);
		        // Rounded, so a day an hour short across a daylight-saving change still counts.
		        diffDays = Math.round(Math.abs(date1.getTime() - date2.getTime()) / (1000*60*60*24.0));
		        System.out.println(diffDays);
		    } catch (Exception e1) {
		        System.out.println("exception " + e1);
		    }
		   return diffDays ;
	}
	
	/**
	 * Only the fields that getView assigns are filled, and the rest stay null.
	 */
	private class ViewHolder {
		ImageView afavourite;

		ImageView aimage;
		ImageView imgrowitememoji;

		TextView atextcontent;
		TextView txt_price;
		TextView txt_catname;
		TextView txt_tym_rowitemlayout;
		TextView txt_day_rowitemlayout;
		TextView txt_date_rowitemlayout;
		TextView txt_month_rowitemlayout;
		TextView txt_year_rowitemlayout;
		TextView txt_repeat;
		TextView txt_delete;
		TextView txt_edit;
		RelativeLayout rl222,rl111;

	}


}
