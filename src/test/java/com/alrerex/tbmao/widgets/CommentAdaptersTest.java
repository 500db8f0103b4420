/*
 * Tests for CommentListAdapter, fed a commentList-shaped JSON answer parsed by WidgetSupport.json.
 * WidgetSupport.row binds one adapter position into a row view so its fields can be read. The
 * tests change a bean before binding, as the screens do, and check that the row follows the bean's
 * state.
 */
package com.alrerex.tbmao.widgets;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.bean.getinfobean.CommentListBean;
import com.alrerex.tbmao.view.adapter.CommentListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.alrerex.tbmao.widgets.WidgetSupport.commentLine;
import static com.alrerex.tbmao.widgets.WidgetSupport.image;
import static com.alrerex.tbmao.widgets.WidgetSupport.json;
import static com.alrerex.tbmao.widgets.WidgetSupport.row;
import static com.alrerex.tbmao.widgets.WidgetSupport.shown;
import static com.alrerex.tbmao.widgets.WidgetSupport.str;
import static org.junit.Assert.assertEquals;

/** Comment rows with their like state and the reply list under each. */
@RunWith(RobolectricTestRunner.class)
public class CommentAdaptersTest {
    private Activity a;
    private CommentListAdapter adapter;
    /**
     * Kept so a test can change a bean before binding; the test relies on the adapter reading the
     * beans it was given.
     */
    private List<CommentListBean.RecordsBean> records;

    /** commentList as the server answers it: comment 10 with a reply to it and a reply to that reply. */
    @Before
    public void setUp() {
        a = WidgetSupport.activity();
        // Comment 12, with no replies, is at position 0 and comment 10 at position 1. Reply 11
        // answers 10 directly (its replayId equals the root), while reply 13 answers reply 11.
        // Both replies carry replayRootId 10.
        records = json("{'records':["
                + "{'id':12,'uid':3,'nickName':'丙','content':'没人回','createTime':'2024-06-01 10:00:00','likeNum':0,'isLike':0,"
                + "'showReplay':false,'replayList':[]},"
                + "{'id':10,'uid':1,'nickName':'甲','content':'写得好','createTime':'2024-06-01 09:00:00','likeNum':2,'isLike':1,"
                + "'showReplay':false,'replayList':["
                + "{'id':11,'replayId':10,'replayRootId':10,'nickName':'乙','nickName1':'甲','content':'同意','createTime':'2024-06-01 09:10:00'},"
                + "{'id':13,'replayId':11,'replayRootId':10,'nickName':'甲','nickName1':'乙','content':'谢谢','createTime':'2024-06-01 09:20:00'}]}]}",
                CommentListBean.class).getRecords();
        adapter = new CommentListAdapter(a);
        adapter.setList(records);
    }

    @Test
    public void rowShowsLikeStateAndCollapsedReplyCount() {
        // Position 1 has isLike 1, so it shows the filled like icon and likeNum 2.
        View liked = row(a, adapter, 1);
        assertEquals(R.mipmap.icon_zan_small_s, image(liked, R.id.iv_zan));
        assertEquals("2", str(liked, R.id.tv_zannum));
        // The reply count is 2, covering both the direct and the nested reply in replayList. While
        // collapsed, it shows the "共2条回复" link and keeps the nested list hidden.
        assertEquals("2", str(liked, R.id.tv_hfnum));
        assertEquals("共2条回复", str(liked, R.id.tv_zk_huifu));
        assertEquals(View.VISIBLE, shown(liked, R.id.ll_morecomment));
        assertEquals(View.GONE, shown(liked, R.id.rv_morecomment));

        // Position 0 has isLike 0, so the plain icon shows, and its empty replayList hides the
        // whole more-comments block.
        View lonely = row(a, adapter, 0);
        assertEquals(R.mipmap.icon_zan_small, image(lonely, R.id.iv_zan));
        assertEquals(View.GONE, shown(lonely, R.id.ll_morecomment));
    }

    @Test
    public void expandedRepliesNameWhomTheyAnswerAndReportReplyAndCommentPositions() {
        records.get(1).setShowReplay(true); // what the screens do on 查看回复
        List<Integer> replyTo = new ArrayList<>();
        // The listener's two ints are collected in the order they arrive.
        adapter.setMoreOnItemClickListener((reply, comment) -> replyTo.addAll(Arrays.asList(reply, comment)));
        View row = row(a, adapter, 1);
        // With showReplay true the toggle reads 收起 instead of the reply count.
        assertEquals("收起", str(row, R.id.tv_zk_huifu));
        RecyclerView replies = row.findViewById(R.id.rv_morecomment);
        // The nested RecyclerView creates no view holders until laid out, so
        // findViewHolderForAdapterPosition would return null without this.
        WidgetSupport.layout(row);
        View first = replies.findViewHolderForAdapterPosition(0).itemView;
        View second = replies.findViewHolderForAdapterPosition(1).itemView;
        // A direct reply shows just "nick:content". A reply to another reply names both sides as
        // nickName回复nickName1.
        assertEquals("乙:同意", commentLine((TextView) first.findViewById(R.id.tv_li_comment_cont)));
        assertEquals("甲回复乙:谢谢", commentLine((TextView) second.findViewById(R.id.tv_li_comment_cont)));
        // Tapping reply on the second reply passes 1 and 1: reply position 1 in the nested list
        // and comment position 1 in the outer list.
        second.findViewById(R.id.tv_huifu).performClick();
        assertEquals(Arrays.asList(1, 1), replyTo);
    }
}
