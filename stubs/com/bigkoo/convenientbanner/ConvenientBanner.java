package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the banner library's ConvenientBanner, which no registry serves: a looping banner
 * carousel on the tree's own page adapter (CBPageAdapter), dot indicator listener
 * (CBPageChangeListener) and item click interface (OnItemClickListener). Pages come from a holder
 * creator and a data list kept by reference; a Handler
 * turns the page every N ms while turning is on; a click on a page reports its real position.
 */
public class ConvenientBanner extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final ArrayList<ImageView> indicators = new ArrayList<ImageView>();
    private final TurnScroller scroller;
    private com.bigkoo.convenientbanner.adapter.CBPageAdapter<?> adapter;
    private int[] indicatorResIds;
    private ViewPager.OnPageChangeListener indicatorListener;
    private com.bigkoo.convenientbanner.listener.OnItemClickListener itemClickListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long turningTime;
    private boolean turning;
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (turning) {
                if (adapter != null && adapter.getRealCount() > 1) {
                    scroller.fixed = true;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    scroller.fixed = false;
                }
                handler.postDelayed(this, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.setMargins(margin, margin, margin, margin);
        addView(indicatorLayout, params);
        scroller = new TurnScroller(context);
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, scroller);
        } catch (Exception e) {
            // the pager keeps its own scroller and animation time
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicatorListener != null && adapter.getRealCount() > 0) {
                    indicatorListener.onPageScrolled(adapter.toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (indicatorListener != null && adapter.getRealCount() > 0) {
                    indicatorListener.onPageSelected(adapter.toRealPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (indicatorListener != null) {
                    indicatorListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * Builds the pages; the list is kept by reference, so notifyDataSetChanged() shows later
     * changes to it.
     */
    public <T> void setPages(com.bigkoo.convenientbanner.holder.CBViewHolderCreator holderCreator, List<T> data) {
        adapter = new com.bigkoo.convenientbanner.adapter.CBPageAdapter<T>(holderCreator, data) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                final int realPosition = toRealPosition(position);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null && realPosition >= 0) {
                            itemClickListener.onItemClick(realPosition);
                        }
                    }
                });
                return view;
            }
        };
        adapter.setCanLoop(data.size() > 1);
        viewPager.setAdapter(adapter);
        toFirstPage();
        buildIndicators();
    }

    /** The data list changed: rebuild the pages and dots. */
    public void notifyDataSetChanged() {
        adapter.setCanLoop(adapter.getRealCount() > 1);
        adapter.notifyDataSetChanged();
        toFirstPage();
        buildIndicators();
    }

    /** Indicator drawables {normal, current}. */
    public void setPageIndicator(int[] resIds) {
        indicatorResIds = resIds;
        buildIndicators();
    }

    public void setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
        params.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        params.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        params.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        indicatorLayout.setLayoutParams(params);
    }

    /** The time in ms of an automatic page turn. */
    public void setScrollDuration(int duration) {
        scroller.duration = duration;
    }

    public void setOnItemClickListener(com.bigkoo.convenientbanner.listener.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Starts turning the page every autoTurningTime ms. */
    public void startTurning(long autoTurningTime) {
        turningTime = autoTurningTime;
        turning = true;
        handler.removeCallbacks(turnTask);
        handler.postDelayed(turnTask, autoTurningTime);
    }

    /** Stops turning. */
    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turnTask);
    }

    /**
     * A looping banner starts a thousand rounds in, on the first item, so it can go either way; the
     * pager's page offsets (position × width, an int) stay far from overflowing.
     */
    private void toFirstPage() {
        int count = adapter.getRealCount();
        if (count > 1) {
            viewPager.setCurrentItem(count * 1000, false);
        } else {
            viewPager.setCurrentItem(0, false);
        }
    }

    private void buildIndicators() {
        indicatorLayout.removeAllViews();
        indicators.clear();
        if (indicatorResIds == null || adapter == null) {
            return;
        }
        int count = adapter.getRealCount();
        int current = count == 0 ? 0 : adapter.toRealPosition(viewPager.getCurrentItem());
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            dot.setImageResource(i == current ? indicatorResIds[1] : indicatorResIds[0]);
            indicators.add(dot);
            indicatorLayout.addView(dot);
        }
        indicatorListener = new com.bigkoo.convenientbanner.listener.CBPageChangeListener(indicators, indicatorResIds);
    }

    /** Gives automatic turns their own animation time; a finger's swipe keeps the pager's. */
    private static class TurnScroller extends Scroller {
        int duration = 600;
        boolean fixed;

        TurnScroller(Context context) {
            super(context);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, fixed ? this.duration : duration);
        }
    }
}
