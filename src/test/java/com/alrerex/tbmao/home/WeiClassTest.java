/*
 * Exercises the micro-class screens against the stub server: the detail view, the list, comments
 * and sharing. Server-side effects are checked by calling the app's Retrofit API directly and
 * blocking on the first answer. The helper open builds a detail screen for an id and waits for its
 * title. count parses the digits of a counter label. watched, firstComment and sharesOf read
 * learning records, the first comment on micro-class 3 and share counts back from the server.
 * Tests that need a user call TestSupport.loginNewUser first, and guest taps are expected to lead
 * to LoginActivity.
 */
package com.alrerex.tbmao.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.bean.LoginInfoBean;
import com.alrerex.tbmao.bean.getinfobean.CommentListBean;
import com.alrerex.tbmao.bean.getinfobean.LearnRecordListBean;
import com.alrerex.tbmao.bean.getinfobean.WeiKeListBean;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.view.homepage.view.WeiClassDetailActivity;
import com.alrerex.tbmao.view.homepage.view.WeiClassListActivity;
import com.alrerex.tbmao.view.login.LoginActivity;
import com.alrerex.tbmao.view.mine.view.UserDetailActivity;
import com.alrerex.tbmao.view.news.view.AllCommentActivity;
import com.alrerex.tbmao.view.widgets.dialog.ShareDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jzvd.JzvdStd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeiClassTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void microClassListOpensTheVideoAndLeavingSavesHowFarItWasWatched() throws Exception {
        // A new user has no learning record yet, so any record found for micro-class 1 comes from
        // this test.
        LoginInfoBean user = TestSupport.loginNewUser();
        Activity main = HomeSupport.home();
        main.findViewById(R.id.tv_wei_more).performClick();
        WeiClassListActivity list = HomeSupport.follow(main, WeiClassListActivity.class);
        TestSupport.await(() -> HomeSupport.text(list).contains("一分钟看懂招标公告"));
        // Row 1 is the first micro-class, because row 0 of the XRecyclerView is its header.
        HomeSupport.item(list, R.id.xrv_weiclass, 1).performClick();
        // The controller is kept so the screen's lifecycle can later be driven through pause, stop
        // and destroy.
        ActivityController<WeiClassDetailActivity> screen = Robolectric.buildActivity(WeiClassDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        WeiClassDetailActivity detail = screen.get();
        TestSupport.await(() -> HomeSupport.text(detail).contains("一分钟看懂招标公告"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fl_video).getVisibility());

        // the user plays the video (a 60 s clip) and watches 25 s of it, then leaves
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // Every media source reports a 60000 ms length and a rendering-start event 1 ms in.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 0);
            info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return info;
        });
        JzvdStd video = detail.findViewById(R.id.jz_wei_video);
        video.startVideo();
        // The player's media interface is handed a 640×360 surface, as a drawn TextureView would
        // give it.
        video.mediaInterface.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        // awaitTicking moves the main looper on while it waits, so the player's posted state
        // changes can run.
        HomeSupport.awaitTicking(() -> video.state == JzvdStd.STATE_PLAYING);
        // Advancing the main clock by 25 s stands for 25 seconds of watching.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        // Leaving the screen is what should save the watched time to the server.
        screen.pause().stop().destroy();

        // At least 25 is accepted, because the saved position may be slightly past the 25 s the
        // clock moved.
        TestSupport.await(() -> watched(user, 1) >= 25);
    }

    /**
     * Reads the first 10 records of learnType 3 for the user and returns the watched length of the
     * one whose classId matches; it returns -1 when there is none, so a waiting check keeps
     * failing.
     */
    private static int watched(LoginInfoBean user, int wcourseId) {
        Map<String, Object> p = new HashMap<>();
        p.put("uid", user.getUid());
        p.put("token", user.getToken());
        p.put("learnType", 3);
        p.put("pageNo", 1);
        p.put("pageSize", 10);
        List<LearnRecordListBean.RecordsBean> rows = RetrofitHelper.getInstance().create().learnList(p)
                .toBlocking().first().getData().getRecords();
        for (LearnRecordListBean.RecordsBean r : rows) {
            if (r.getClassId() == wcourseId) {
                return r.getLengthOfTimeMine();
            }
        }
        return -1;
    }

    @Test
    public void collectAndLikeNeedLoginAndAreKeptByTheServer() throws Exception {
        // No one is logged in yet, so collect, like and comment must each start LoginActivity
        // instead of acting.
        WeiClassDetailActivity guest = open(2);
        guest.findViewById(R.id.iv_sc).performClick();
        assertEquals(LoginActivity.class.getName(), HomeSupport.nextScreen(guest));
        guest.findViewById(R.id.iv_zan).performClick();
        assertEquals(LoginActivity.class.getName(), HomeSupport.nextScreen(guest));
        guest.findViewById(R.id.ll_pl).performClick();
        assertEquals(LoginActivity.class.getName(), HomeSupport.nextScreen(guest));
        // a picture-and-text micro-class: its HTML in the page, no player
        assertEquals(View.GONE, guest.findViewById(R.id.fl_video).getVisibility());
        WebView page = guest.findViewById(R.id.wv_detail_content);
        // Its HTML body is loaded into the WebView as data, so the shadow's last
        // loadDataWithBaseURL call holds the text.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("签到、唱标、记录"));

        TestSupport.loginNewUser();
        WeiClassDetailActivity detail = open(2);
        // The starting counts are taken from the logged-in screen, so the later checks are
        // relative to them.
        int stores = count(detail, R.id.tv_scnum), likes = count(detail, R.id.tv_zannum);
        detail.findViewById(R.id.iv_sc).performClick();
        detail.findViewById(R.id.iv_zan).performClick();
        // The collect count is checked at once on the same screen, so it must update without a
        // server round trip.
        assertEquals(stores + 1, count(detail, R.id.tv_scnum));
        // open(2) builds a new screen on each check, so both counts come from the server's stored
        // state.
        TestSupport.await(() -> count(open(2), R.id.tv_zannum) == likes + 1 && count(open(2), R.id.tv_scnum) == stores + 1);

        WeiClassDetailActivity again = open(2);
        again.findViewById(R.id.iv_sc).performClick();
        again.findViewById(R.id.iv_zan).performClick();
        // A second tap on each button undoes it: both counts return to their starting values.
        TestSupport.await(() -> count(open(2), R.id.tv_zannum) == likes && count(open(2), R.id.tv_scnum) == stores);
    }

    @Test
    public void commentThenReplyLikeAndUnlikeItSeeAllAndOpenTheAuthor() throws Exception {
        LoginInfoBean user = TestSupport.loginNewUser();
        // Micro-class 3 is the target that firstComment queries.
        WeiClassDetailActivity detail = open(3);
        int comments = count(detail, R.id.tv_plnum2);
        detail.findViewById(R.id.ll_pl).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_pl_et).getVisibility());
        // The nanoTime suffix makes the text unique, so finding it cannot match a comment left by
        // an earlier test on the same server.
        String mine = "保证金五日内退还 " + System.nanoTime();
        typeInto(detail, mine);
        detail.findViewById(R.id.tv_release).performClick();
        // Both the toast and the new text in the list are required, which shows the comment was
        // posted and the list was reloaded.
        TestSupport.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()) && HomeSupport.text(detail).contains(mine));
        assertEquals(comments + 1, count(detail, R.id.tv_plnum2));

        // Row 1, just after the header, is expected to hold the new comment, which is also record
        // 0 in firstComment.
        View row = HomeSupport.item(detail, R.id.xrv_comment, 1);
        row.findViewById(R.id.ll_pl).performClick();     // reply to it
        typeInto(detail, "同问");
        detail.findViewById(R.id.tv_release).performClick();
        // The reply must appear on the server as one reply and on the row as a reply count of "1".
        TestSupport.await(() -> firstComment(user).getReplayList().size() == 1
                && "1".equals(((TextView) HomeSupport.item(detail, R.id.xrv_comment, 1).findViewById(R.id.tv_hfnum)).getText().toString()));

        HomeSupport.item(detail, R.id.xrv_comment, 1).findViewById(R.id.ll_zan).performClick();
        // The like count goes from 0 to 1, since only this user has liked the new comment; the
        // second tap takes it back to 0.
        TestSupport.await(() -> firstComment(user).getIsLike() == 1 && firstComment(user).getLikeNum() == 1);
        HomeSupport.item(detail, R.id.xrv_comment, 1).findViewById(R.id.ll_zan).performClick();
        TestSupport.await(() -> firstComment(user).getIsLike() == 0 && firstComment(user).getLikeNum() == 0);

        detail.findViewById(R.id.ll_look_all).performClick();
        AllCommentActivity all = HomeSupport.follow(detail, AllCommentActivity.class);
        TestSupport.await(() -> HomeSupport.text(all).contains(mine));
        // Tapping the avatar in the full comment list opens the author's profile, passed by uid.
        HomeSupport.item(all, R.id.xrv_comment, 1).findViewById(R.id.civ_head).performClick();
        UserDetailActivity author = HomeSupport.follow(all, UserDetailActivity.class);
        assertEquals(user.getUid(), author.getIntent().getIntExtra("uid", 0));
    }

    /** The user taps into the comment box (it takes the focus) and types. */
    private static void typeInto(Activity screen, String words) {
        EditText box = screen.findViewById(R.id.et_cont);
        // Both the view's focus and the activity's current focus are set, so code that reads
        // either one finds the box.
        box.requestFocus();
        shadowOf(screen).setCurrentFocus(box);
        box.setText(words);
    }

    /**
     * The query carries the user's token, so isLike reflects this user; get(0) throws if the
     * micro-class has no comments.
     */
    private static CommentListBean.RecordsBean firstComment(LoginInfoBean user) {
        Map<String, Object> p = new HashMap<>();
        p.put("targetId", 3);
        p.put("targetType", 3);
        p.put("uid", user.getUid());
        p.put("token", user.getToken());
        p.put("pageNo", 1);
        p.put("pageSize", 10);
        return RetrofitHelper.getInstance().create().commentList(p).toBlocking().first().getData().getRecords().get(0);
    }

    @Test
    public void shareOffersThePlatformsAndACompletedShareIsCounted() {
        WeiClassDetailActivity detail = open(1);
        // right_iv opens the share dialog, which stays open while the list screen is built.
        detail.findViewById(R.id.right_iv).performClick();
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        WeiClassListActivity list = Robolectric.buildActivity(WeiClassListActivity.class).setup().get();
        TestSupport.await(() -> HomeSupport.text(list).contains("一分钟看懂招标公告"));
        // The share count is read from the list row before sharing, because it is compared with
        // the list after the refresh.
        int shares = count(HomeSupport.item(list, R.id.xrv_weiclass, 1), R.id.tv_fxnum);
        dialog.findViewById(R.id.ll_wx).performClick();
        // Tapping ll_wx must end in a success toast, and the server's share count must rise by
        // one.
        TestSupport.await(() -> "WEIXIN 分享成功".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.await(() -> sharesOf(1) == shares + 1);
        ((XRecyclerView) list.findViewById(R.id.xrv_weiclass)).refresh();
        // Only after an explicit refresh does the list row show the new share count.
        TestSupport.await(() -> count(HomeSupport.item(list, R.id.xrv_weiclass, 1), R.id.tv_fxnum) == shares + 1);
    }

    /**
     * Lists the first 10 micro-classes with an empty search string and returns the share count of
     * the one with that id, or -1 when it is absent.
     */
    private static int sharesOf(int wcourseId) {
        Map<String, Object> p = new HashMap<>();
        p.put("search", "");
        p.put("pageNo", 1);
        p.put("pageSize", 10);
        for (WeiKeListBean.RecordsBean r : RetrofitHelper.getInstance().create().wcourseList(p).toBlocking().first()
                .getData().getRecords()) {
            if (r.getId() == wcourseId) {
                return r.getShareNum();
            }
        }
        return -1;
    }

    /**
     * Waiting for a non-empty title means the detail has loaded from the server; tests call this
     * inside await conditions, building a new screen each time.
     */
    static WeiClassDetailActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeiClassDetailActivity.class);
        intent.putExtra("id", id);
        WeiClassDetailActivity detail = Robolectric.buildActivity(WeiClassDetailActivity.class, intent).setup().get();
        TestSupport.await(() -> ((TextView) detail.findViewById(R.id.tv_content_title)).getText().length() > 0);
        return detail;
    }

    private static int count(Activity a, int id) {
        return count(a.getWindow().getDecorView(), id);
    }

    private static int count(View v, int id) {
        // Keeps only the digits of the label, so a label such as "x 12" gives 12; a label with no
        // digits throws.
        return Integer.parseInt(((TextView) v.findViewById(id)).getText().toString().replaceAll("\\D", ""));
    }

    @Test
    public void aMicroClassThatDidNotLoadIgnoresStarLikeAndShare() throws Exception {
        TestSupport.loginNewUser();
        // The screen is opened with id 999, which the test treats as a micro-class that does not
        // load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeiClassDetailActivity.class).putExtra("id", 999);
        WeiClassDetailActivity detail = Robolectric.buildActivity(WeiClassDetailActivity.class, intent).setup().get();
        for (int id : new int[]{R.id.iv_sc, R.id.iv_zan, R.id.right_iv}) {
            detail.findViewById(id).performClick();
        }
        // None of the three taps may show a dialog, so sharing in particular is not offered.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }
}
