package com.minedor.shark.widget.pager;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;

/**
 * The ViewRecycler class represents the collection of Views that can be reused by the
 * enclosing <code>RecyclingPagerAdapter</code> to repurpose the Views for other
 * positions.
 * <p/>
 * <p>Recycled scrap Views are grouped by item view type as returned by
 * <code>RecyclingPagerAdapter.getItemViewType(int)</code>, defaulting to a single view type id 0.</p>
 *
 * @see RecyclingPagerAdapter
 */
@SuppressLint("NewApi")
public class ViewRecycler {
    /**
     * One scrap pile per view type, each keyed by position.
     */
    private SparseArray<View>[] scrapViewsByType;
    private SparseArray<View> firstScrapViews;

    /**
     * Parallel arrays: activeViewTypes[i] holds the view type of activeViews[i].
     */
    private View[] activeViews = new View[0];
    private int[] activeViewTypes = new int[0];
    private int viewTypeCount;

    /**
     * Sets the number of item view types managed by this ViewRecycler.
     * Calling this method will discard any previously added scrap view collections.
     * <p/>
     * <p>A <code>RecyclingPagerAdapter</code> calls this method with the value returned
     * from its <code>getViewTypeCount()</code> method.</p>
     *
     * @param viewTypeCount The number of types of views that will be stored
     */
    public void setViewTypeCount(int viewTypeCount) {
        // At least one type is needed, because pile 0 always backs firstScrapViews.
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }

        // Replacing the arrays drops every scrap view held before.
        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<View>();
        }

        this.viewTypeCount = viewTypeCount;
        // Fast path when there is only one type, and the default pile in scrapActiveViews.
        firstScrapViews = scrapViews[0];
        scrapViewsByType = scrapViews;
    }

    protected boolean shouldRecycleViewType(int viewType) {
        return viewType >= 0;
    }

    /**
     * Gets the scrap view that last represented the requested position, or else the last
     * scrap view of the requested type. If no scrap view of that type is present in the
     * recycler, <code>null</code> is returned.
     *
     * @param position The position currently represented by the Adapter
     * @param type     The view type of the desired scrap view
     * @return A scrap view that may be used to represent the desired content, or null
     * if no suitable view is available.
     */
    View getScrapView(int position, int type) {

        View result;

        // With a single type, the type argument is ignored. With several types, an out-of-range
        // type returns null instead of throwing.
        if (viewTypeCount == 1) {
            result = retrieveFromScrap(firstScrapViews, position);
        }
        else if (type >= 0 && type < scrapViewsByType.length) {
            result = retrieveFromScrap(scrapViewsByType[type], position);
        }
        else {
            result = null;
        }

        return result;
    }

    /**
     * Add a view to the recycler when it is known that the view represents the position
     * provided.
     *
     * @param scrap    A View that appears to represent the requested position for the
     *                 specified view type that can be reused by the adapter later.
     * @param position The position represented by the scrap view's contents
     * @param type     The type of view within the adapter from
     *                 <code>RecyclingPagerAdapter.getItemViewType(int)</code>
     */
    @SuppressLint("NewApi")
    void addScrapView(View scrap, int position, int type) {

        // With several types, type must lie in 0..viewTypeCount-1, or the array index throws.
        if (viewTypeCount == 1) {
            // A later view for the same position replaces the earlier one, because SparseArray.put
            // overwrites.
            firstScrapViews.put(position, scrap);
        }
        else {
            scrapViewsByType[type].put(position, scrap);
        }

        // setAccessibilityDelegate exists from API 14 onward. Clearing it drops any delegate set
        // for the old page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            scrap.setAccessibilityDelegate(null);
        }
    }

    /**
     * Scrap all currently active views and place them in the recycle bin if they hold
     * a recyclable view type, then trim the recycle bin.
     */
    void scrapActiveViews() {

        final View[] activeViews = this.activeViews;
        final int[] activeTypes = activeViewTypes;
        final boolean multipleTypes = viewTypeCount > 1;
        SparseArray<View> scrapViews = firstScrapViews;

        // Each slot is cleared before its view is scrapped, so no view stays both active and
        // scrap.
        for (int i = activeViews.length - 1; i >= 0; i--) {
            final View victim = activeViews[i];

            if (victim != null) {
                final int viewType = activeTypes[i];
                activeViews[i] = null;
                activeTypes[i] = -1;

                // Negative types, such as the -1 written just above, are never scrapped.
                if (shouldRecycleViewType(viewType)) {
                    if (multipleTypes) {
                        scrapViews = scrapViewsByType[viewType];
                    }

                    scrapViews.put(i, victim);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        victim.setAccessibilityDelegate(null);
                    }
                }
            }
        }

        trimScrapViews();
    }

    /**
     * Removes scrap views beyond the number of active views from each view type.
     */
    private void trimScrapViews() {

        // Keeps at most as many scrap views per type as there are active slots. Example: 5 scrap
        // views and 2 slots give an excess of 3, so 3 are removed.
        final View[] activeViews = this.activeViews;
        final int scrapCount = activeViews.length;
        final int typeCount = viewTypeCount;
        final SparseArray<View>[] scrapViewsByType = this.scrapViewsByType;

        for (int i = 0; i < typeCount; i++) {
            SparseArray<View> scrapPile = scrapViewsByType[i];
            int scrapLength = scrapPile.size();
            final int excess = scrapLength - scrapCount;
            int j = scrapLength - 1;

            // SparseArray keys are sorted ascending, so removing from the end drops the highest
            // positions first.
            for (scrapLength = 0; scrapLength < excess; scrapLength++) {
                scrapPile.remove(scrapPile.keyAt(j--));
            }
        }
    }

    /**
     * Prefers the view last used at the same position, otherwise the one with the highest key. The
     * returned view leaves the pile, and an empty pile gives null.
     */
    static View retrieveFromScrap(SparseArray<View> scrapViews, int position) {
        final int size = scrapViews.size();

        if (size > 0) {
            View view;

            for (int i = 0; i < size; i++) {
                int fromPosition = scrapViews.keyAt(i);
                view = scrapViews.get(fromPosition);

                if (fromPosition == position) {
                    scrapViews.remove(fromPosition);
                    return view;
                }
            }

            int index = size - 1;
            view = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return view;
        }
        else {
            return null;
        }
    }
}
