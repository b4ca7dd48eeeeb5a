package com.lzy.widget;

// A small working replacement of the HeaderViewPager library (com.lzy.widget): a vertical
// LinearLayout whose first child is a header that scrolls away before the content of the current
// page scrolls; dragging down brings the header back once that content is at its top.

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class HeaderViewPager extends LinearLayout {

    private final HeaderScrollHelper mScrollHelper = new HeaderScrollHelper();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private int maxY;
    private float mDownX, mDownY, mLastY;
    private boolean mVertical;      // 本次手势是竖直拖动
    private boolean mHorizontal;    // 本次手势是横向拖动（交给ViewPager）
    private boolean mChildCancelled; // 头部在滚动时，子View收到的是CANCEL
    private boolean mFlingUp;

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    /**
     * This stub does not read the library's hvp_topOffset attribute, so maxY is always the full
     * header height and the whole header scrolls away. The library can keep that top part of the
     * header in view.
     */
    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        ViewConfiguration config = ViewConfiguration.get(context);
        mTouchSlop = config.getScaledTouchSlop();
        mMinFlingVelocity = config.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = config.getScaledMaximumFlingVelocity();
        mScroller = new Scroller(context);
    }

    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer scrollableContainer) {
        mScrollHelper.setCurrentScrollableContainer(scrollableContainer);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header == null || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxY = 0;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        maxY = header.getVisibility() == GONE ? 0 : header.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        // 内容区按“头部滚走之后”的高度测量，自身仍占原来的高度
        int height = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
        if (getScrollY() > maxY) {
            scrollTo(0, maxY);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, Math.max(0, Math.min(maxY, y)));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastY = y;
                mVertical = false;
                mHorizontal = false;
                mChildCancelled = false;
                mScroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mVertical && !mHorizontal) {
                    float dx = Math.abs(x - mDownX);
                    float dy = Math.abs(y - mDownY);
                    if (dy > mTouchSlop && dy > dx) {
                        mVertical = true;
                    } else if (dx > mTouchSlop) {
                        mHorizontal = true;
                    }
                }
                if (mVertical) {
                    int delta = (int) (mLastY - y);
                    mLastY = y;
                    boolean headerMoves = (delta > 0 && getScrollY() < maxY)
                            || (delta < 0 && getScrollY() > 0 && mScrollHelper.isTop());
                    if (headerMoves) {
                        scrollBy(0, delta);
                        if (!mChildCancelled) {
                            mChildCancelled = true;
                            dispatchAs(ev, MotionEvent.ACTION_CANCEL);
                        }
                        return true;
                    }
                    if (mChildCancelled) {
                        // 头部到头了，让内容从这里开始新的一次拖动
                        mChildCancelled = false;
                        dispatchAs(ev, MotionEvent.ACTION_DOWN);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean consumed = mChildCancelled;
                if (mVertical && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    int velocityY = (int) -mVelocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > mMinFlingVelocity
                            && (consumed || (velocityY < 0 && mScrollHelper.isTop()))) {
                        mFlingUp = velocityY > 0;
                        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                        postInvalidate();
                    }
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mChildCancelled = false;
                if (consumed) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void dispatchAs(MotionEvent ev, int action) {
        MotionEvent copy = MotionEvent.obtain(ev);
        copy.setAction(action);
        super.dispatchTouchEvent(copy);
        copy.recycle();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            if (mFlingUp && y >= maxY) {
                // 头部已滚走，剩下的速度交给内容
                int velocity = (int) mScroller.getCurrVelocity();
                mScroller.forceFinished(true);
                scrollTo(0, maxY);
                mScrollHelper.fling(velocity);
                return;
            }
            if (!mFlingUp && y <= 0) {
                mScroller.forceFinished(true);
                scrollTo(0, 0);
                return;
            }
            scrollTo(0, y);
            postInvalidate();
        }
    }
}
