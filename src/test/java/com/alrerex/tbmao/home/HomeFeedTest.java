/*
 * Runs MainActivity's Home tab against the stub server and checks what the home feed shows and
 * where its taps lead. The first test checks the list sizes the server's seed gives. It then opens
 * the micro-class in row 2, pulls the refresh layout and expects that row's read count to rise by
 * one. The second test drives the banner's adapter by hand to tap each of its two records and
 * checks the screen each one starts. Both tests begin from HomeSupport.home, which returns only
 * once every home list has rows.
 */
package com.alrerex.tbmao.home;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.view.homepage.view.WeiClassDetailActivity;
import com.alrerex.tbmao.view.mine.view.PublicWebActivity;
import com.alrerex.tbmao.view.study.view.KaoShiGuideActivity;
import com.github.obsessive.library.widgets.BrowserLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Before
    public void setUp() throws Exception {
        // The banner test calls startServer again and uses its result as the base of the expected
        // page URL.
        TestSupport.startServer();
    }

    @Test
    public void homeFeedShowsServerListsAndPullToRefreshReloadsThem() throws Exception {
        Activity main = HomeSupport.home();
        // The whole decor-view text is passed as the assertion message, so a failing check prints
        // everything the screen showed.
        String shown = HomeSupport.text(main);
        // free (level 0) first, the top-10 by reads, the experts and the micro-classes of the seed
        assertTrue(shown, shown.contains("公开课：招标文件编制入门"));
        assertTrue(shown, shown.contains("No.1"));
        assertTrue(shown, shown.contains("王建国") && shown.contains("资深招标师"));
        assertTrue(shown, shown.contains("一分钟看懂招标公告"));
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rv_home_free_class)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rv_home_selected_class)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.rv_home_top10)).getAdapter().getItemCount());
        // getRealCount counts the records themselves, not the extra pages an infinite-loop banner
        // adds.
        assertEquals(2, ((Banner) main.findViewById(R.id.banner_home)).getRealCount());

        // a micro-class is read once more (its detail counts the read); the pull shows the new count
        View wei = HomeSupport.item(main, R.id.rv_home_wei_class, 2);
        // The read count is taken before the tap, while the row still shows the server's earlier
        // value.
        String reads = ((TextView) wei.findViewById(R.id.tv_readnum)).getText().toString();
        wei.performClick();
        // follow asserts that the intent the tap started targets WeiClassDetailActivity and builds
        // the screen from that intent.
        WeiClassDetailActivity detail = HomeSupport.follow(main, WeiClassDetailActivity.class);
        TestSupport.await(() -> HomeSupport.text(detail).contains("保证金怎么退"));
        // pull calls the layout's refresh listener directly, so the home lists are requested again
        // without any drag gesture.
        HomeSupport.pull(main.findViewById(R.id.srl_home));
        // Only the digits are kept: a label such as "x 12" gives 12, so the row is expected to
        // show 13.
        int before = Integer.parseInt(reads.replaceAll("\\D", ""));
        // The row is looked up again on each check, because the refresh rebinds the list and the
        // old view may no longer be at position 2.
        TestSupport.await(() -> ((TextView) HomeSupport.item(main, R.id.rv_home_wei_class, 2)
                .findViewById(R.id.tv_readnum)).getText().toString().contains(String.valueOf(before + 1)));
    }

    @Test
    public void bannerType1OpensPartnerRecruitmentAndType2OpensItsWebPage() throws Exception {
        Activity main = HomeSupport.home();
        Banner banner = main.findViewById(R.id.banner_home);
        // Record 0 is the type-1 banner, so its tap must start KaoShiGuideActivity with the ll_hhr
        // section shown.
        clickBanner(banner, 0);
        KaoShiGuideActivity guide = HomeSupport.follow(main, KaoShiGuideActivity.class);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.ll_hhr).getVisibility());
        assertTrue(HomeSupport.text(guide).contains("招募合伙人"));

        clickBanner(banner, 1);
        // The second tap is read from the same main activity, since the banner lives there and not
        // in the guide screen.
        PublicWebActivity web = HomeSupport.follow(main, PublicWebActivity.class);
        BrowserLayout browser = web.findViewById(R.id.web_view);
        // Child 1 of the BrowserLayout is taken as its WebView, so this depends on the layout's
        // child order.
        WebView wv = (WebView) browser.getChildAt(1);
        assertEquals(TestSupport.startServer() + "/files/protocol-user.html", shadowOf(wv).getLastLoadedUrl());
    }

    /** Taps the banner page of a record, as the banner's own page view does. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void clickBanner(Banner banner, int realPosition) {
        BannerAdapter adapter = banner.getAdapter();
        // With infinite loop on, each real page sits one place later in the adapter: real 0 is
        // position 1 and real 1 is position 2.
        int position = banner.isInfiniteLoop() ? realPosition + 1 : realPosition;
        // The ViewPager2's first child is its inner RecyclerView, which serves as the parent for
        // the new holder.
        RecyclerView parent = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // A fresh holder is created and bound instead of waiting for the pager to lay out a page,
        // so the click acts on exactly the record at that position.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
    }
}
