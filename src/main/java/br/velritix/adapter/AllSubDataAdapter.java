/*
 * Fills list rows from a list of date strings, one row per entry. Each row shows the full string,
 * its day and its month name, beside the item name and price given to the constructor. getView
 * reuses recycled rows through a ViewHolder kept in the view's tag and rewrites every text field,
 * so reused rows keep no stale values.
 */
package br.velritix.adapter;

import android.app.Activity;
import android.app.Dialog;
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

import com.almelix.billsreminder.R;

import java.util.List;

public class AllSubDataAdapter extends BaseAdapter {

	private Activity activity;
	List<String> list;

	private LayoutInflater mLayoutInflater = null;

	private ViewHolder holder;

	boolean get = true;

	int total, start;
	String name2,price;
	private String cat_id,name;

	public AllSubDataAdapter(Activity activity, List<String> list, String name, String price) {

		this.activity = activity;
		// getView reads entries by position and expects each to be a yyyy-MM-dd style string.
		this.list = list;
		this.name2 = name;
		this.price = price;

		mLayoutInflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	Dialog dialog;

	Integer[] Show = { R.drawable.green_card_normal,R.drawable.blue_card_normal,R.drawable.blue_green_card_normal,R.drawable.yellow_card_normal, R.drawable.red_card_normal,R.drawable.green_card_normal, R.drawable.pink_card_normal, R.drawable.green_card_normal,
			R.drawable.green_rounded_bg,R.drawable.list_blue_single, R.drawable.list_green_single, R.drawable.list_red_single, R.drawable.list_white_single,	R.drawable.list_yellow_single};

	int i = 0;

	public View getView(final int position, View convertView, final ViewGroup parent) {
		// A null convertView means there is no row to recycle, so one is inflated and its holder
		// tagged; otherwise the holder comes back from the tag.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.sublist_item, null);

			holder = new ViewHolder();

			holder.sub_txt_catname = (TextView) convertView.findViewById(R.id.sub_txt_catname);
			holder.sub_txt_price = (TextView) convertView.findViewById(R.id.sub_txt_price);

			holder.sub_txt_itemname = (TextView) convertView.findViewById(R.id.sub_txt_itemname);

			holder.sub_txt_monthname = (TextView) convertView.findViewById(R.id.sub_txt_monthname);
			holder.sub_txt_datename = (TextView) convertView.findViewById(R.id.sub_txt_datename);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();


		holder.sub_txt_catname.setText(""+list.get(position));
		
		String dateToday = list.get(position);

		Log.d("date", ">>" + dateToday);
	
		// Date is yyyy-MM-dd
		String[] startTimeArray = dateToday.split("-");
		String monthText = startTimeArray[1];
		String day = startTimeArray[2];

		// Leading zeros go here, so month text 03 becomes 3 before the name lookup.
		int monthNumber = Integer.parseInt(monthText);

		Log.d("date", "66>>" + monthText + "<>"+monthNumber);

		monthText = Utils.getMonthName(monthNumber);

		holder.sub_txt_datename.setText(day);
		holder.sub_txt_monthname.setText(monthText);
		
		
		// Concatenating with an empty string shows a null name or price as the text null rather
		// than throwing.
		holder.sub_txt_itemname.setText(""+name2);
		
		holder.sub_txt_price.setText(""+price);

		return convertView;
	}

	private class ViewHolder {

		public RelativeLayout lnCover;

		public TextView sub_txt_catname, sub_txt_datename,
				sub_txt_monthname, sub_txt_itemname, sub_txt_price;

		public ImageView imgg;

	}

}
