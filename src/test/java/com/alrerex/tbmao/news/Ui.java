package com.alrerex.tbmao.news;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.net.Apis;
import com.alrerex.tbmao.net.HttpResult;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.MainActivity;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps the news and record tests share: lists, navigation, and reading back through the app's Apis. */
public final class Ui {
    /**
     * Not instantiable; only static helpers.
     */
    private Ui() {
    }

    public static Apis api() {
        return RetrofitHelper.getInstance().create();
    }

    /** The payload of a call made as the logged-in user (uid and token added). */
    public static <T> T data(java.util.function.Function<Map<String, Object>, Observable<HttpResult<T>>> call,
                             Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserController.getCurrentUserInfo().getUid());
        // Token is left out rather than sent as null when there is none.
        if (UserController.getCurrentUserInfo().getToken() != null) {
            map.put("token", UserController.getCurrentUserInfo().getToken());
        }
        // keyValues are name/value pairs; an odd count throws on the missing value. A pair named
        // uid or token replaces the logged-in value.
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        HttpResult<T> result = call.apply(map).toBlocking().first();
        // Any code other than 200 fails the test with the server's message.
        assertEquals(result.getMsg(), 200, result.getCode());
        return result.getData();
    }

    /** Data row i of an XRecyclerView (its refresh header is adapter row 0). */
    public static View row(RecyclerView rv, int i) {
        // Lays the list out at 1080x1920 so view holders exist; unlaid rows give a null holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // Adapter row 0 is the refresh header, so data row 0 is adapter row 1.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i + 1);
        assertNotNull("row " + i, holder);
        return holder.itemView;
    }

    /** Data rows shown (without the refresh header and load-more footer). */
    public static int rows(RecyclerView rv) {
        // Header and footer are always counted, so an empty list gives 0.
        return rv.getAdapter().getItemCount() - 2;
    }

    /** Clicks a view and starts the screen it opened, checking which one it is. */
    public static <T extends Activity> T follow(Activity from, View clicked, Class<T> expected) {
        // Earlier starts are dropped so only this click's screen is read.
        shadowOf(from).clearNextStartedActivities();
        clicked.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The screen a click starts, without starting it. */
    public static Intent started(Activity from, View clicked) {
        shadowOf(from).clearNextStartedActivities();
        clicked.performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    /** The app's main screen on its "我的" (Mine) tab. */
    public static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_wode).performClick();
        return main;
    }
}
