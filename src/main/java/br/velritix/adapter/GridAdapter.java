/*
 * Supplies a fixed set of drawable backgrounds as grid cells, one image per entry of the Show
 * array. Each cell reuses convertView and its tagged holder when one is given, and is painted with
 * the drawable at start plus its position.
 */
package br.velritix.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almelix.billsreminder.R;

public class GridAdapter extends BaseAdapter{

	private Activity activity;
	private LayoutInflater mLayoutInflater  = null;
	private ViewHolder holder;

	private String name,cat_id;
	Dialog dialog ;
	boolean get = true;
	/**
	 * Fourteen drawables; getCount and getItem both read this array, so its length sets the number
	 * of cells.
	 */
	Integer[] Show ={R.drawable.green_card_normal,R.drawable.blue_card_normal,
			R.drawable.blue_green_card_normal,
			R.drawable.yellow_card_normal,
			R.drawable.red_card_normal,
			R.drawable.green_card_normal,
			R.drawable.pink_card_normal,
			R.drawable.green_card_normal,
			R.drawable.green_rounded_bg,
			R.drawable.list_blue_single,R.drawable.list_green_single,R.drawable.list_red_single,
			R.drawable.list_white_single,R.drawable.list_yellow_single,};

	public GridAdapter(Activity activityArg)
	{
		activity = activityArg;

		// start and total keep their field default of 0 here.
		i=0;
	
		mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return Show.length;
	}

	public Object getItem(int position) {
		return Show[position];
	}

	public long getItemId(int position) {
		return position;
	}
	int i;
	int start;
	int total;
	public View getView(int position, View convertView, ViewGroup parent) {
		

	
		if(convertView == null)
		{
			convertView = mLayoutInflater.inflate(R.layout.item, null);

			holder = new ViewHolder();

			holder.imgg = (ImageView) convertView.findViewById(R.id.imew1);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// start is never assigned, so it stays 0 and the index equals position, which stays below
		// Show.length.
		int index = start+position;
		holder.imgg.setBackgroundResource(Show[index]);



		return convertView;
	}

	private class ViewHolder {
		public TextView tvName;
		public ImageView imgg;
		public RelativeLayout lnCover;
	}
}
