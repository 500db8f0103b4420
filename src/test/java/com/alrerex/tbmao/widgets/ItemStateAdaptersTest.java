/*
 * Tests of how five list adapters draw an item's state. Each adapter is fed beans parsed from
 * server-shaped JSON, or from a plain Gson list, and read through WidgetSupport.row, which binds
 * one position into a row view. Assertions read text, visibility, drawable resource, text color or
 * background of single views by id. Several tests change a bean or the adapter's mode after
 * construction and bind again. This checks that rows follow the state held in beans and adapters
 * rather than anything from an earlier row.
 */
package com.alrerex.tbmao.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.bean.getinfobean.CourseListBean;
import com.alrerex.tbmao.bean.getinfobean.FriendListBean;
import com.alrerex.tbmao.bean.getinfobean.JieDanListBean;
import com.alrerex.tbmao.bean.getinfobean.NewsListBean;
import com.alrerex.tbmao.bean.getinfobean.RankingListBean;
import com.alrerex.tbmao.view.adapter.MeetOrdersRecycleAdapter;
import com.alrerex.tbmao.view.adapter.MyFriendsAdapter;
import com.alrerex.tbmao.view.adapter.NewsCollectAdapter;
import com.alrerex.tbmao.view.adapter.NormalClassCollectAdapter;
import com.alrerex.tbmao.view.adapter.RankingListAdapter;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.alrerex.tbmao.widgets.WidgetSupport.background;
import static com.alrerex.tbmao.widgets.WidgetSupport.color;
import static com.alrerex.tbmao.widgets.WidgetSupport.image;
import static com.alrerex.tbmao.widgets.WidgetSupport.json;
import static com.alrerex.tbmao.widgets.WidgetSupport.row;
import static com.alrerex.tbmao.widgets.WidgetSupport.shown;
import static com.alrerex.tbmao.widgets.WidgetSupport.str;
import static org.junit.Assert.assertEquals;

/** What list rows show for an item's state: follow, ranking, manage mode, expanded details. */
@RunWith(RobolectricTestRunner.class)
public class ItemStateAdaptersTest {
    private Activity a;

    @Before
    public void setUp() {
        a = WidgetSupport.activity();
    }

    @Test
    public void followButtonShowsMutualOverFollowedOverNotFollowed() {
        // The three people cover three follow states: isFans 1 with isLike 0, isFans 0 with isLike
        // 1, and both 0. No record has both flags set.
        List<FriendListBean.RecordsBean> people = json("{'records':["
                + "{'uidB':1,'nickName':'甲','signature':'','fansNum':12,'isFans':1,'isLike':0},"
                + "{'uidB':2,'nickName':'乙','signature':'','fansNum':0,'isFans':0,'isLike':1},"
                + "{'uidB':3,'nickName':'丙','signature':'','fansNum':0,'isFans':0,'isLike':0}]}",
                FriendListBean.class).getRecords();
        MyFriendsAdapter adapter = new MyFriendsAdapter(a, people);
        View mutual = row(a, adapter, 0);
        assertEquals("互相关注", str(mutual, R.id.tv_gzbt));
        // fansNum is shown with the 人关注 suffix, so 12 becomes "12人关注".
        assertEquals("12人关注", str(mutual, R.id.tv_gznum));
        View followed = row(a, adapter, 1);
        assertEquals("已关注", str(followed, R.id.tv_gzbt));
        // The already-followed button uses the grey-bordered shape.
        assertEquals(R.drawable.shape_4dp_r_k_cccccc, background(followed, R.id.tv_gzbt));
        View stranger = row(a, adapter, 2);
        // trim() makes the check independent of any whitespace around the label.
        assertEquals("+ 关注", str(stranger, R.id.tv_gzbt).trim());
        // The not-followed button uses orange text and the orange-bordered shape. The color is
        // compared as the int Color.parseColor returns.
        assertEquals(Color.parseColor("#EC6941"), color(stranger, R.id.tv_gzbt));
        assertEquals(R.drawable.shape_4dp_r_k_ec6941, background(stranger, R.id.tv_gzbt));
    }

    @Test
    public void rankingListContinuesAfterThePodiumAtFourth() {
        // The ranking answer is a bare JSON array, so it is parsed with a Gson TypeToken rather
        // than through WidgetSupport.json with a bean class.
        List<RankingListBean> rest = new com.google.gson.Gson().fromJson(
                "[{\"nickName\":\"丁\",\"photo\":\"\",\"score\":80},{\"nickName\":\"戊\",\"photo\":\"\",\"score\":75}]",
                new TypeToken<List<RankingListBean>>() { }.getType());
        RankingListAdapter adapter = new RankingListAdapter(a, rest);
        // The rank shown is the position plus 4: position 0 reads "4" and position 1 reads "5", so
        // the list continues after the first three.
        View fourth = row(a, adapter, 0);
        assertEquals("4", str(fourth, R.id.tv_number));
        assertEquals("丁", str(fourth, R.id.tv_name));
        // The score is shown as "最高得分: 80分".
        assertEquals("最高得分: 80分", str(fourth, R.id.tv_defne));
        assertEquals("5", str(row(a, adapter, 1), R.id.tv_number));
    }

