/*
 * Lists paid bills as bill_item rows. Each row shows the item name, the amount with the currency
 * prefix, the bill's notes, and the day and month of its due date, plus a repeat marker when
 * repeat is "yes". All rows share one background, Constant.Show[itemColor], read from stored
 * preferences when the adapter is built. getView builds a fresh row on every call and splits the
 * yyyy-MM-dd due date by hand to fill the date fields.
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

import java.util.ArrayList;
import java.util.HashMap;

public class PaidAdapter extends BaseAdapter {

        Context mContext;
        LayoutInflater mLayoutInflator = null;
        Integer[] imgAry;
        ViewHolder holder;
        int itemColor=0;
        String currency;
        ArrayList<HashMap<String, String>> Data = new ArrayList<HashMap<String, String>>();
	ArrayList<ShowDataEntity> listentity;
	Activity mActivity;
	int flagfragment;
	/**
	 * Only the list reference is kept, so getCount and getItem read the caller's current list. The
	 * flag goes into flagfragment, and currency is placed in front of every amount.
	 */
	public PaidAdapter(Activity activity,ArrayList<ShowDataEntity> listentity, int flag, String currency) {
		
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

                // v starts null and convertView is never read, so every call inflates and looks up
                // a new bill_item row and the else branch never runs. The holder field ends up
                // holding the last row bound.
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
                holder.atextcontent
    			.setText(listentity.get(position).getItemname());
                holder.txt_price.setText(currency+listentity.get(position)
    							.getAmount());
                // The category line shows the bill's notes, and no day gap is computed for paid
                // bills.
                holder.txt_catname.setText(listentity.get(position).getNotes());
                
                String duedate =listentity.get(position).getDuedate();
                Log.d("date", ">>"+duedate);
                // The due date is "yyyy-MM-dd", so dateParts[1] is the month and dateParts[2] the
                // day. "07" parses to 7, and the day keeps any leading zero. Fewer than two dashes,
                // or a non-numeric month, throws.
                String[] dateParts=duedate.split("-");
                String monthText=dateParts[1];
                String date=dateParts[2];
                int monthNumber=Integer.parseInt(monthText);
                Log.d("date", "66>>"+monthText+"<>"+monthNumber);
                // Utils.getMonthName turns monthNumber into the month label, and the day text is
                // shown as split.
                String monthName=Utils.getMonthName(monthNumber);
                holder.txt_date_rowitemlayout.setText(date);
                holder.txt_month_rowitemlayout.setText(monthName);
                
                
                // Only the exact string "yes" shows the marker. A null repeat value throws
                // NullPointerException before visibility is set.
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
