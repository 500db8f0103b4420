/*
 * Robolectric tests of the Mine tab header, the user-detail screen and the fans/follows screen,
 * each run as a user freshly logged in by setUp. Each test first sets server state through MineApi
 * calls or learnMinutes, then builds activities and waits with TestSupport.await for text that
 * loads asynchronously. Robolectric only records an activity that is started, so a test reads the
 * intent from the shadow's next started activity and builds that screen itself with start. When a
 * second user is logged in, the stored login is switched back to me with
 * UserController.saveLoginInfo, so that later actions run as me.
 */
package com.alrerex.tbmao.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.bean.LoginInfoBean;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.view.MainActivity;
import com.alrerex.tbmao.view.mine.view.EditInformationActivity;
import com.alrerex.tbmao.view.mine.view.MyFriendsActivity;
import com.alrerex.tbmao.view.mine.view.UserDetailActivity;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.widgets.PhotoViewActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineProfileTest {
    /**
     * User logged in before each test; its uid and nickname are the values the assertions expect.
     */
    private LoginInfoBean me;

    @Before
    public void setUp() throws Exception {
        // A new user per test, so the counts start from zero, as the fans count of "0" below
        // relies on.
        me = TestSupport.loginNewUser();
    }

    /**
     * Casts the found view to TextView, so the id must name a TextView that exists on the screen.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setup() takes the activity through create, start and resume, so its loading code has already
     * been started.
     */
    private static Activity start(Class<? extends Activity> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /**
     * Puts the uid under the "uid" key, the same key the fans-list test reads back from the intent
     * UserDetailActivity is started with.
     */
    private static Intent profile(int uid) {
        Bundle b = new Bundle();
        b.putInt("uid", uid);
        return new Intent().putExtras(b);
    }

    /** The logged-in user watches a micro-class for so many minutes (as its screen reports on exit). */
    private static void learnMinutes(int minutes) {
        // The duration is sent in seconds: learnMinutes(10) sends 600, which the profile shows as
        // tv_jr_fen "10" and tv_jr_hour "0".
        Map<String, Object> learn = MineApi.params();
        learn.put("classId", 1);
        learn.put("learnType", 3);
        learn.put("lengthOfTimeMine", minutes * 60);
        MineApi.call(RetrofitHelper.getInstance().create().exitCourse(learn));
    }

    @Test
    public void mineHeaderShowsMyNameAndCountsAndOpensMyProfile() throws Exception {
        // Following user 2 before the screen opens makes the header show 1 followed once it has
        // loaded.
        MineApi.follow(me, 2);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = controller.get();
        main.findViewById(R.id.ll_wode).performClick();
        // The counts come from the server after the tab is shown, so the test polls instead of
        // asserting at once.
        TestSupport.await(() -> "1".equals(text(main, R.id.tv_mine_gznum)));
        assertEquals(me.getNickName(), text(main, R.id.tv_mine_name));
        assertEquals("0", text(main, R.id.tv_mine_fsnum));
        // The header reloads on resume, so a pause/resume cycle is enough to show the new count of
        // 2.
        MineApi.follow(me, 1);
        controller.pause().resume();
        TestSupport.await(() -> "2".equals(text(main, R.id.tv_mine_gznum)));
        // Calling follow for user 1 a second time brings the count back to 1, so this call removes
        // the earlier follow.
        MineApi.follow(me, 1);
        // The refresh listener sits in SwipeRefreshLayout's private mListener field; calling it
        // directly runs the same reload a pull gesture would.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(main.findViewById(R.id.srl_mine))).onRefresh();
        TestSupport.await(() -> "1".equals(text(main, R.id.tv_mine_gznum)));
        // Tapping the name opens UserDetailActivity, which the test builds from the recorded
        // intent.
        main.findViewById(R.id.tv_mine_name).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = start(UserDetailActivity.class, next);
        TestSupport.await(() -> me.getNickName().equals(text(detail, R.id.tv_name)));
        // The detail screen agrees with the header's followed count of 1.
        assertEquals("1", text(detail, R.id.tv_gznum));
    }

    @Test
    public void myProfileShowsTodaysLearningAndLeadsToEditFriendsAndPhoto() {
        learnMinutes(10);
        Activity detail = start(UserDetailActivity.class, profile(me.getUid()));
        // 600 seconds from learnMinutes(10) appear as 10 minutes for today.
        TestSupport.await(() -> "10".equals(text(detail, R.id.tv_jr_fen)));
        assertEquals("0", text(detail, R.id.tv_jr_hour));                       // under an hour: none written
        // The seventh day label on the chart is today's date in MM-dd form, so the week ends
        // today.
        assertEquals(new SimpleDateFormat("MM-dd").format(new Date()), text(detail, R.id.tv_time7));
        // The line chart has one entry for each of the seven days.
        assertEquals(7, ((LineChart) detail.findViewById(R.id.lc_chart)).getData().getDataSetByIndex(0).getEntries().size());
        TestSupport.await(() -> me.getNickName().equals(text(detail, R.id.tv_name)));

        // On your own profile this button opens EditInformationActivity, not a follow action.
        detail.findViewById(R.id.tv_edit_zl).performClick();
        assertEquals(EditInformationActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The fans entry opens MyFriendsActivity on page index 1 of its ViewPager.
        detail.findViewById(R.id.ll_fensi).performClick();
        Intent friends = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyFriendsActivity.class.getName(), friends.getComponent().getClassName());
        assertEquals(1, ((ViewPager) start(MyFriendsActivity.class, friends).findViewById(R.id.vp_friend)).getCurrentItem());
        // The avatar opens PhotoViewActivity with the user's own photo as the only image, so the
        // viewer's pager has exactly one page.
        detail.findViewById(R.id.civ_head).performClick();
        Intent photo = shadowOf(detail).getNextStartedActivity();
        assertEquals(MineApi.userInfo().getPhoto(), photo.getStringArrayListExtra("imgList").get(0));
        Activity viewer = start(PhotoViewActivity.class, photo);
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.vp_photo)).getAdapter().getCount());
    }

    @Test
    public void anotherUsersProfileShowsTheirLearningAndFollowsAndUnfollows() throws Exception {
        // Logging in the second user makes it current, so the learnMinutes call below is recorded
        // for other; the 10 minutes asserted on other's profile rely on this.
        LoginInfoBean other = TestSupport.loginNewUser();
        learnMinutes(10);
        // Switches back to me, so the follow taps below are made by me on other.
        UserController.saveLoginInfo(me);
        Activity detail = start(UserDetailActivity.class, profile(other.getUid()));
        TestSupport.await(() -> other.getNickName().equals(text(detail, R.id.tv_name)));
        TestSupport.await(() -> "10".equals(text(detail, R.id.tv_jr_fen)));
        // "+ 关注" is shown while me does not follow the viewed user.
        assertEquals("+ 关注", text(detail, R.id.tv_edit_zl));
        // The label and fans count change at once on the screen; the server's state is then polled
        // through viewUser until isLike turns 1.
        detail.findViewById(R.id.tv_edit_zl).performClick();
        assertEquals("已关注", text(detail, R.id.tv_edit_zl));
        assertEquals("1", text(detail, R.id.tv_fsnum));
        TestSupport.await(() -> MineApi.viewUser(other.getUid()).getIsLike() == 1);
        assertEquals(1, MineApi.viewUser(other.getUid()).getFansNum());

        // A second tap on the same button unfollows, and the fans count returns to 0.
        detail.findViewById(R.id.tv_edit_zl).performClick();
        assertEquals("+ 关注", text(detail, R.id.tv_edit_zl));
        TestSupport.await(() -> MineApi.viewUser(other.getUid()).getIsLike() == 0);
        assertEquals(0, MineApi.viewUser(other.getUid()).getFansNum());
    }

    @Test
    public void fansAndFollowsListsFollowBackUnfollowAndOpenAProfile() throws Exception {
        // Made while fan is the current user, so fan follows me.
        LoginInfoBean fan = TestSupport.loginNewUser();
        MineApi.follow(fan, me.getUid());
        UserController.saveLoginInfo(me);
        // Now as me, following user 2 gives the follows list the "李同学" row asserted below.
        MineApi.follow(me, 2);
        Activity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.ll_fensi).performClick();
        Activity friends = start(MyFriendsActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals(1, ((ViewPager) friends.findViewById(R.id.vp_friend)).getCurrentItem());

        // The fan's row shows the fan's nickname and a button to follow back.
        View fanRow = MineApi.row(friends.findViewById(R.id.xrv_fs), 1);
        assertEquals(fan.getNickName(), ((TextView) fanRow.findViewById(R.id.tv_name)).getText().toString());
        fanRow.findViewById(R.id.tv_gzbt).performClick();
        TestSupport.await(() -> MineApi.viewUser(fan.getUid()).getIsLike() == 1);
        // The row is fetched again because the list is bound anew after the follow-back.
        assertEquals("已关注", ((TextView) MineApi.row(friends.findViewById(R.id.xrv_fs), 1).findViewById(R.id.tv_gzbt)).getText().toString());

        View followRow = MineApi.row(friends.findViewById(R.id.xrv_gz), 1);
        assertEquals("李同学", ((TextView) followRow.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("已关注", ((TextView) followRow.findViewById(R.id.tv_gzbt)).getText().toString());
        // Tapping "已关注" in the follows list unfollows user 2, checked on the server.
        followRow.findViewById(R.id.tv_gzbt).performClick();
        TestSupport.await(() -> MineApi.viewUser(2).getIsLike() == 0);

        // The avatar in a fans row opens that fan's profile with the fan's uid as the "uid" extra.
        MineApi.row(friends.findViewById(R.id.xrv_fs), 1).findViewById(R.id.civ_head).performClick();
        Intent next = shadowOf(friends).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(fan.getUid(), next.getExtras().getInt("uid"));
    }
}
