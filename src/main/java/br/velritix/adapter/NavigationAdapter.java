/*
 * Supplies the drawer's rows from a list of NavigationItemAdapter entries, with two view types so
 * header rows and item rows are recycled separately. A parallel checked array holds one flag per
 * row and decides each item row's highlight. setChecked and resetarCheck change that array and
 * redraw the list. Item rows at positions 1 to 4 also ask the activity for a fresh count every
 * time they are drawn.
 */
package br.velritix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.almelix.billsreminder.NavigationMain;
import com.almelix.billsreminder.R;

import java.util.ArrayList;

/**
 * The drawer's list: header rows and item rows with icon and title. The checked row stands out,
 * and the Upcoming, Overdue, Paid and All rows show NavigationMain's counts as they are when the
 * list is redrawn.
 */
public class NavigationAdapter extends BaseAdapter {

	private NavigationMain activity;
	private ArrayList<NavigationItemAdapter> items;
	/**
	 * Indexed by row position and sized once from items, so setChecked needs a position below that
	 * size.
	 */
	private boolean[] checked;

	public NavigationAdapter(NavigationMain activity, ArrayList<NavigationItemAdapter> items) {
		this.activity = activity;
		this.items = items;
		this.checked = new boolean[items.size()];
	}

	/**
	 * Replaces the array instead of clearing it, so every highlight goes and the array is resized
	 * to the current number of items.
	 */
	public void resetarCheck() {
		checked = new boolean[items.size()];
		notifyDataSetChanged();
	}

	public void setChecked(int position, boolean check) {
		checked[position] = check;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two values getItemViewType returns, 0 for headers and 1 for items, so a
		// recycled convertView always has the layout its row needs.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).isHeader ? 0 : 1;
	}

	@Override
	public boolean isEnabled(int position) {
		// Headers take no taps and cannot be selected.
		return !items.get(position).isHeader;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NavigationItemAdapter item = items.get(position);
		if (item.isHeader) {
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.navigation_header, parent, false);
			}
			((TextView) convertView.findViewById(R.id.title)).setText(item.title);
			return convertView;
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.navigation_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.title)).setText(item.title);
		((ImageView) convertView.findViewById(R.id.icon)).setImageResource(item.icon);
		((TextView) convertView.findViewById(R.id.counter)).setText(counter(position));
		// Both cases are set because a recycled view keeps its previous background: opaque pale
		// green when checked, fully transparent otherwise.
		convertView.setBackgroundColor(checked[position] ? 0xFFC8E6C9 : 0x00000000);
		return convertView;
	}

	/**
	 * Counts follow row positions, not titles, so reordering nav_menu_items moves them to other
	 * rows. Every other position gets an empty counter.
	 */
	private String counter(int position) {
		switch (position) {
		case 1:
			return "" + activity.getcounterUpcoming();
		case 2:
			return "" + activity.getCounterOverdue();
		case 3:
			return "" + activity.getCounterPaid();
		case 4:
			return "" + activity.getCounterAll();
		default:
			return "";
		}
	}
}
