/*
 * Robolectric tests of the news tab and the article screens: listing and searching, HTML versus
 * video articles, collect and like, comments and replies, the share count, and what guests and
 * empty input get. setUp starts the test server; tests that act as a user log in a new one. A test
 * taps a view, asserts the immediate on-screen change, then polls the server through Ui.data
 * helpers (info, comments, shareNum) until it reports the same state. Ui.data adds the current
 * user's uid and token and asserts a 200 result code, and Ui.rows/row skip the XRecyclerView
 * header and footer.
 */
package com.alrerex.tbmao.news;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.bean.LoginInfoBean;
import com.alrerex.tbmao.bean.getinfobean.CommentListBean;
import com.alrerex.tbmao.bean.getinfobean.NewsDetailBean;
import com.alrerex.tbmao.bean.getinfobean.NewsListBean;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.MainActivity;
import com.alrerex.tbmao.view.login.LoginActivity;
import com.alrerex.tbmao.view.mine.view.UserDetailActivity;
import com.alrerex.tbmao.view.news.view.AllCommentActivity;
import com.alrerex.tbmao.view.news.view.NewsDetailActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.alrerex.tbmao.TestSupport.await;
import static com.alrerex.tbmao.TestSupport.text;
import static com.alrerex.tbmao.news.Ui.api;
import static com.alrerex.tbmao.news.Ui.data;
import static com.alrerex.tbmao.news.Ui.follow;
import static com.alrerex.tbmao.news.Ui.row;
import static com.alrerex.tbmao.news.Ui.rows;
import static com.alrerex.tbmao.news.Ui.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, including those that never log in.
        TestSupport.startServer();
    }

    /**
     * Waits until the title is filled, so callers act on a fully loaded article; an id that never
     * loads would make this wait fail.
     */
    private static NewsDetailActivity open(int id) {
        Intent intent = new Intent().putExtra("id", id);
        NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        TextView title = a.findViewById(R.id.tv_content_title);
        await(() -> title.getText().length() > 0);
        return a;
    }

    /**
     * Read as the current user, so isStore and isLike describe that user's state for the article.
     */
    private static NewsDetailBean info(int id) {
        return data(api()::newsInfo, "id", id, "type", 1);
    }

    /**
     * Only the first page of up to 10 comments is read, so the newest comments are the ones
     * checked.
     */
    private static List<CommentListBean.RecordsBean> comments(int targetType, int id) {
        CommentListBean bean = data(api()::commentList, "targetId", id, "targetType", targetType, "pageNo", 1, "pageSize", 10);
        return bean.getRecords();
    }

    /**
     * Takes the first search hit, so the title has to be matched first by the search.
     */
    private static int shareNum(String title) {
        NewsListBean list = data(api()::newsList, "search", title, "pageNo", 1, "pageSize", 10);
        return list.getRecords().get(0).getShareNum();
    }

    @Test
    public void newsTabListsSearchesAndOpensHtmlOrVideoArticle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_zixun).performClick();
        XRecyclerView list = main.findViewById(R.id.xrv_news);
        // Three articles, not counting the refresh header and load-more footer that rows leaves
        // out.
        await(() -> rows(list) == 3);
        EditText search = main.findViewById(R.id.et_search);
        search.setText("开标");
        // Searching with "开标" through the keyboard action leaves a single row, the video article.
        TestSupport.keyboardActionKey(search);
        await(() -> rows(list) == 1);
        assertTrue(text(row(list, 0)).contains("视频：电子开标现场实录"));

        // A video article shows the player and hides the normal title bar.
        NewsDetailActivity video = follow(main, row(list, 0), NewsDetailActivity.class);
        await(() -> text(video.findViewById(R.id.tv_content_title)).contains("视频：电子开标现场实录"));
        assertEquals(View.VISIBLE, video.findViewById(R.id.jz_wei_video).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.ll_titlebar).getVisibility());

        // Cancelling the search restores all three rows; the first is then the HTML article.
        main.findViewById(R.id.tv_news_quxiao).performClick();
        await(() -> rows(list) == 3);
        NewsDetailActivity article = follow(main, row(list, 0), NewsDetailActivity.class);
        await(() -> text(article.findViewById(R.id.tv_content_title)).contains("新版招标投标法实施条例解读"));
        assertEquals(View.GONE, article.findViewById(R.id.jz_wei_video).getVisibility());
        WebView web = article.findViewById(R.id.wv_detail_content);
        // The HTML body is loaded with loadDataWithBaseURL, which the WebView shadow records.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("本次修订主要涉及电子招标"));
        assertTrue(text(article.getWindow().getDecorView()).contains("资讯详情"));
    }

    @Test
    public void collectAndLikeAnArticleThenTheSameTapsUndoThem() throws Exception {
        TestSupport.loginNewUser();
        NewsDetailActivity a = open(3);
        TextView stores = a.findViewById(R.id.tv_scnum), likes = a.findViewById(R.id.tv_zannum);
        // Counts are read first and compared by offset, because other users may already have
        // collected or liked article 3.
        int storeNum = Integer.parseInt(stores.getText().toString()), likeNum = Integer.parseInt(likes.getText().toString());
        a.findViewById(R.id.iv_sc).performClick();
        a.findViewById(R.id.iv_zan).performClick();
        // Both counts go up on the screen at once, before the server confirms.
        assertEquals(String.valueOf(storeNum + 1), stores.getText().toString());
        assertEquals(String.valueOf(likeNum + 1), likes.getText().toString());
        // Both flags are polled together, since the two requests may finish in either order.
        await(() -> info(3).getIsStore() == 1 && info(3).getIsLike() == 1);
        // The newly collected article is first in the user's collection list.
        assertEquals(3, ((NewsListBean) data(api()::newsStoreList, "pageNo", 1, "pageSize", 10)).getRecords().get(0).getId());

        // A reopened screen shows the stored count; tapping the same two icons again clears both
        // flags on the server.
        NewsDetailActivity again = open(3);
        assertEquals(String.valueOf(storeNum + 1), ((TextView) again.findViewById(R.id.tv_scnum)).getText().toString());
        again.findViewById(R.id.iv_sc).performClick();
        again.findViewById(R.id.iv_zan).performClick();
        await(() -> info(3).getIsStore() == 0 && info(3).getIsLike() == 0);
    }

    @Test
    public void commentReplyAndLikeACommentOnTheArticle() throws Exception {
        LoginInfoBean me = TestSupport.loginNewUser();
        NewsDetailActivity a = open(1);
        EditText et = a.findViewById(R.id.et_cont);
        // Tapping the comment entry reveals the input row and focuses the text field.
        a.findViewById(R.id.ll_pl).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_pl_et).getVisibility());
        assertTrue(et.isFocused());
        shadowOf(a).setCurrentFocus(et); // Robolectric keeps the activity's focus apart from the views'
        // nanoTime makes the text unique, so this run's comment can be told apart from earlier
        // ones.
        String mine = "评论" + System.nanoTime();
        et.setText(mine);
        a.findViewById(R.id.tv_release).performClick();
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        await(() -> !comments(1, 1).isEmpty() && comments(1, 1).get(0).getContent().equals(mine));

        XRecyclerView rv = a.findViewById(R.id.xrv_comment);
        // The list only shows the new comment after an explicit refresh.
        rv.refresh();
        await(() -> rows(rv) > 0 && text(row(rv, 0)).contains(mine));
        // Tapping a comment's reply area makes the next post a reply to its author, shown as "回复
        // name:" in the hint.
        row(rv, 0).findViewById(R.id.ll_pl).performClick();
        assertEquals("回复 " + me.getNickName() + ":", et.getHint().toString());
        et.setText("回复" + mine);
        a.findViewById(R.id.tv_release).performClick();
        // The reply is stored in the comment's replayList, not as a new comment.
        await(() -> comments(1, 1).get(0).getReplayList().size() == 1);
        assertEquals("回复" + mine, comments(1, 1).get(0).getReplayList().get(0).getContent());

        row(rv, 0).findViewById(R.id.ll_zan).performClick();
        await(() -> comments(1, 1).get(0).getIsLike() == 1 && comments(1, 1).get(0).getLikeNum() == 1);

        rv.refresh();
        // After a refresh the row shows "共1条回复"; expanding it shows "收起" and the nested reply
        // list.
        await(() -> text(row(rv, 0)).contains("共1条回复"));
        row(rv, 0).findViewById(R.id.ll_event_list_detail_more_comments).performClick();
        RecyclerView replies = row(rv, 0).findViewById(R.id.rv_morecomment);
        assertTrue(text(row(rv, 0)).contains("收起"));
        // Replying to the first reply gives a second reply whose replayId is the first reply's id
        // and whose nickName1 is me, the author replied to.
        replies.getChildAt(0).findViewById(R.id.tv_huifu).performClick();
        assertEquals("回复 " + me.getNickName() + ":", et.getHint().toString());
        et.setText("再回复" + mine);
        a.findViewById(R.id.tv_release).performClick();
        await(() -> comments(1, 1).get(0).getReplayList().size() == 2);
        CommentListBean.RecordsBean.ReplayListBean second = comments(1, 1).get(0).getReplayList().get(1);
        assertEquals(comments(1, 1).get(0).getReplayList().get(0).getId(), second.getReplayId());
        assertEquals(me.getNickName(), second.getNickName1());
    }

    @Test
    public void allCommentsScreenPostsAndOpensTheCommentersProfile() throws Exception {
        LoginInfoBean me = TestSupport.loginNewUser();
        NewsDetailActivity a = open(2);
        // "View all" opens AllCommentActivity, where posting works the same way.
        AllCommentActivity all = follow(a, a.findViewById(R.id.ll_look_all), AllCommentActivity.class);
        String mine = "全部评论页" + System.nanoTime();
        EditText et = all.findViewById(R.id.et_cont);
        shadowOf(all).setCurrentFocus(et); // the user taps into the field
        et.setText(mine);
        all.findViewById(R.id.tv_release).performClick();
        XRecyclerView rv = all.findViewById(R.id.xrv_comment);
        await(() -> rows(rv) > 0 && text(row(rv, 0)).contains(mine));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals(mine, comments(1, 2).get(0).getContent());

        row(rv, 0).findViewById(R.id.ll_zan).performClick();
        await(() -> comments(1, 2).get(0).getIsLike() == 1);
        // The intent is only inspected: the commenter's avatar would open UserDetailActivity with
        // the commenter's uid, here me.
        Intent profile = started(all, row(rv, 0).findViewById(R.id.civ_head));
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(me.getUid(), profile.getIntExtra("uid", 0));
    }

    @Test
    public void aShareFromTheDialogIsCounted() {
        NewsDetailActivity a = open(1);
        // The count is read before sharing, so the check is one more than whatever it was.
        int before = shareNum("新版招标投标法实施条例解读");
        a.findViewById(R.id.right_iv).performClick();
        // The WeChat entry in the share dialog reports "WEIXIN 分享成功" and adds one share on the
        // server.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx).performClick();
        await(() -> "WEIXIN 分享成功".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> shareNum("新版招标投标法实施条例解读") == before + 1);
    }

    @Test
    public void guestsAreSentToLoginAndEmptyInputIsRefused() throws Exception {
        // With no login, collect, like and comment each send the user to LoginActivity, while
        // "view all" still opens AllCommentActivity.
        UserController.clearLoginInfo();
        NewsDetailActivity a = open(1);
        String storeNum = text(a.findViewById(R.id.tv_scnum));
        for (int id : new int[]{R.id.iv_sc, R.id.iv_zan, R.id.ll_pl, R.id.ll_look_all}) {
            Intent next = started(a, a.findViewById(id));
            String expected = id == R.id.ll_look_all ? AllCommentActivity.class.getName() : LoginActivity.class.getName();
            assertEquals(expected, next.getComponent().getClassName());
        }
        // The guest's tap on collect did not change the count.
        assertEquals(storeNum, text(a.findViewById(R.id.tv_scnum)));

        TestSupport.loginNewUser();
        NewsDetailActivity b = open(3);
        ((EditText) b.findViewById(R.id.et_cont)).setText("   ");
        b.findViewById(R.id.tv_release).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(comments(1, 3).stream().noneMatch(c -> c.getContent().trim().isEmpty()));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText search = main.findViewById(R.id.et_search);
        search.setText("没有这样的资讯");
        // A search with no hits shows the empty image and leaves zero data rows.
        search.onEditorAction(0);
        XRecyclerView list = main.findViewById(R.id.xrv_news);
        await(() -> main.findViewById(R.id.iv_homenews_kong).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list));
    }

    @Test
    public void anArticleThatDidNotLoadIgnoresStarLikeAndShare() throws Exception {
        TestSupport.loginNewUser();
        // Id 999 is started directly, without open's wait for a title; after taps on collect, like
        // and share no dialog has been shown.
        NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class, new Intent().putExtra("id", 999)).setup().get();
        for (int id : new int[]{R.id.iv_sc, R.id.iv_zan, R.id.right_iv}) {
            a.findViewById(id).performClick();
        }
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }
}
