/*
 * Stand-in for the android-wheel library's WheelView (kankan.wheel.widget), which no registry
 * serves: a wheel over the platform's NumberPicker that shows its adapter's items and reports
 * changes of the current item.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends NumberPicker {

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		setOnValueChangedListener(new OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				notifyChangingListeners(oldVal, newVal);
			}
		});
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		int count = adapter.getItemsCount();
		String[] labels = new String[count];
		for (int i = 0; i < count; i++) {
			labels[i] = ((TextView) adapter.getItem(i, null, this)).getText().toString();
		}
		int current = Math.min(getValue(), count - 1);
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(count - 1);
		setDisplayedValues(labels);
		setValue(current);
	}

	public int getCurrentItem() {
		return getValue();
	}

	/** An index outside the adapter's items is ignored. */
	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * This stub ignores the animated flag and jumps straight to the item, unlike android-wheel,
	 * which scrolls to it when animated is true.
	 */
	public void setCurrentItem(int index, boolean animated) {
		int old = getValue();
		if (index < getMinValue() || index > getMaxValue() || index == old) {
			return;
		}
		setValue(index);
		notifyChangingListeners(old, index);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}
}