    @Test
    public void collectionsShowTickBoxesOnlyInManageModeWithEachItemsCheck() {
        // Item 1 has showType 3 and item 2 has showType 2. Only the showType 2 row shows the play
        // icon, and the first row hides rl_video.
        List<NewsListBean.RecordsBean> news = json("{'records':["
                + "{'id':1,'title':'图文','description':'','coverImg':'','showType':3,'readNum':12,'check':false},"
                + "{'id':2,'title':'视频','description':'','coverImg':'','showType':2,'readNum':0,'check':false}]}",
                NewsListBean.class).getRecords();
        NewsCollectAdapter newsAdapter = new NewsCollectAdapter(a, news);
        View plain = row(a, newsAdapter, 0);
        // Manage mode is off after construction, so the tick box is hidden.
        assertEquals(View.GONE, shown(plain, R.id.iv_select));
        assertEquals(View.GONE, shown(plain, R.id.rl_video));
        assertEquals("12 阅读", str(plain, R.id.tv_readnum));
        assertEquals(View.VISIBLE, shown(row(a, newsAdapter, 1), R.id.iv_play));
        // setShowSelect toggles manage mode: this call turns it on, and the call further down
        // turns it off again.
        newsAdapter.setShowSelect();
        news.get(1).setCheck(true); // what the collection screen does on a tick
        // In manage mode each box follows its own bean's check: unchecked shows icon_select_u and
        // checked shows icon_select_s.
        assertEquals(R.mipmap.icon_select_u, image(row(a, newsAdapter, 0), R.id.iv_select));
        assertEquals(R.mipmap.icon_select_s, image(row(a, newsAdapter, 1), R.id.iv_select));
        newsAdapter.setShowSelect();
        assertEquals(View.GONE, shown(row(a, newsAdapter, 1), R.id.iv_select));

        // This course is already checked in the data, yet its box stays hidden until manage mode
        // is on and then shows ticked.
        List<CourseListBean.RecordsBean> courses = json("{'records':[{'id':2,'title':'公开课','coverImg':'',"
                + "'expertName':'王老师','readNum':30,'check':true}]}", CourseListBean.class).getRecords();
        NormalClassCollectAdapter courseAdapter = new NormalClassCollectAdapter(a, courses);
        View course = row(a, courseAdapter, 0);
        // The lecturer gets the 讲师： prefix (full-width colon) and readNum the 人在学 suffix.
        assertEquals("讲师：王老师", str(course, R.id.tv_name));
        assertEquals("30人在学", str(course, R.id.tv_number));
        assertEquals(View.GONE, shown(course, R.id.iv_select));
        courseAdapter.setShowSelect();
        assertEquals(R.mipmap.icon_select_s, image(row(a, courseAdapter, 0), R.id.iv_select));
    }

    @Test
    public void meetOrderRowStartsCollapsedAndTogglesItsDetails() {
        List<JieDanListBean.RecordsBean> orders = json("{'records':[{'title':'标书代写','description':'工程类',"
                + "'details':'三天内交稿','budget':'200','contact':'13900000000'}]}", JieDanListBean.class).getRecords();
        View row = row(a, new MeetOrdersRecycleAdapter(a, orders), 0);
        // The budget string is shown with 元 appended.
        assertEquals("200元", str(row, R.id.tv_jgys));
        // A new row starts with ll_cont hidden and the 展开更多 label.
        assertEquals(View.GONE, shown(row, R.id.ll_cont));
        assertEquals("展开更多", str(row, R.id.tv_show_text));
        // Each tap on ll_show toggles ll_cont and switches the label between 展开更多 and 收起.
        row.findViewById(R.id.ll_show).performClick();
        assertEquals(View.VISIBLE, shown(row, R.id.ll_cont));
        assertEquals("收起", str(row, R.id.tv_show_text));
        // tv_xxyq sits inside ll_cont, so the detailed requirements hide and show along with it.
        assertEquals(row.findViewById(R.id.ll_cont), row.findViewById(R.id.tv_xxyq).getParent());
        row.findViewById(R.id.ll_show).performClick();
        assertEquals(View.GONE, shown(row, R.id.ll_cont));
        assertEquals("展开更多", str(row, R.id.tv_show_text));
    }
}
