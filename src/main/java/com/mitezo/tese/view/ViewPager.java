/*
 * Shows adapter pages side by side, with page n placed at n times the client width, and moves
 * between them by drag, fling or setCurrentItem. populate creates pages through the adapter and
 * drops those outside the window around currentItem. Each page change from setCurrentItemInternal,
 * dataSetChanged, a touch release or a restore goes through it. A move is either an instant jump
 * or a DurationScroller animation that computeScroll steps and completeScroll ends. firstLayout
 * holds back any scroll until onLayout, and one listener hears page selection, scroll offsets and
 * state changes.
 */
package com.mitezo.tese.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Pages from a PagerAdapter laid out side by side; a drag or fling moves to the next or previous
 * page. Only the pages next to the current one are held, so an adapter may report
 * Integer.MAX_VALUE pages.
 */
public class ViewPager extends ViewGroup {

    /**
     * Orders items after each change, because performDrag and determineTargetPage read the first
     * and last entries as the bounds of the held pages.
     */
    static final Comparator<PageItemInfo> COMPARATOR = new PageItemComparator();
    static final Interpolator sInterpolator = new ScrollInterpolator();

    static final int SCROLL_STATE_IDLE = 0;
    static final int SCROLL_STATE_DRAGGING = 1;
    static final int SCROLL_STATE_SETTLING = 2;

    // pages held on each side of the current one
    private static final int OFFSCREEN_LIMIT = 1;
    private static final int MAX_SETTLE_DURATION = 600; // ms
    /**
     * Both dip values are turned into pixels with the display density in initViewPager, and the
     * velocity is compared in pixels per second.
     */
    private static final int MIN_DISTANCE_FOR_FLING = 25; // dips
    private static final int MIN_FLING_VELOCITY = 400; // dips
    private static final int INVALID_POINTER = -1;

    /**
     * Pages now held, one entry per adapter position. offset equals position, so a page's left
     * edge is its position times the client width.
     */
    final ArrayList<PageItemInfo> items = new ArrayList<PageItemInfo>();
    PagerAdapter adapter;
    /**
     * populate sets this before the scroll starts, so during a settle it already names the target
     * page.
     */
    int currentItem;
    DurationScroller scroller;

    private PagerDataObserver observer;
    private PageChangeListener listener;
    /**
     * completeScroll runs this at once or on the next animation frame, when a settle ends or when
     * pages kept for a jump can be released.
     */
    private final Runnable endScrollRunnable = new EndScrollRunnable(this);
    private int scrollState = SCROLL_STATE_IDLE;
    /**
     * While true, a page change only records currentItem and requests a layout; onLayout then
     * jumps to the page without animation.
     */
    private boolean firstLayout = true;

    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private int flingDistance;
    private VelocityTracker velocityTracker;
    private boolean isBeingDragged;
    /**
     * Set once a gesture turns mostly vertical; the pager then ignores the rest of that gesture
     * until resetTouch.
     */
    private boolean isUnableToDrag;
    private float lastMotionX;
    private float initialMotionX;
    private float initialMotionY;
    private int activePointerId = INVALID_POINTER;

    public ViewPager(Context context) {
        super(context);
        initViewPager();
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewPager();
    }

    private void initViewPager() {
        Context context = getContext();
        scroller = new DurationScroller(context, sInterpolator);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = configuration.getScaledPagingTouchSlop();
        // At density 2, for example, a fling needs 800 px/s of speed and 50 px of travel.
        minFlingVelocity = (int) (MIN_FLING_VELOCITY * density);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        flingDistance = (int) (MIN_DISTANCE_FOR_FLING * density);
        ViewCompat.setAccessibilityDelegate(this, new PagerAccessibilityDelegate(this));
    }

