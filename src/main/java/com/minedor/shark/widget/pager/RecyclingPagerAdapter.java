package com.minedor.shark.widget.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * A <code>PagerAdapter</code> variant that recycles Views as the user manipulates the
 * <code>ViewPager</code>.
 * <p/>
 * <p>Implementors should provide their own implementation of the
 * <code>getView(int, android.view.View, android.view.ViewGroup)</code> method. This method
 * is functionally identical to
 * <code>PagerAdapter.instantiateItem(android.view.ViewGroup, int)</code> with an additional
 * parameter holding a recycled View, or null. The implementation should either fill that
 * View or create a new one before returning it.</p>
 *
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /**
     * Denotes a view type which should not be handled by a ViewRecycler
     */
    static final int IGNORE_ITEM_VIEW_TYPE = AdapterView.ITEM_VIEW_TYPE_IGNORE;
    /**
     * Holds views removed by destroyItem so that instantiateItem can reuse them.
     */
    private final ViewRecycler recycleBin;

    /**
     * Constructs a new RecyclingPagerAdapter
     */
    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    /**
     * Constructs a RecyclingPagerAdapter that uses the given ViewRecycler.
     *
     * @param viewRecycler The recycler holding views for reuse
     */
    RecyclingPagerAdapter(ViewRecycler viewRecycler) {

        recycleBin = viewRecycler;
        // Calls the overridable getViewTypeCount from the constructor. An override must not rely
        // on subclass fields, which are not yet set at this point.
        viewRecycler.setViewTypeCount(getViewTypeCount());
    }

    /**
     * Notifies the attached observers that the underlying data has been changed
     * and any View reflecting the data set should refresh itself.
     */
    @Override
    public void notifyDataSetChanged() {

        // remove held views previously marked 'scrap'. we will have
        // to repopulate
        recycleBin.scrapActiveViews();

        // Scrapping happens before observers are told, so the pages recreated afterwards can draw
        // on the bin.
        super.notifyDataSetChanged();
    }

    /**
     * Creates a recycled view for use by the ViewPager
     *
     * @param container The ViewGroup container for the returned view
     * @param position  The position of the view within the adapter's data set
     * @return A new View that may be reused to represent other positions in the
     * future.
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {

        View recycledView;
        // A type of IGNORE_ITEM_VIEW_TYPE skips the recycler, so getView receives null.
        final int type = getItemViewType(position);

        recycledView = type != IGNORE_ITEM_VIEW_TYPE ?
                recycleBin.getScrapView(position, type) :
                null;

        View view;

        if (null == recycledView) {
            view = getView(position, null, container);
        }
        else {
            view = getView(position, recycledView, container);
        }

        // getView must return a view with no parent, because addView throws IllegalStateException
        // for a view that already has one.
        container.addView(view);
        return view;
    }

    /**
     * Destroys a View that is no longer needed for display. The provided
     * View object will be eligible for reuse at a later time.
     *
     * @param container The ViewGroup containing the view to be removed
     * @param position  The position represented by the View
     * @param object    The detached View object
     */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {

        // object is the View returned by instantiateItem, as isViewFromObject requires.
        final View view = (View) object;
        container.removeView(view);

        // The type is recomputed from the position. If it differs from the type at instantiation,
        // the view goes into another type's pile.
        final int type = getItemViewType(position);

        if (type != IGNORE_ITEM_VIEW_TYPE) {
            recycleBin.addScrapView(view, position, type);
        }
    }

    /**
     * Always reports that the object's position has changed, so every page is
     * recreated when the data set changes.
     *
     * @param object The Object to position
     * @return <code>PagerAdapter.POSITION_NONE</code>
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public final boolean isViewFromObject(View view, Object o) {
        // A page's key object is its view itself.
        return view == o;
    }

    /**
     * @return The number of different item view types returned by your
     * <code>getItemViewType(int)</code> method. Returns 1 unless overridden.
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Return an integer constant value identifying the type of view returned by your
     * <code>getView(int, View, ViewGroup)</code> method. In addition to standard integers,
     * this method may also return <code>IGNORE_ITEM_VIEW_TYPE</code> as an indication that the
     * view should be retrieved from a non-recycled source.
     *
     * @param position The position of the View within the adapter's data set
     * @return The type of the View. Default implementation returns a single constant
     * value 0 for all positions.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * convertView is a scrap view of the same type, or null. The method must return a view to add.
     */
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
