/*
 * Turns a list of bill entries into list rows showing name, price, a due-in or past-due count, the
 * due date's day and month, and a repeat label. The constructor stores the entries, the currency
 * prefix and a saved colour index. getView builds each row from the entry at its position. The due
 * date feeds two paths: Datedifference for the status text, and a manual split for the day and
 * month fields, so both expect yyyy-MM-dd.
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

public class AllDataAdapter extends BaseAdapter {

	ArrayList<ShowDataEntity> listentity;
	Context mContext;
	Activity mActivity;
	LayoutInflater mLayoutInflator = null;
	/**
	 * A single holder field is shared by every getView call and overwritten each time, so it only
	 * refers to the row currently being built.
	 */
	ViewHolder holder;
	Integer[] imgAry;
	int flagfragment;
	String currency;
	int itemColor = 0;
	ArrayList<HashMap<String, String>> Data = new ArrayList<HashMap<String, String>>();

	public AllDataAdapter(Activity mActivity,
			ArrayList<ShowDataEntity> listentity, int flag, String currency) {
		this.listentity = listentity;
		this.mActivity = mActivity;
		flagfragment = flag;
		this.currency = currency;

		SavedSharedPrefrence myObj = new SavedSharedPrefrence();
		// Read once here, so a colour changed later in preferences shows only in adapters created
		// afterwards.
		itemColor = myObj.getitemcolor(mActivity);
		mLayoutInflator = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {

		return listentity.size();
	}

	@Override
	public Object getItem(int position) {

		return listentity.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// A fresh row is always inflated; convertView is not recycled.
		if (true) {
			view = mLayoutInflator.inflate(R.layout.bill_item, null);
			holder = new ViewHolder();
			holder.rl222 = (RelativeLayout) view.findViewById(R.id.rl222);
			holder.rl111 = (RelativeLayout) view.findViewById(R.id.rl111);
			holder.atextcontent = (TextView) view.findViewById(R.id.txt_itemname);
			holder.txt_price = (TextView) view.findViewById(R.id.txt_price);
			holder.txt_catname = (TextView) view.findViewById(R.id.txt_catname);

			holder.txt_date_rowitemlayout = (TextView) view.findViewById(R.id.txt_datename);
			holder.txt_month_rowitemlayout = (TextView) view.findViewById(R.id.txt_monthname);
			holder.txt_repeat = (TextView) view.findViewById(R.id.txt_repeat);

			holder.txt_repeat.setVisibility(View.GONE);
			view.setTag(holder);
		} else
			holder = (ViewHolder) view.getTag();

		// Signed day count: a due date three days ahead gives 3, yesterday gives -1, and an
		// unparseable date gives 0.
		long diff = Datedifference(listentity.get(position).getDuedate());

		holder.rl111.setBackgroundResource(Constant.Show[itemColor]);

		holder.atextcontent.setText(listentity.get(position).getItemname());
		// The currency string is prepended with no separator, so a currency of $ and an amount of
		// 12.5 show as $12.5.
		holder.txt_price.setText(currency + listentity.get(position).getAmount());
		
		// Zero counts as due, so a bill due today reads Due in 0 days, while -2 reads 2 days past
		// due.
		if (diff >= 0) {
			holder.txt_catname.setText("Due in " + diff + " days");
		} else {
			holder.txt_catname.setText(Math.abs(diff) + " days past due");
		}
		String dateToday = listentity.get(position).getDuedate();

		Log.d("date", ">>" + dateToday);

		// Due date is yyyy-MM-dd
		String[] startTimeArray = dateToday.split("-");
		String monthText = startTimeArray[1];
		String day = startTimeArray[2];

		// parseInt drops a leading zero, so month text 03 becomes 3 before the name lookup, while
		// the day text keeps its zero, as in 07.
		int monthNumber = Integer.parseInt(monthText);

		Log.d("date", "66>>" + monthText + "<>"+monthNumber);

		monthText = Utils.getMonthName(monthNumber);

		holder.txt_date_rowitemlayout.setText(day);
		holder.txt_month_rowitemlayout.setText(monthText);


		// Only the exact, case-sensitive string yes shows the repeat label; every other value
		// hides it.
		if(listentity.get(position).getRepeat().equals("yes")){
			holder.txt_repeat.setVisibility(View.VISIBLE);
		}
		else{
			holder.txt_repeat.setVisibility(View.GONE);
		}

		return view;
	}

	// Whole days from today until the given yyyy-MM-dd date; negative when it has passed.
	private long Datedifference(String EndDate) {

		long diffDays = 0;

		try
		{
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date();
			// Formatting today and parsing it back drops the current time, so both dates sit at
			// midnight and their gap is whole days apart from daylight-saving shifts.
			String todayAsString = dateFormat.format(date);

			SimpleDateFormat   df         = new SimpleDateFormat("yyyy-MM-dd");
			Date StartDate = df.parse(EndDate);
			Date endDate = df.parse(todayAsString);

			long different = StartDate.getTime() - endDate.getTime();

			long secondsInMilli = 1000;
			long minutesInMilli = secondsInMilli * 60;
			long hoursInMilli = minutesInMilli * 60;
			long daysInMilli = hoursInMilli * 24;

			// The quotient is rounded to whole days. Three days ahead gives 259,200,000 /
			// 86,400,000 = 3. Across a daylight-saving change the gap is an hour short or long,
			// and rounding still gives the day count.
			diffDays = Math.round((double) different / daysInMilli);
			Log.d("diffDays","Abc "+different+"   "+ diffDays);
			System.out.println(diffDays);
		}

		catch (Exception e)
		{
			System.out.println("exception " + e);
		}

		// If either parse fails, the exception is printed and the initial 0 is returned, so the
		// row reads as due today.
		return diffDays;

	}

	private class ViewHolder {

		ImageView imgrowitememoji, aimage, afavourite;
		TextView atextcontent;
		TextView txt_price, txt_catname;
		TextView txt_date_rowitemlayout, txt_month_rowitemlayout,
				txt_year_rowitemlayout, txt_day_rowitemlayout,
				txt_tym_rowitemlayout;
		RelativeLayout rl222,rl111;
		 TextView txt_delete,txt_edit;
		TextView txt_repeat;
	}
}