    /**
     * The old adapter's held pages are destroyed inside one startUpdate/finishUpdate pair, and the
     * pager returns to page 0 at scroll 0. The new adapter then gets the observer and its first
     * pages, and firstLayout makes the next layout place them.
     */
    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
            // Ends any settle and clears the jump marks before the pages are destroyed.
            completeScroll(false);
            adapter.startUpdate(this);
            for (PageItemInfo ii : items) {
                adapter.destroyItem(this, ii.position, ii.object);
            }
            adapter.finishUpdate(this);
            items.clear();
            currentItem = 0;
            scrollTo(0, 0);
        }
        adapter = newAdapter;
        if (adapter != null) {
            if (observer == null) {
                observer = new PagerDataObserver(this);
            }
            adapter.registerDataSetObserver(observer);
            firstLayout = true;
            populate();
        }
        requestLayout();
    }

    /**
     * Only one listener is held: a new call replaces it, and null stops all callbacks.
     */
    public void setOnPageChangeListener(PageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Scrolls smoothly once the pager has been laid out; before that it jumps.
     */
    public void setCurrentItem(int item) {
        setCurrentItemInternal(item, !firstLayout, false, 0);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        setCurrentItemInternal(item, smoothScroll, false, 0);
    }

    void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        // Without always, asking for the page already shown does nothing once pages are held.
        // dataSetChanged, touch release and restore pass always, so populate and the settle still
        // run.
        if (adapter == null || (!always && currentItem == item && items.size() != 0)) {
            return;
        }
        // Clamps to the adapter's range: with 5 pages, 7 becomes 4 and -1 becomes 0, and with no
        // pages the result is 0.
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        // Going from page 2 to page 5, pages 1 to 3 are marked, so populate keeps them beside the
        // new pages 4 to 6 and the scroll passes over pages that exist. completeScroll clears the
        // marks.
        if (smoothScroll && !firstLayout
                && (item > currentItem + OFFSCREEN_LIMIT || item < currentItem - OFFSCREEN_LIMIT)) {
            // a jump of more than one page keeps the present pages until the scroll ends
            for (PageItemInfo ii : items) {
                ii.scrolling = true;
            }
        }
        // Must be read before populate, which overwrites currentItem with item.
        boolean dispatchSelected = currentItem != item;
        populate(item);
        if (firstLayout) {
            // onLayout scrolls to the page
            if (dispatchSelected && listener != null) {
                listener.onPageSelected(item);
            }
            requestLayout();
        } else {
            scrollToItem(item, smoothScroll, velocity, dispatchSelected);
        }
    }

    void populate() {
        populate(currentItem);
    }

    /**
     * Holds the pages within OFFSCREEN_LIMIT of newCurrentItem and destroys the others, except
     * those kept for a running jump.
     */
    void populate(int newCurrentItem) {
        currentItem = newCurrentItem;
        if (adapter == null) {
            return;
        }
        // With 10 pages and newCurrentItem 9 the window is 8 to 9. With no pages last is -1, so
        // nothing is created and every unmarked page is destroyed.
        int first = Math.max(0, newCurrentItem - OFFSCREEN_LIMIT);
        int last = Math.min(adapter.getCount() - 1, newCurrentItem + OFFSCREEN_LIMIT);
        adapter.startUpdate(this);
        // Walks backwards so that removing an entry does not skip the next one.
        for (int i = items.size() - 1; i >= 0; i--) {
            PageItemInfo ii = items.get(i);
            if ((ii.position < first || ii.position > last) && !ii.scrolling) {
                items.remove(i);
                adapter.destroyItem(this, ii.position, ii.object);
            }
        }
        for (int pos = first; pos <= last; pos++) {
            if (infoForPosition(pos) == null) {
                PageItemInfo ii = new PageItemInfo();
                ii.position = pos;
                ii.offset = pos;
                ii.widthFactor = adapter.getPageWidth(pos);
                // This class never adds child views itself: the views come from the adapter, and
                // onMeasure and onLayout find them through infoForChild.
                ii.object = adapter.instantiateItem(this, pos);
                items.add(ii);
            }
        }
        Collections.sort(items, COMPARATOR);
        PageItemInfo current = infoForPosition(newCurrentItem);
        // current is null when that position is not held, as with an empty adapter.
        adapter.setPrimaryItem(this, newCurrentItem, current != null ? current.object : null);
        adapter.finishUpdate(this);
    }

    /**
     * Each held page reports its new position. POSITION_NONE destroys it, POSITION_UNCHANGED or
     * the same index leaves it, and any other value moves it; if the moved page was current, the
     * pager follows it. The update bracket opens only when a page is destroyed.
     */
    void dataSetChanged() {
        int newCurrentItem = currentItem;
        boolean isUpdating = false;
        for (int i = items.size() - 1; i >= 0; i--) {
            PageItemInfo ii = items.get(i);
            int newPos = adapter.getItemPosition(ii.object);
            if (newPos == PagerAdapter.POSITION_NONE) {
                items.remove(i);
                if (!isUpdating) {
                    adapter.startUpdate(this);
                    isUpdating = true;
                }
                adapter.destroyItem(this, ii.position, ii.object);
            } else if (newPos != PagerAdapter.POSITION_UNCHANGED && newPos != ii.position) {
                // If the current page at 3 reports 1, newCurrentItem becomes 1.
                if (ii.position == currentItem) {
                    newCurrentItem = newPos;
                }
                ii.position = newPos;
                ii.offset = newPos;
            }
        }
        if (isUpdating) {
            adapter.finishUpdate(this);
        }
        Collections.sort(items, COMPARATOR);
        // always forces populate to refill the window even when the index is unchanged, and the
        // clamp there handles a smaller count.
        setCurrentItemInternal(newCurrentItem, false, true, 0);
        requestLayout();
    }

    void setScrollState(int newState) {
        if (scrollState == newState) {
            return;
        }
        scrollState = newState;
        if (listener != null) {
            listener.onPageScrollStateChanged(newState);
        }
    }

    private PageItemInfo infoForPosition(int position) {
        for (PageItemInfo ii : items) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private PageItemInfo infoForChild(View child) {
        for (PageItemInfo ii : items) {
            if (adapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    private int getClientWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * The product is computed as a double and truncated: width 1080 and offset 2 give 2160.
     */
    private int pageLeft(float offset) {
        return (int) ((double) getClientWidth() * offset);
    }

    /**
     * A smooth move starts the animation and then reports the selection. A jump reports first,
     * ends any settle and releases kept pages, then scrolls and reports the new offset.
     */
    private void scrollToItem(int item, boolean smoothScroll, int velocity, boolean dispatchSelected) {
        int destX = pageLeft(item);
        if (smoothScroll) {
            smoothScrollTo(destX, velocity);
            if (dispatchSelected && listener != null) {
                listener.onPageSelected(item);
            }
        } else {
            if (dispatchSelected && listener != null) {
                listener.onPageSelected(item);
            }
            completeScroll(false);
            scrollTo(destX, 0);
            pageScrolled(destX);
        }
    }

    private void smoothScrollTo(int x, int velocity) {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        int sx = getScrollX();
        int dx = x - sx;
        // Already at the target: the settle ends at once and the state returns to idle.
        if (dx == 0) {
            completeScroll(false);
            setScrollState(SCROLL_STATE_IDLE);
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        int width = getClientWidth();
        int duration;
        velocity = Math.abs(velocity);
        // velocity is in pixels per second. A dx of 540 at 2700 gives 4 × 200 = 800 ms, capped to
        // 600. Without a velocity, half of a 1080 px page gives (0.5 + 1) × 100 = 150 ms.
        if (velocity > 0) {
            duration = 4 * Math.round(1000 * Math.abs((float) dx / velocity));
        } else {
            duration = (int) (((float) Math.abs(dx) / width + 1) * 100);
        }
        // DurationScroller applies its speed factor to this duration
        scroller.startScroll(sx, 0, dx, 0, Math.min(duration, MAX_SETTLE_DURATION));
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * With postEvents false the end work runs now. computeScroll passes true because it runs while
     * drawing, so endScrollRunnable waits for the next animation frame.
     */
    private void completeScroll(boolean postEvents) {
        // A settle in progress is aborted and the view is moved to the scroller's current X.
        boolean needPopulate = scrollState == SCROLL_STATE_SETTLING;
        if (needPopulate) {
            scroller.abortAnimation();
            int x = scroller.getCurrX();
            if (getScrollX() != x) {
                scrollTo(x, getScrollY());
                pageScrolled(x);
            }
        }
        // Pages kept for a jump are released here; removing them is left to the end work.
        for (PageItemInfo ii : items) {
            if (ii.scrolling) {
                needPopulate = true;
                ii.scrolling = false;
            }
        }
        if (needPopulate) {
            if (postEvents) {
                ViewCompat.postOnAnimation(this, endScrollRunnable);
            } else {
                endScrollRunnable.run();
            }
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves one step and asks for another. Once the scroller finishes,
        // completeScroll ends a settle; when the pager is idle it finds nothing to do.
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            if (getScrollX() != x) {
                scrollTo(x, getScrollY());
                pageScrolled(x);
            }
            ViewCompat.postInvalidateOnAnimation(this);
            return;
        }
        completeScroll(true);
    }

    private void pageScrolled(int xpos) {
        int width = getClientWidth();
        if (listener == null || width <= 0) {
            return;
        }
        // Width 1080 and xpos 1620 give position 1, an offset of 540 px and a fraction of 0.5.
        int position = xpos / width;
        int offsetPixels = xpos - position * width;
        listener.onPageScrolled(position, (float) offsetPixels / width, offsetPixels);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (adapter == null) {
            return false;
        }
        if (direction < 0) {
            return getScrollX() > 0;
        }
        // Scrolling right is possible until the last page's left edge: with 3 pages of 1080 px,
        // while scrollX is below 2160. A direction of 0 gives false.
        return direction > 0 && getScrollX() < (double) getClientWidth() * (adapter.getCount() - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size the parent offers, 0 when unspecified. Each child gets exactly its
        // widthFactor share of the client width and the full client height, and views with no held
        // page get the full width.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getClientWidth();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            PageItemInfo ii = infoForChild(child);
            float widthFactor = ii != null ? ii.widthFactor : 1f;
            child.measure(MeasureSpec.makeMeasureSpec((int) (width * widthFactor), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            // onLayout puts the current page back in view at the new width
            firstLayout = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            PageItemInfo ii = infoForChild(child);
            if (ii != null && child.getVisibility() != GONE) {
                // Pages sit at the left padding plus offset times the client width, matching the
                // scroll positions used elsewhere.
                int left = getPaddingLeft() + pageLeft(ii.offset);
                child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                        getPaddingTop() + child.getMeasuredHeight());
            }
        }
        if (firstLayout) {
            // No selection callback is sent here, because setCurrentItemInternal already sent it
            // while firstLayout was set.
            scrollToItem(currentItem, false, 0, false);
        }
        firstLayout = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Up and cancel end the gesture and are never intercepted.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            resetTouch();
            return false;
        }
        // For later events the earlier decision stands: an active drag is taken, and a vertical
        // gesture is left to the children.
        if (action != MotionEvent.ACTION_DOWN) {
            if (isBeingDragged) {
                return true;
            }
            if (isUnableToDrag) {
                return false;
            }
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = initialMotionX = ev.getX();
                initialMotionY = ev.getY();
                activePointerId = ev.getPointerId(0);
                isUnableToDrag = false;
                // Refreshes the scroller's current X before comparing it with the final X.
                scroller.computeScrollOffset();
                // If the settle still has more than the slop to go, the finger takes it over at
                // once. Otherwise the settle is finished and the children get the touch.
                if (scrollState == SCROLL_STATE_SETTLING
                        && Math.abs(scroller.getFinalX() - scroller.getCurrX()) > touchSlop) {
                    // the finger catches the settling page
                    scroller.abortAnimation();
                    populate();
                    startDrag();
                } else {
                    completeScroll(false);
                    isBeingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(ev);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            default:
                break;
        }
        // The tracker is fed during interception too, so a drag taken over mid-gesture keeps its
        // earlier movement for the fling velocity.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no pages nothing is consumed; otherwise every event returns true so the rest of the
        // gesture arrives here.
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = initialMotionX = ev.getX();
                initialMotionY = ev.getY();
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(ev);
                break;
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    // Velocity is in pixels per second, capped at maxFlingVelocity, and totalDelta
                    // is the travel since the first touch.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getXVelocity(activePointerId);
                    int totalDelta = (int) (ev.getX(ev.findPointerIndex(activePointerId)) - initialMotionX);
                    // always makes a release on the current page still settle it back into place.
                    setCurrentItemInternal(determineTargetPage(velocity, totalDelta), true, true, velocity);
                }
                resetTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    // A cancelled drag snaps back to the current page without a selection
                    // callback.
                    scrollToItem(currentItem, true, 0, false);
                }
                resetTouch();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A drag starts once the finger moves past the touch slop, mostly sideways, and then follows
     * the finger; a mostly vertical move leaves the gesture to the parent.
     */
    private void handleMove(MotionEvent ev) {
        int index = ev.findPointerIndex(activePointerId);
        if (!isBeingDragged && !isUnableToDrag && index >= 0) {
            float x = ev.getX(index);
            float xDiff = Math.abs(x - initialMotionX);
            float yDiff = Math.abs(ev.getY(index) - initialMotionY);
            // Sideways travel must pass the slop and be more than twice the vertical travel. With
            // a slop of 16, xDiff 30 and yDiff 10 start a drag, but yDiff 20 does not.
            if (xDiff > touchSlop && xDiff * 0.5f > yDiff) {
                // Puts lastMotionX at the slop edge so only the travel beyond it moves the page:
                // initial 100, x 130 and slop 16 give 116, a 14 px step.
                lastMotionX = x > initialMotionX ? initialMotionX + touchSlop : initialMotionX - touchSlop;
                startDrag();
            } else if (yDiff > touchSlop) {
                isUnableToDrag = true;
            }
        }
        if (isBeingDragged) {
            performDrag(ev.getX(index));
        }
    }

    private void startDrag() {
        isBeingDragged = true;
        ViewParent parent = getParent();
        if (parent != null) {
            // Keeps the parent from intercepting the rest of this gesture.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        setScrollState(SCROLL_STATE_DRAGGING);
    }

    /**
     * Follows the finger, bounded by the first and last held pages.
     */
    private void performDrag(float x) {
        // Moving the finger left raises scrollX, and the result is clamped between the left edges
        // of the first and last held pages.
        double scrollX = getScrollX() + (double) lastMotionX - x;
        lastMotionX = x;
        if (!items.isEmpty()) {
            scrollX = Math.max(scrollX, pageLeft(items.get(0).offset));
            scrollX = Math.min(scrollX, pageLeft(items.get(items.size() - 1).offset));
        }
        // The dropped fraction is carried in lastMotionX: 100.6 scrolls to 100 and adds 0.6, so
        // slow drags still add up.
        lastMotionX += (float) (scrollX - (int) scrollX);
        scrollTo((int) scrollX, getScrollY());
        pageScrolled((int) scrollX);
    }

    /**
     * A fling goes to the page it points at; a slow release goes to the page mostly in view.
     */
    private int determineTargetPage(int velocity, int deltaX) {
        int width = getClientWidth();
        // page is the page whose left edge is at or before scrollX, and pageOffset is how far past
        // it, from 0 to 1. Without a width the current page is used.
        int page = width > 0 ? getScrollX() / width : currentItem;
        float pageOffset = width > 0 ? (float) (getScrollX() - page * width) / width : 0;
        int target;
        if (Math.abs(deltaX) > flingDistance && Math.abs(velocity) > minFlingVelocity) {
            // A fling needs both distance and speed. A rightward finger, with positive velocity,
            // goes to page, and a leftward one to page + 1.
            target = velocity > 0 ? page : page + 1;
        } else {
            // Otherwise the page must be dragged more than 0.6 of a width from the current one.
            // Forward, offset 0.7 gives page + 1. Going back from page 2, page 1 at offset 0.3
            // gives 1, and at offset 0.7 gives 2.
            target = page + (int) (pageOffset + (page >= currentItem ? 0.4f : 0.6f));
        }
        if (!items.isEmpty()) {
            target = Math.max(items.get(0).position, Math.min(target, items.get(items.size() - 1).position));
        }
        return target;
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int index = ev.getActionIndex();
        if (ev.getPointerId(index) == activePointerId) {
            // When the tracked finger lifts, the other of the first two pointers takes over.
            // lastMotionX restarts at its X so the page does not jump, and the velocity history is
            // dropped.
            int newIndex = index == 0 ? 1 : 0;
            lastMotionX = ev.getX(newIndex);
            activePointerId = ev.getPointerId(newIndex);
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
    }

    private void resetTouch() {
        isBeingDragged = false;
        isUnableToDrag = false;
        activePointerId = INVALID_POINTER;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.position = currentItem;
        if (adapter != null) {
            ss.adapterState = adapter.saveState();
        }
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // The saved page is applied only when an adapter is set, and always forces populate around
        // it.
        if (adapter != null) {
            adapter.restoreState(ss.adapterState, ss.loader);
            setCurrentItemInternal(ss.position, false, true, 0);
        }
    }

    /**
     * The current page and the adapter's own state.
     */
    public static class SavedState extends AbsSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR =
                ParcelableCompat.newCreator(new SavedStateCreator());

        int position;
        Parcelable adapterState;
        ClassLoader loader;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            // Falls back to this class's loader when none is given, and keeps the loader for
            // adapter.restoreState.
            if (loader == null) {
                loader = getClass().getClassLoader();
            }
            // Reads in the order writeToParcel writes: the page first, then the adapter state.
            position = in.readInt();
            adapterState = in.readParcelable(loader);
            this.loader = loader;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
            out.writeParcelable(adapterState, flags);
        }
    }
}
