package com.kankan.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the wheel picker's adapter (com.kankan.wheel.adapters.WheelViewAdapter).
 */
public interface WheelViewAdapter {
    /** The item count. */
    int getItemsCount();

    /** The view of one item. */
    View getItem(int index, View convertView, ViewGroup parent);

    /** The view of an empty row above the first or below the last item; may be null. */
    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
