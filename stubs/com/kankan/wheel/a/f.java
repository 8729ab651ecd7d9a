package com.kankan.wheel.a;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the wheel picker's adapter (com.kankan.wheel.a.f).
 */
public interface f {
    /** The item count. */
    int a();

    /** The view of one item. */
    View a(int index, View convertView, ViewGroup parent);

    /** The view of an empty row above the first or below the last item; may be null. */
    View a(View convertView, ViewGroup parent);

    void a(DataSetObserver observer);

    void b(DataSetObserver observer);
}
