/*
 * The banner keeps its own copy of the page data in pages. setPages fills it, installs a fresh
 * BannerAdapter over it, rebuilds one dot per page and marks the first dot. The pager's
 * page-change listener keeps the white dot on the shown page. Auto play is playRunnable on a
 * main-looper Handler: it moves one page forward and reposts itself while playing is true.
 * startAutoPlay and stopPlay set that flag and add or remove the posted callback. A tap on a page
 * goes to the click listener with that page's index.
 */
package com.callalia.ikoyofuel.utils.banner.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.callalia.ikoyofuel.banner.holder.HolderCreator;
import com.callalia.ikoyofuel.banner.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: a pager of pages built by the holders of a HolderCreator, a row of dots below, and
 * auto play that moves to the next page every few seconds and wraps after the last one.
 */
public class HHBannerView extends FrameLayout {

    /**
     * Tap on a page; position is the page's index in the list given to setPages.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Milliseconds between page moves; the first move after startAutoPlay also waits this long.
     */
    private static final long PLAY_DELAY = 3000L;

    private final HHBannerCustomViewPager viewPager;
    private final LinearLayout indicatorLayout;
    /**
     * Bound to the main looper, so playRunnable always runs on the UI thread, where the pager may
     * be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The adapter reads this list directly, so it changes only in setPages, which then installs a
     * new adapter.
     */
    private final List<Object> pages = new ArrayList<>();
    private HolderCreator holderCreator;
    private OnItemClickListener itemClickListener;
    /**
     * Kept so buildIndicator can apply the caller's choice again after the page count changes.
     */
    private boolean indicatorVisible = true;
    private boolean playing;

    private final Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            // Returning without a repost ends the loop; only a later startAutoPlay posts it again.
            // With zero or one page nothing moves.
            if (!playing || pages.size() < 2) {
                return;
            }
            // With 3 pages on index 2, (2 + 1) % 3 = 0, so play wraps to the first page with a
            // smooth scroll.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size(), true);
            handler.postDelayed(this, PLAY_DELAY);
        }
    };

    public HHBannerView(Context context) {
        this(context, null);
    }

    public HHBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new HHBannerCustomViewPager(context);
        // The pager is added first, so the dot row added after it draws on top of the pages.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(8);
        indicatorLayout.setPadding(padding, padding, padding, padding);
        addView(indicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Both swipes and setCurrentItem from auto play select a page, so this one listener keeps
        // the dots in step for both.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * Replaces the pages; each page gets a new holder from the creator.
     */
    public void setPages(List<?> data, HolderCreator creator) {
        pages.clear();
        // Null data leaves the banner with no pages, no dots and no auto play movement.
        if (data != null) {
            pages.addAll(data);
        }
        holderCreator = creator;
        // A new adapter rebuilds all page views from the new list; updateIndicator(0) then marks
        // the first dot to match.
        viewPager.setAdapter(new BannerAdapter());
        buildIndicator();
        updateIndicator(0);
        // Reposting restarts the timer, so the first move after new data waits a full PLAY_DELAY.
        if (playing) {
            startAutoPlay();
        }
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorVisible = visible;
        // Dots are hidden for zero or one page even when visible is true: with 1 page this gives
        // GONE.
        indicatorLayout.setVisibility(visible && pages.size() > 1 ? VISIBLE : GONE);
    }

    public void setBannerPageClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Starts auto play; a banner with fewer than two pages stays still.
     */
    public void startAutoPlay() {
        // Removing first keeps repeated calls from stacking two loops, which would move two pages
        // per delay.
        handler.removeCallbacks(playRunnable);
        playing = true;
        handler.postDelayed(playRunnable, PLAY_DELAY);
    }

    public void stopPlay() {
        playing = false;
        handler.removeCallbacks(playRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending move while detached; playing is left as it is, so setPages or
        // startAutoPlay can post it again.
        handler.removeCallbacks(playRunnable);
        super.onDetachedFromWindow();
    }

    private void buildIndicator() {
        indicatorLayout.removeAllViews();
        // A 6dp dot with 3dp on each side gives one dot every 12dp.
        int size = dp(6);
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            indicatorLayout.addView(dot, params);
        }
        // The page count may have changed, so visibility is worked out again.
        setIndicatorVisible(indicatorVisible);
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The selected dot is opaque white; the others are white at about half alpha (0x80).
            dot.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
            indicatorLayout.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(float value) {
        // Adding 0.5 rounds to the nearest pixel: 8dp at density 2.75 is 22.0, plus 0.5 gives
        // 22.5, cast to 22.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so the key and the view are
            // the same object.
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page shown gets a new holder, and holders are not reused; setPages sets
            // holderCreator before the adapter is installed.
            ViewHolder holder = holderCreator.createHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, pages.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // position is the index in pages, captured when the page view was made.
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the view that instantiateItem added.
            container.removeView((View) object);
        }
    }
}
