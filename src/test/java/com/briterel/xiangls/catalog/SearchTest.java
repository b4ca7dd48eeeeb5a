/*
 * Drives SecrchActivity and SearchListActivity. A keyword, typed or tapped as a hot word, opens a
 * results list titled with that word, and each searched word is kept in a history that later
 * SecrchActivity instances show. The send helper submits through the editor action, one test uses
 * the Enter key, and the history can be run again by tapping a row or cleared at once.
 */
package com.briterel.xiangls.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.MainActivity;
import com.briterel.xiangls.activity.search.SearchListActivity;
import com.briterel.xiangls.activity.search.SecrchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Search: hot words, typed keywords, results, and the local history. */
public class SearchTest extends CatalogTestBase {

    private static void send(Activity search, String text) {
        EditText input = search.findViewById(R.id.et_search);
        input.setText(text);
        // Fires the input's own IME action, masked out of its options, just as the keyboard's
        // action button would.
        input.onEditorAction(input.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        waitUntil(() -> true);
    }

    @Test
    public void aTypedKeywordFindsCoursesAndSeriesAndIsRemembered() {
        MainActivity main = main();
        main.findViewById(R.id.rl_search).performClick();
        Activity search = follow(main);
        assertTrue(search instanceof SecrchActivity);
        waitUntil(() -> shows(search, "亲子"));

        // Two spaces count as nothing typed: a toast is shown and no result list opens.
        send(search, "  ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        send(search, "沟通");
        Activity results = follow(search);
        assertTrue(results instanceof SearchListActivity);
        waitUntil(() -> shows(results, "职场沟通入门"));
        // The results match "沟通" in both a course and a series name, and a course without it is
        // left out.
        assertTrue(shows(results, "沟通") && shows(results, "亲子沟通系列"));
        assertFalse(shows(results, "好好说话"));
        tap(results, "亲子沟通系列");
        assertOpensDetail(results, "1", 2);

        Activity again = Robolectric.buildActivity(SecrchActivity.class).setup().get();
        waitUntil(() -> shows(again, "亲子"));
        assertTrue(shows(again, "沟通"));
        RecyclerView history = again.findViewById(R.id.mRecyclerView);
        // "沟通" appears among the hot words too, so only the count of one history row proves that
        // it was stored once.
        assertEquals(1, history.getAdapter().getItemCount());
    }

    @Test
    public void anEnterKeySearchesOnce() {
        Activity search = Robolectric.buildActivity(SecrchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.et_search);
        input.setText("沟通");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The down and up of Enter start exactly one search, and the second read of the started
        // activities finds nothing.
        assertEquals(SearchListActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void hotWordsAndHistoryRowsSearchAndTheHistoryClears() {
        Activity search = Robolectric.buildActivity(SecrchActivity.class).setup().get();
        tap(search, "职场");
        Activity results = follow(search);
        // A hot word searches itself, and the results page takes the word as its title.
        assertEquals("职场", results.getIntent().getStringExtra("title"));
        waitUntil(() -> shows(results, "职场沟通入门"));

        Activity again = Robolectric.buildActivity(SecrchActivity.class).setup().get();
        RecyclerView history = again.findViewById(R.id.mRecyclerView);
        // The new screen shows the one history row saved by the search above.
        waitUntil(() -> history.getChildCount() == 1);
        click(history.getChildAt(0).findViewById(R.id.tv_record));
        assertEquals("职场", follow(again).getIntent().getStringExtra("title"));

        again.findViewById(R.id.iv_all_del).performClick();
        waitUntil(() -> history.getChildCount() == 0);
    }
}
