/*
 * Builds a popup menu in code: a white vertical LinearLayout inside a PopupWindow. addActionItem
 * appends one padded TextView per ActionItem, in the order items are added. Each row's click
 * handler captures the row's index and id when it is added, reports them to the listener set at
 * the time of the click, and closes the window.
 */
package com.almelix.billsreminder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The popup of a list row: its action items, each with icon and title, shown under the tapped
 * row. A tap on an item tells the listener the item's position and action id, then the popup
 * closes.
 */
public class QuickAction {

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	private Context context;
	private PopupWindow window;
	private LinearLayout track;
	private List<ActionItem> actionItems = new ArrayList<ActionItem>();
	private OnActionItemClickListener itemClickListener;

	public QuickAction(Context context) {
		this.context = context;
		track = new LinearLayout(context);
		track.setOrientation(LinearLayout.VERTICAL);
		track.setBackgroundColor(0xFFFFFFFF);
		// The last argument makes the popup focusable, so it takes touches and the back key.
		// Together with the background drawable and outside touches, a tap outside closes it.
		window = new PopupWindow(track, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		window.setOutsideTouchable(true);
	}

	public void addActionItem(ActionItem action) {
		// The index is the list size before the add, so the first item reports 0 and the second 1,
		// matching getActionItem.
		final int pos = actionItems.size();
		final int actionId = action.getActionId();
		actionItems.add(action);

		TextView item = new TextView(context);
		// 12 dp in pixels: at density 2.0 this is 24 px, with 48 px on the right side.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		item.setPadding(pad, pad, pad * 2, pad);
		item.setGravity(Gravity.CENTER_VERTICAL);
		item.setTextColor(0xFF212121);
		item.setTextSize(16);
		item.setText(action.getTitle());
		item.setCompoundDrawablesWithIntrinsicBounds(action.getIcon(), null, null, null);
		item.setCompoundDrawablePadding(pad);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so it may be set after items are added.
				// Without a listener a tap only closes the popup.
				if (itemClickListener != null) {
					itemClickListener.onItemClick(QuickAction.this, pos, actionId);
				}
				// Dismissal follows the listener call, so a dismiss listener runs after the item's
				// handler.
				window.dismiss();
			}
		});
		track.addView(item);
	}

	public ActionItem getActionItem(int index) {
		return actionItems.get(index);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		window.setOnDismissListener(listener);
	}

	public void show(View anchor) {
		// Opens below the anchor view.
		window.showAsDropDown(anchor);
	}
}
