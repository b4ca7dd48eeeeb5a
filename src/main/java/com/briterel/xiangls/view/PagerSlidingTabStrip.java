/*
 * Draws a scrolling row of text tabs, one per page of a ViewPager, and keeps it in step with that
 * pager. setViewPager registers PageListener and calls notifyDataSetChanged, which rebuilds the
 * TextViews from the adapter's titles. As pages scroll, PageListener stores the page and fraction
 * in currentPosition and currentPositionOffset, scrolls the row and triggers onDraw, which slides
 * the indicator between the two tabs' text bounds. A page selection goes through setCurrentPo,
 * which sets selectedPosition and recolours the tabs, and then to the ActionInterface callback.
 */
package com.briterel.xiangls.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏：每页一个文字标签，选中标签用指示器颜色显示并在下方画指示条。
 * setPhoneWidth 给出可用宽度，标签放得下时平分该宽度，否则按文字宽度排列并可横向滚动。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Called on each page selection, after the tabs have been recoloured.
     */
    public interface ActionInterface {
        void doChosePosition(int position);
    }

    private LinearLayout tabsContainer;
    private ViewPager pager;
    private ActionInterface actionInterface;
    private final PageListener pageListener = new PageListener();

    private int tabCount;
    private int currentPosition = 0;//滑动中的页
    /**
     * Fraction from 0 up to but not including 1 of the way from currentPosition to the next page,
     * as ViewPager reports it; 0 when at rest.
     */
    private float currentPositionOffset = 0f;
    private int selectedPosition = 0;//选中的页

    private Paint rectPaint;
    private Paint dividerPaint;

    /**
     * The indicator color also colours the selected tab's text; textColor is used for every other
     * tab.
     */
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    /**
     * Dividers are drawn only while this color's alpha is above zero.
     */
    private int dividerColor = 0x1A000000;
    private int textColor = 0xFF666666;

    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int dividerWidth;
    private int tabPadding;
    /**
     * Gap left to the left of the tab being scrolled to; it is not applied when resting on the
     * first tab.
     */
    private int scrollOffset;
    private int textSize;
    /**
     * 0 means no width was given, so tabs always wrap their text; it is read only in
     * notifyDataSetChanged.
     */
    private int phoneWidth = 0;
    /**
     * Last scroll position requested, used to skip repeated scrollTo calls while the value doesn't
     * change.
     */
    private int lastScrollX = 0;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // setFillViewport stretches the tab row to at least this view's width, and
        // setWillNotDraw(false) lets onDraw, which paints the indicator, be called.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        indicatorHeight = dp(3);
        underlineHeight = dp(1);
        dividerPadding = dp(12);
        dividerWidth = dp(1);
        tabPadding = dp(16);
        scrollOffset = dp(52);
        // Text size in pixels from 15sp, so it follows the font scale; tabs apply it with
        // COMPLEX_UNIT_PX so it isn't converted twice.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);
    }

    /**
     * Converts dp to whole pixels and drops the fraction: at density 2.625, dp(3) is 7.875, which
     * becomes 7.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        // A pager without an adapter is rejected because notifyDataSetChanged reads its count and
        // titles straight away.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        // Removing before adding keeps the listener from being registered twice when the same
        // pager is passed again.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /**
     * 按 ViewPager 的适配器重建标签
     */
    public void notifyDataSetChanged() {
        // Tabs are built from scratch each time, so call this after the adapter's pages or the
        // phone width change.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();

        //每个标签都放得下平分后的宽度时平分可用宽度
        int equalWidth = 0;
        if (phoneWidth > 0 && tabCount > 0) {
            Paint measurePaint = new Paint();
            measurePaint.setTextSize(textSize);
            float widest = 0;
            // Example at density 3: tabPadding is 48 px, so a title 200 px wide needs 296 px. With
            // phoneWidth 1080 and 4 tabs the share is 270, so every tab wraps instead; one tab too
            // wide turns equal widths off for all of them.
            for (int i = 0; i < tabCount; i++) {
                widest = Math.max(widest, measurePaint.measureText(titleOf(adapter, i)) + tabPadding * 2);
            }
            // Integer division drops the remainder, so up to tabCount - 1 pixels of phoneWidth
            // stay unused.
            if (widest <= phoneWidth / tabCount) {
                equalWidth = phoneWidth / tabCount;
            }
        }

        for (int i = 0; i < tabCount; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titleOf(adapter, i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setFocusable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click only moves the pager; the tab is restyled when the pager reports the
                    // selection through PageListener.
                    pager.setCurrentItem(position);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    equalWidth > 0 ? equalWidth : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, params);
        }

        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        // The indicator starts at the pager's current page with no offset, and setCurrentPo
        // recolours the matching tab.
        setCurrentPo(pager.getCurrentItem());
        // Scrolling waits for a post because the new tabs have no positions until layout has run,
        // so getLeft would still read 0.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
    }

    private String titleOf(PagerAdapter adapter, int position) {
        CharSequence title = adapter.getPageTitle(position);
        // A null page title becomes an empty tab label.
        return title == null ? "" : title.toString();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == selectedPosition ? indicatorColor : textColor);
        }
    }

    private void scrollToChild(int position, int offset) {
        // Returns when there are no tabs or the page lies beyond the built tabs.
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // Any target but the first tab at rest keeps scrollOffset pixels to its left: at density 3
        // that is 156 px, so a tab whose left is 400 gives scrollX 244.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        // HorizontalScrollView clamps scrollTo to its scroll range, so a negative value ends at 0.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor, before the tabs exist, or when currentPosition
        // has no tab.
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        final int height = getHeight();

        //底线
        if (underlineHeight > 0) {
            rectPaint.setColor(underlineColor);
            // The underline spans the whole tab row, which can be wider than this view when the
            // row scrolls.
            canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        }

        //指示条：画在文字下方，滑动时向下一个标签过渡
        if (indicatorHeight > 0) {
            float[] current = textBounds(currentPosition);
            float left = current[0];
            float right = current[1];
            // While scrolling toward the next page, each edge moves linearly toward that tab's
            // text edge. Example: offset 0.25, current text 100 to 200 and next text 300 to 420
            // give left 150 and right 255.
            if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
                float[] next = textBounds(currentPosition + 1);
                left = currentPositionOffset * next[0] + (1f - currentPositionOffset) * left;
                right = currentPositionOffset * next[1] + (1f - currentPositionOffset) * right;
            }
            rectPaint.setColor(indicatorColor);
            canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);
        }

        //标签之间的分隔线
        if (Color.alpha(dividerColor) > 0) {
            dividerPaint.setColor(dividerColor);
            // One line at the right edge of each tab except the last, inset by dividerPadding at
            // the top and bottom.
            for (int i = 0; i < tabCount - 1; i++) {
                View tab = tabsContainer.getChildAt(i);
                canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
            }
        }
    }

    /**
     * 标签中文字的左右边界
     */
    private float[] textBounds(int position) {
        // Tabs centre their text, so the text starts half the spare width in from the tab's left:
        // a tab 300 wide with text 120 wide gives bounds left + 90 to left + 210.
        TextView tab = (TextView) tabsContainer.getChildAt(position);
        float textWidth = tab.getPaint().measureText(tab.getText().toString());
        float left = tab.getLeft() + (tab.getWidth() - textWidth) / 2f;
        return new float[]{left, left + textWidth};
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Ignores pages beyond the built tabs.
            if (position >= tabsContainer.getChildCount()) {
                return;
            }
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // The row scrolls by the same fraction of the current tab's width, so it follows the
            // page as it moves.
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When scrolling stops, the row snaps to the pager's current page with no offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Text colour follows the selection, while the indicator follows currentPosition from
            // onPageScrolled.
            setCurrentPo(position);
            if (actionInterface != null) {
                actionInterface.doChosePosition(position);
            }
        }
    }

    public void setActionInterface(ActionInterface actionInterface) {
        this.actionInterface = actionInterface;
    }

    /**
     * 选中的标签
     */
    public void setCurrentPo(int position) {
        this.selectedPosition = position;
        updateTabStyles();
        invalidate();
    }

    /**
     * 标签栏可用的宽度（像素）
     */
    public void setPhoneWidth(int phoneWidth) {
        // Takes effect only at the next notifyDataSetChanged, which is where the tab widths are
        // worked out.
        this.phoneWidth = phoneWidth;
    }

    /**
     * Also recolours the selected tab, whose text uses this colour.
     */
    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        updateTabStyles();
        invalidate();
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        // No invalidate is needed, because each TextView redraws itself when its colour changes.
        updateTabStyles();
    }
}
