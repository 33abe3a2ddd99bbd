/*
 * Supplies a list with one row per entry of its own drawable table. Each row is an inflated
 * listcolor_item whose image background comes from Constant.Show. The row count and getItem read
 * the local Show array, while getView picks the background from Constant.Show by position.
 * Recycled rows reuse a ViewHolder stored in the view's tag.
 */
package br.velritix.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almelix.billsreminder.R;
import com.utils.Constant;

public class NavigationBaseAdapter extends BaseAdapter {
	
	private LayoutInflater mLayoutInflater = null;
	private String name;
    private String cat_id;
    Dialog dialog;
    private Activity activity;
    int start;
    int total;
    private ViewHolder holder;
    
    
     /**
      * The inflater is fetched once from the activity, so getView can inflate rows without a
      * system-service lookup on every call.
      */
     public NavigationBaseAdapter(Activity activity) {
            this.activity = activity;
            mLayoutInflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE); 
    }
     
     
boolean get = true;

	/**
	 * Fourteen drawable resource IDs. Their count fixes getCount, and getItem returns entries from
	 * here by position, so valid positions run from 0 to 13.
	 */
	Integer[] Show = {
       R.drawable.green_card_normal,
       R.drawable.blue_card_normal,
       R.drawable.blue_green_card_normal,
       R.drawable.yellow_card_normal,
       R.drawable.red_card_normal,
       R.drawable.green_card_normal,
       R.drawable.pink_card_normal,
       R.drawable.green_card_normal,
       R.drawable.green_rounded_bg,
       R.drawable.list_blue_single,
       R.drawable.list_green_single,
       R.drawable.list_red_single,
       R.drawable.list_white_single,
       R.drawable.list_yellow_single
    
};

    int i = 0;

        @Override
        public int getCount() {
                return Show.length;
        }

        @Override
        public Object getItem(int position) {
                return Show[position];
        }

        @Override
        public long getItemId(int position) {
                return position;
        }

		@Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row already carries its ViewHolder in its tag, so findViewById runs only
            // when a new row is inflated.
            if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.listcolor_item, null);
            holder = new ViewHolder();
           
            holder.imgg = (ImageView) convertView
				.findViewById(R.id.imgcoloritem);
            convertView.setTag(holder);
            } else
            {
                holder = (ViewHolder) convertView.getTag();
            }
             
            
            // The background index is position shifted by start; with start at 0, row 3 uses
            // Constant.Show[3]. Constant.Show must hold at least start plus 14 entries, or the
            // last rows throw ArrayIndexOutOfBoundsException.
            int index=position+start;
            
            holder.imgg.setBackgroundResource(Constant.Show[index]);
            
            
        return convertView;

        }
        private class ViewHolder {
            public ImageView imgg;
            public RelativeLayout lnCover;
            public TextView tvName;
    }


}
