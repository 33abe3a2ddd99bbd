/*
 * Stand-in for the android-wheel library's adapter type (kankan.wheel.widget.adapters).
 */
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
	int getItemsCount();

	View getItem(int index, View convertView, ViewGroup parent);
}
