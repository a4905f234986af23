/*
 * Stand-in for com.github.zhpan:bannerviewpager (BannerViewPager 3.5.x), which Maven Central does not serve:
 * a ViewPager2 over a BaseBannerAdapter with the calls the home screen makes (auto play, looping, page margin,
 * reveal width of the neighbour pages, page scroll duration, page click). It draws no indicator, so the
 * indicator visibility is only kept.
 */
package com.zhpan.bannerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends RelativeLayout {
    /**
     * The auto play interval is fixed at three seconds with no setter here, whereas the library
     * lets callers change it with setInterval.
     */
    private static final long INTERVAL = 3000;

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private final ViewPager2 viewPager;
    private BaseBannerAdapter<T> adapter;
    private boolean autoPlay;
    private boolean canLoop;
    private int indicatorVisibility = VISIBLE;
    private int pageMargin;
    private int revealWidth;
    private int scrollDuration;
    private OnPageClickListener onPageClickListener;
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            showNextPage();
            postDelayed(this, INTERVAL);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs only reaches RelativeLayout here; the library also reads its own banner attributes
     * from XML, which this class ignores.
     */
    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        this.indicatorVisibility = visibility;
        return this;
    }

    public BannerViewPager<T> setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        return this;
    }

    public BannerViewPager<T> setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
        return this;
    }

    public BannerViewPager<T> setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        this.onPageClickListener = listener;
        return this;
    }

    /** Shows the pages of the list: from the middle of the repeated pages when looping, so both ways go on. */
    public void create(List<T> data) {
        if (adapter == null) {
            throw new NullPointerException("You must set adapter for BannerViewPager");
        }
        stopLoop();
        adapter.setData(data, canLoop, onPageClickListener);
        RecyclerView pages = (RecyclerView) viewPager.getChildAt(0);
        pages.setPadding(pageMargin + revealWidth, 0, pageMargin + revealWidth, 0);
        pages.setClipToPadding(false);
        viewPager.setPageTransformer(new MarginPageTransformer(pageMargin));
        viewPager.setAdapter(adapter);
        int size = adapter.getData().size();
        if (canLoop && size > 1) {
            int middle = BaseBannerAdapter.MAX_VALUE / 2;
            viewPager.setCurrentItem(middle - middle % size, false);
        }
        startLoop();
    }

    public void startLoop() {
        stopLoop();
        if (autoPlay && adapter != null && adapter.getData().size() > 1) {
            postDelayed(playTask, INTERVAL);
        }
    }

    public void stopLoop() {
        removeCallbacks(playTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    /** Moves one page on over the scroll duration; without looping the last page goes back to the first. */
    private void showNextPage() {
        int next = viewPager.getCurrentItem() + 1;
        if (next >= adapter.getItemCount()) {
            viewPager.setCurrentItem(0, false);
            return;
        }
        RecyclerView pages = (RecyclerView) viewPager.getChildAt(0);
        int pageWidth = pages.getWidth() - pages.getPaddingLeft() - pages.getPaddingRight();
        if (scrollDuration <= 0 || pageWidth <= 0 || viewPager.isFakeDragging()) {
            viewPager.setCurrentItem(next, true);
            return;
        }
        int[] dragged = {0};
        ValueAnimator animator = ValueAnimator.ofInt(0, pageWidth);
        animator.setDuration(scrollDuration);
        animator.addUpdateListener(a -> {
            int value = (int) a.getAnimatedValue();
            viewPager.fakeDragBy(-(value - dragged[0]));
            dragged[0] = value;
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                viewPager.endFakeDrag();
            }
        });
        viewPager.beginFakeDrag();
        animator.start();
    }
}
