/*
 * Drives the search screens against the stub server. SearchActivity takes a word, and
 * SearchSuccessActivity shows the results in three pager tabs, each backed by an XRecyclerView.
 * The first test starts from the Home tab and checks the per-tab result counts for two words. It
 * also checks that tapping a result starts its detail screen with the row's id. The second test
 * checks the history kept in shared preferences under "lishiSearch": each word appears once,
 * newest first, it survives into a new SearchActivity, and the clear dialog empties it.
 */
package com.alrerex.tbmao.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.util.ShareProferenceUtil;
import com.alrerex.tbmao.view.homepage.view.SearchActivity;
import com.alrerex.tbmao.view.homepage.view.SearchSuccessActivity;
import com.alrerex.tbmao.view.homepage.view.WeiClassDetailActivity;
import com.alrerex.tbmao.view.news.view.NewsDetailActivity;
import com.alrerex.tbmao.view.study.view.ClassDetailActivity;
import com.alrerex.tbmao.view.widgets.dialog.CleanTiShiDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void searchFromHomeFindsNewsCoursesAndMicroClassesAndOpensThem() {
        Activity main = HomeSupport.home();
        main.findViewById(R.id.ll_search).performClick();
        SearchActivity search = HomeSupport.follow(main, SearchActivity.class);
        // The search screen's server content must have arrived before a word is typed.
        TestSupport.await(() -> HomeSupport.text(search).contains("投标报价"));
        ((EditText) search.findViewById(R.id.et_search)).setText("采购");
        // A tap on tv_search must start SearchSuccessActivity, which follow builds from the
        // started intent.
        search.findViewById(R.id.tv_search).performClick();
        SearchSuccessActivity found = HomeSupport.follow(search, SearchSuccessActivity.class);

        // Both counts are taken with rows, so each 1 here means one result row besides the list's
        // header and footer; iv_wkkong must also be shown.
        TestSupport.await(() -> rows(found, R.id.xrv_search_news) == 1 && rows(found, R.id.xrv_search_normal_class) == 1
                && found.findViewById(R.id.iv_wkkong).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(found, R.id.xrv_search_wei_class));   // no micro-class speaks of 采购
        // Position 1 is the first result, because position 0 of an XRecyclerView is its refresh
        // header.
        HomeSupport.item(found, R.id.xrv_search_news, 1).performClick();
        // getIntExtra falls back to 0, so a missing id fails the check instead of passing.
        assertEquals(3, opened(found, NewsDetailActivity.class).getIntExtra("id", 0));
        HomeSupport.item(found, R.id.xrv_search_normal_class, 1).performClick();
        assertEquals(4, opened(found, ClassDetailActivity.class).getIntExtra("id", 0));

        // a new word typed on the result screen refreshes all three tabs
        EditText again = found.findViewById(R.id.et_search);
        again.setText("招标");
        // This time the search is sent with the keyboard's action key on the result screen, not
        // with a button.
        TestSupport.keyboardActionKey(again);
        TestSupport.await(() -> rows(found, R.id.xrv_search_wei_class) == 1
                && HomeSupport.text(found).contains("新版招标投标法实施条例解读"));
        assertEquals(1, rows(found, R.id.xrv_search_news));
        ((ViewPager) found.findViewById(R.id.view_pager_search)).setCurrentItem(2);
        HomeSupport.item(found, R.id.xrv_search_wei_class, 1).performClick();
        WeiClassDetailActivity wei = HomeSupport.follow(found, WeiClassDetailActivity.class);
        TestSupport.await(() -> HomeSupport.text(wei).contains("一分钟看懂招标公告"));
    }

    @Test
    public void historyKeepsEachWordOnceNewestFirstSurvivesAndCanBeCleared() {
        // The screen is built directly, with no Home tab, so the history starts empty and iv_clear
        // starts hidden.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(View.GONE, search.findViewById(R.id.iv_clear).getVisibility());
        // The three hot words must be listed before row 0 of rv_hot_search can be tapped.
        TestSupport.await(() -> ((RecyclerView) search.findViewById(R.id.rv_hot_search)).getAdapter().getItemCount() == 3);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("开标");
        // Three searches follow, sent three ways: the keyboard action key here, the tv_search
        // button, and a hot-word row.
        TestSupport.keyboardActionKey(box);
        box.setText("保证金");
        search.findViewById(R.id.tv_search).performClick();
        HomeSupport.item(search, R.id.rv_hot_search, 0).performClick();   // hot word 招标
        // After the three searches the history reads newest first as 招标, 保证金, 开标, so row 2 is 开标;
        // tapping it again moves it to the front.
        HomeSupport.item(search, R.id.rv_history_search, 2).findViewById(R.id.tv_cont).performClick();   // 开标 again
        // The history is stored as one comma-joined string, newest first, with no word repeated.
        assertEquals("开标,招标,保证金", ShareProferenceUtil.getDate(search, "lishiSearch", "lishiSearch"));
        assertEquals("开标", opened(search, SearchSuccessActivity.class).getStringExtra("searchCont"));

        // A new SearchActivity reads the stored history again, so iv_clear is shown and the saved
        // words are listed.
        SearchActivity later = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(View.VISIBLE, later.findViewById(R.id.iv_clear).getVisibility());
        assertTrue(HomeSupport.text(later).contains("保证金"));
        later.findViewById(R.id.iv_clear).performClick();
        CleanTiShiDialog dialog = (CleanTiShiDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // tv_qr confirms the dialog, which then closes, hides iv_clear, empties the list and
        // stores an empty string.
        dialog.findViewById(R.id.tv_qr).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, later.findViewById(R.id.iv_clear).getVisibility());
        assertEquals(0, ((RecyclerView) later.findViewById(R.id.rv_history_search)).getAdapter().getItemCount());
        assertEquals("", ShareProferenceUtil.getDate(later, "lishiSearch", "lishiSearch"));
    }

    /** Result rows of a tab (its list less the refresh header and load-more footer). */
    private static int rows(Activity activity, int listId) {
        // A tab with no results still holds 2 adapter items, so it gives 0 here; 3 adapter items
        // give 1 row.
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount() - 2;
    }

    /**
     * Takes the intent the activity asked to start, checks its target class and returns it so its
     * extras can be read; nothing is started.
     */
    private static Intent opened(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
