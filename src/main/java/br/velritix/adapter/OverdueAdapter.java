/*
 * Lists overdue bills as bill_item rows. Each row shows the item name, the amount with the
 * currency prefix, the number of days past due, and the due date's day and month, with a repeat
 * marker when repeat is "yes". All rows share the background Constant.Show[itemColor] read from
 * stored preferences in the constructor. For each row, getView calls Datedifference, which
 * measures the absolute whole-day gap between the due date and today.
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

public class OverdueAdapter extends BaseAdapter {

        Context mContext;
        LayoutInflater mLayoutInflator = null;
        Integer[] imgAry;
        ViewHolder holder;
        int itemColor=0;
        String currency;
        ArrayList<HashMap<String, String>> Data = new ArrayList<HashMap<String, String>>();
	ArrayList<ShowDataEntity> listentity;
	int flagfragment;
	Activity mActivity;
	/**
	 * The flag is kept in flagfragment, and currency is placed in front of every amount shown.
	 */
	public OverdueAdapter(Activity activity,ArrayList<ShowDataEntity> listentity, int flag, String currency) {
		
		this.listentity=listentity;
		this.mActivity=activity;
		this.flagfragment=flag;
		this.currency=currency;
		SavedSharedPrefrence sharedpreference = new SavedSharedPrefrence();
		itemColor = sharedpreference.getitemcolor(mActivity);
		mLayoutInflator = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE); 
		
	}

        @Override
        public int getCount() {
             // Only the list reference is stored, so getCount and getItem follow whatever the
             // caller's list holds at redraw time.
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

                // v starts null and convertView is never read, so this branch always runs: every
                // call inflates and looks up a fresh row. The holder field ends up pointing at the
                // last row bound.
                View v = null;
                if (v == null) {

                        v = mLayoutInflator.inflate(R.layout.bill_item, null);
                        holder = new ViewHolder();
                        holder.rl222=(RelativeLayout)v.findViewById(R.id.rl222);
                        holder.rl111=(RelativeLayout)v.findViewById(R.id.rl111);
                        holder.atextcontent = (TextView) v
                                        .findViewById(R.id.txt_itemname);
                        holder.txt_price = (TextView) v
                				.findViewById(R.id.txt_price);
                        holder.txt_catname = (TextView) v
                				.findViewById(R.id.txt_catname);
                           holder.txt_date_rowitemlayout = (TextView) v.findViewById(R.id.txt_datename);
                             holder.txt_month_rowitemlayout = (TextView) v.findViewById(R.id.txt_monthname);
                			holder.txt_repeat=(TextView)v.findViewById(R.id.txt_repeat);
                            // The repeat marker starts hidden and is shown further down only for
                            // repeating bills.
                            holder.txt_repeat.setVisibility(View.GONE);
                
                        v.setTag(holder);
                } else {
                        holder = (ViewHolder) v.getTag();
                }

                // itemColor comes from the stored item colour and must be a valid index into
                // Constant.Show.
                holder.rl111.setBackgroundResource(Constant.Show[itemColor]);
                // A due date that fails to parse comes back as 0, so the row then reads "0day past
                // due".
                long diff = Datedifference(listentity.get(position).getDuedate());
                holder.atextcontent
    			.setText(listentity.get(position).getItemname());
                holder.txt_price.setText(currency+listentity.get(position)
    							.getAmount());
                // The count is joined directly to the text, so a 3-day gap shows as "3day past
                // due" with no space.
                holder.txt_catname.setText(diff+"day past due");
                
                String duedate =listentity.get(position).getDuedate();
                Log.d("date", ">>"+duedate);
                // The due date is "yyyy-MM-dd", so the parts are year, month and day. dateParts[1]
                // is the month despite its name: "07" parses to 7. The day part is shown as
                // written, keeping any leading zero. Fewer than two dashes throws
                // ArrayIndexOutOfBoundsException, and a non-numeric month throws
                // NumberFormatException.
                String[] dateParts=duedate.split("-");
                String monthText=dateParts[1];
                String date=dateParts[2];
                int monthNumber=Integer.parseInt(monthText);
                Log.d("date", "66>>"+monthText+"<>"+monthNumber);
                // monthNumber is passed to Utils.getMonthName for the month label, while the day
                // field shows the raw day text.
                String monthName=Utils.getMonthName(monthNumber);
                holder.txt_date_rowitemlayout.setText(date);
                holder.txt_month_rowitemlayout.setText(monthName);
                
                
                // Only the exact string "yes" shows the marker, so "Yes" or any other value hides
                // it. A null repeat value throws NullPointerException here.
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
         * Parses the due date and today with the same pattern and returns the absolute day gap. A
         * due date two days in the future also gives 2, so the sign is lost.
         */
        private long Datedifference(String duedate) {
   			long diffDays = 0;

   			try {
   				// Formatting today and parsing it back drops the time of day, so both dates stand
   				// at local midnight and their gap is a whole number of days.
   				String todayAsString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
   		          
   				SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
   				Date date1 = myFormat.parse(duedate);
   				Date date2 = myFormat.parse(todayAsString);
   				// Example: a due date two days before today gives 172,800,000 ms, and dividing by
   				// 86,400,000 ms per day gives 2. The quotient is rounded, so a day an hour short
   				// across a daylight-saving change still counts.
   				long diff = Math.abs((date1.getTime() - date2.getTime()));

   				 diffDays = Math.round(diff / (24 * 60 * 60 * 1000.0));

   				System.out.println(diffDays);

   			} catch (Exception e1) {
   				System.out.println("exception " + e1);
   			}
   			return diffDays;
   		}

        private class ViewHolder {
                ImageView afavourite;
                TextView atextcontent;
                 TextView txt_edit,txt_delete;
                 TextView txt_date_rowitemlayout;
         TextView txt_month_rowitemlayout;
         TextView txt_day_rowitemlayout;
         TextView txt_year_rowitemlayout;
                 TextView txt_repeat;
                 TextView txt_tym_rowitemlayout;
                 TextView txt_price;
                 ImageView imgrowitememoji;
                 ImageView aimage;
                 RelativeLayout rl111;
                RelativeLayout rl222;
                 TextView txt_catname;
        }


}
