package com.alrerex.tbmao.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.view.MainActivity;

import com.youth.banner.Banner;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the Home and Search tests: the Home tab, list taps, following navigation. */
final class HomeSupport {

    /**
     * Static helpers only; never instantiated.
     */
    private HomeSupport() {
    }

    /** MainActivity (Home tab first) once all six answers of the home feed have arrived. */
    static Activity home() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One condition for each of the six feed answers, which may arrive in any order. The text
        // check stands for the answer that has no row count here.
        TestSupport.await(() -> TestSupport.text(main.getWindow().getDecorView()).contains("保证金怎么退")
                && ((Banner) main.findViewById(R.id.banner_home)).getRealCount() > 0
                && rows(main, R.id.rv_home_free_class) > 0 && rows(main, R.id.rv_home_selected_class) > 0
                && rows(main, R.id.rv_home_top10) > 0 && rows(main, R.id.rv_home_expert) > 0);
        return main;
    }

    private static int rows(Activity activity, int rvId) {
        return ((RecyclerView) activity.findViewById(rvId)).getAdapter().getItemCount();
    }

    /** The item view at an adapter position, after laying the list out. */
    static View item(Activity activity, int rvId, int position) {
        RecyclerView rv = activity.findViewById(rvId);
        // Width is exact and height is capped high, so every row can be measured. RecyclerView
        // only binds rows inside its laid-out height, and a row outside it gives a null holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        // At least 1920 high, so even a short list lays out the rows the tests tap.
        rv.layout(0, 0, 1080, Math.max(rv.getMeasuredHeight(), 1920));
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no item at " + position, holder);
        return holder.itemView;
    }

    /** The screen the activity asked for (it must be of that class), started with that intent. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Robolectric hands each started intent out only once. A second call sees another intent
        // or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The screen is built with the very intent that was started, so its extras reach it.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The class of the next started screen (without starting it). */
    static String nextScreen(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Null when nothing was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Pulls a SwipeRefreshLayout as a finished drag does: it calls its refresh listener. */
    static void pull(SwipeRefreshLayout srl) throws Exception {
        // Reads the library's private field by name, so a rename in SwipeRefreshLayout breaks
        // this. Only the listener runs; the spinner state is not touched.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(srl)).onRefresh();
    }

    /** Like TestSupport.await, but lets the clock run on (players and timers advance with it). */
    static void awaitTicking(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds. Each moves the main-looper clock 100 ms and also sleeps 100 ms of
        // real time, so network threads can answer; about 10 s in all.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // Checked once more, so a timeout fails with a message.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    static String text(Activity activity) {
        return TestSupport.text(activity.getWindow().getDecorView());
    }
}
