package com.calvovio.view.ui.wheel.widget.adapters;

import android.content.Context;

/**
 * The items of a wheel, from an array; each item shows as its text, which the wheel draws.
 */
public class ArrayWheelAdapter<T> {

	private final T[] items;

	/**
	 * @param context the screen the wheel is on (the wheel draws in its own context)
	 */
	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	/**
	 * The text of the item at the index, or null outside the array.
	 */
	public CharSequence getItemText(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		T item = items[index];
		return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
	}
}
