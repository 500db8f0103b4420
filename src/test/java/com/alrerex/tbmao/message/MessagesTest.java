/*
 * Drives the messages tab against the test server. A new user logs in and the tab's category list
 * is read row by row. The first category is then opened into its notice list. Pausing and resuming
 * the main screen afterwards shows that category's unread badge hidden while the second category
 * keeps its badge. The row helper reaches list items past the list's refresh header, and
 * NoticeLinksTest imports it for the same purpose.
 */
package com.alrerex.tbmao.message;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.launch.LaunchScreens;
import com.alrerex.tbmao.view.MainActivity;
import com.alrerex.tbmao.view.message.view.MessageDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Before
    public void setUp() throws Exception {
        // The server must run before any screen is built, since every list here is filled from it.
        TestSupport.startServer();
        LaunchScreens.consentGiven();
    }

    @Test
    public void messagesTabListsCategoriesAndReadingANoticeClearsItsUnreadCount() throws Exception {
        TestSupport.loginNewUser();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.ll_xiaoxi).performClick();
        RecyclerView categories = main.findViewById(R.id.xrv_message);
        // Categories arrive asynchronously, so the test waits until the second row is bound; by
        // then row 0 is bound as well.
        TestSupport.await(() -> row(categories, 1) != null);
        String system = TestSupport.text(row(categories, 0));
        assertTrue(system, system.contains("系统通知") && system.contains("题库更新"));
        // The system category's badge reads 3, and the notice list opened below holds at least
        // three rows (row 2 is awaited).
        assertEquals("3", ((TextView) row(categories, 0).findViewById(R.id.tv_number)).getText().toString());
        assertTrue(TestSupport.text(row(categories, 1)).contains("课程消息"));

        row(categories, 0).performClick();
        Intent open = LaunchScreens.nextScreen(main);
        // The system category hands typeId 1 to the detail screen; NoticeLinksTest opens the same
        // list with that id.
        assertEquals(1, open.getIntExtra("typeId", 0));
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
        RecyclerView notices = detail.findViewById(R.id.xrv_message_detail);
        TestSupport.await(() -> row(notices, 2) != null);
        assertTrue(TestSupport.text(row(notices, 0)).contains("题库更新"));
        assertTrue(TestSupport.text(row(notices, 2)).contains("VIP题库上线"));

        // Pausing and resuming the main screen is how the test gets fresh counts; they arrive
        // later, hence the wait that follows.
        controller.pause().resume();
        TestSupport.await(() -> row(categories, 0).findViewById(R.id.tv_number).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, row(categories, 1).findViewById(R.id.tv_number).getVisibility());
    }

    /** The item view of the app's row i (the list's refresh header is row 0 of the wrapper), or null. */
    static View row(RecyclerView list, int i) {
        // Measuring and laying out at a fixed 1080x1920 makes the RecyclerView bind view holders
        // even though no real window draws it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Adapter position 0 is the wrapper's refresh header, so app row i sits at i + 1; for
        // example, row(list, 0) asks for position 1.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i + 1);
        // Negative view types belong to the wrapper's header or footer, so they count as no app
        // row and yield null.
        return holder == null || holder.getItemViewType() < 0 ? null : holder.itemView;
    }
}
