/*
 * Runs the home tab of MainActivity against the seeded catalog. Each category tab adds a
 * HomeCateListFragment that pages its series and courses, and the recommend page has a banner,
 * series and courses, shortcuts, blocks with a "more" link and an all-series link. Each list entry
 * is checked by the detail it opens, with subject_type 2 for a series and 1 for a course. A last
 * test on a short screen checks that the top button scrolls the shown list back to its first row.
 */
package com.briterel.xiangls.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.MainActivity;
import com.briterel.xiangls.activity.browser.BrowserActivity;
import com.briterel.xiangls.activity.home.ComListActivity;
import com.briterel.xiangls.fragment.HomeFragment;
import com.briterel.xiangls.fragment.home.HomeCateListFragment;
import com.briterel.xiangls.fragment.home.HomeRecommendListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The home tab: category tabs, the recommend page, shortcut, block and series lists. */
@Config(qualifiers = "w360dp-h2000dp")
public class HomeTest extends CatalogTestBase {

    /**
     * Takes the first HomeFragment found in MainActivity's fragment manager.
     */
    static HomeFragment home(MainActivity main) {
        return fragments(main.getSupportFragmentManager(), HomeFragment.class).get(0);
    }

    @Test
    public void aCategoryTabPagesItsSeriesAndCourses() {
        MainActivity main = main();
        tap(main, "职场成长");
        // Tapping the category creates its list fragment next to the first one, so the second of
        // the two is the page for "职场成长".
        waitUntil(() -> fragments(home(main).getChildFragmentManager(), HomeCateListFragment.class).size() == 2);
        View second = fragments(home(main).getChildFragmentManager(), HomeCateListFragment.class).get(1).getView();
        waitUntil(() -> find(second, "时间管理") != null);
        assertTrue(find(second, "复盘方法") != null);
        // "谈判入门" sits on a later page, so it is absent until "上拉加载更多" is clicked. After that the
        // footer is gone, so this was the last page.
        assertTrue(find(second, "谈判入门") == null);
        click(find(second, "上拉加载更多"));
        waitUntil(() -> find(second, "谈判入门") != null);
        assertTrue(find(second, "上拉加载更多") == null);
        tap(main, "谈判入门");
        assertOpensDetail(main, "110", 1);

        View first = fragments(home(main).getChildFragmentManager(), HomeCateListFragment.class).get(0).getView();
        // The first category page shows a series with its count of two courses.
        assertTrue(find(first, "2套课程") != null);
        click(find(first, "亲子沟通系列"));
        assertOpensDetail(main, "1", 2);
    }

    @Test
    public void theRecommendPageOpensItsBannerLinkSeriesAndCourses() {
        MainActivity main = main();
        View page = fragments(home(main).getChildFragmentManager(), HomeRecommendListFragment.class).get(0).getView();
        waitUntil(() -> find(page, "好好说话") != null);
        // The banner's first child holds the pages, which fill in only after the banner data
        // arrives.
        ViewGroup pager = (ViewGroup) ((ViewGroup) page.findViewById(R.id.banner)).getChildAt(0);
        waitUntil(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        Intent browser = started(main, BrowserActivity.class);
        assertEquals("亲子沟通课", browser.getStringExtra("title"));
        // The link is the server's base URL followed by "html/ad.html", passed on unchanged.
        assertEquals(api.url() + "html/ad.html", browser.getStringExtra("url"));
        Activity web = Robolectric.buildActivity(BrowserActivity.class, browser).setup().get();
        // Back is sent as a down and then an up event, and the browser then finishes, which means
        // it had no page history to go back through.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());

        click(find(page, "亲子沟通系列"));
        assertOpensDetail(main, "1", 2);
        click(find(page, "好好说话"));
        assertOpensDetail(main, "2", 1);
    }

    @Test
    public void aShortcutABlockAndAllSeriesListTheirCourses() {
        MainActivity main = main();
        View page = fragments(home(main).getChildFragmentManager(), HomeRecommendListFragment.class).get(0).getView();
        waitUntil(() -> find(page, "好好说话") != null);

        // The free-courses shortcut lists only free courses, so "好好说话" must be missing.
        click(find(page, "免费课程"));
        Activity list = follow(main);
        waitUntil(() -> shows(list, "职场沟通入门"));
        assertTrue(shows(list, "免费课程") && shows(list, "如何倾听孩子"));
        assertFalse(shows(list, "好好说话"));
        tap(list, "职场沟通入门");
        assertOpensDetail(list, "3", 1);

        View block = find(page, "亲子教育");
        // The text view sits deep inside its block, so the loop climbs until an ancestor holds
        // that block's own tv_more.
        while (block.findViewById(R.id.tv_more) == null) {
            block = (View) block.getParent();
        }
        block.findViewById(R.id.tv_more).performClick();
        Activity blockList = follow(main);
        waitUntil(() -> shows(blockList, "好好说话"));
        assertTrue(shows(blockList, "如何倾听孩子"));
        // The block list holds only that block's courses, without other courses or series.
        assertFalse(shows(blockList, "职场沟通入门") || shows(blockList, "亲子沟通系列"));

        page.findViewById(R.id.tv_more_series).performClick();
        Activity series = follow(main);
        assertTrue(series instanceof ComListActivity);
        tap(series, "亲子沟通系列");
        assertOpensDetail(series, "1", 2);
    }

    /**
     * A 640dp high screen makes the list longer than the screen, so it can be scrolled past its
     * first row.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theTopButtonScrollsTheShownListBackToItsStart() {
        MainActivity main = main();
        tap(main, "职场成长");
        RecyclerView list = fragments(home(main).getChildFragmentManager(), HomeCateListFragment.class)
                .get(1).getView().findViewById(R.id.rlv);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // More than five rows are needed so that scrolling to the last row moves the first visible
        // position above 0.
        waitUntil(() -> list.getAdapter().getItemCount() > 5);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> layout.findFirstVisibleItemPosition() > 0);
        main.findViewById(R.id.iv_top).performClick();
        waitUntil(() -> {
            // Each pass moves the clock 100 ms so that the smooth scroll goes on until row 0 is
            // shown.
            advance(100);
            return layout.findFirstVisibleItemPosition() == 0;
        });
    }
}
