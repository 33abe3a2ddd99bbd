/*
 * Supplies colour swatches as list rows, reusing convertView and its tagged holder when one is
 * given. The row count comes from the local Show array, while each row's background is read from
 * Constant.Show at start plus the row position.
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
import com.utils.Constant;

public class ListAdapter extends BaseAdapter{

	private Activity activity;
	private LayoutInflater mLayoutInflater  = null;
	private ViewHolder holder;
	private String name,cat_id;
	Dialog dialog ;
	boolean get = true;
	
	/**
	 * Only its length is used for the row count, and getItem returns its entries; the drawn images
	 * come from Constant.Show.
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
	
	public ListAdapter(Activity activity)
	{
		this.activity = activity;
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
			convertView = mLayoutInflater.inflate(R.layout.listcolor_item, null);
			holder = new ViewHolder();
			holder.imgg = (ImageView) convertView.findViewById(R.id.imgcoloritem);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// start stays 0, so the index equals position.
		int index = start+position;
		// Constant.Show must hold at least Show.length entries, or the last rows index past its
		// end.
		holder.imgg.setBackgroundResource(Constant.Show[index]);

		return convertView;
	}

	private class ViewHolder {
		public TextView tvName;
		public ImageView imgg;
		public RelativeLayout lnCover;
	}
}
