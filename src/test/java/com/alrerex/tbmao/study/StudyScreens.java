package com.alrerex.tbmao.study;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.net.Apis;
import com.alrerex.tbmao.net.HttpResult;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.util.UserController;
import com.alrerex.tbmao.view.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;
import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the study tests share: screens, lists, the video player, and the app's Apis for read-backs. */
final class StudyScreens {
    private StudyScreens() {
    }

    /**
     * Starts a screen as the phone does: it is laid out (its first frame) before any answer to the
     * requests it sends while starting comes back. Robolectric would otherwise hand a quick local
     * answer to the screen before its ViewPager has made its pages.
     */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return open(screen, intent).get();
    }

    /**
     * While setup runs, work sent to the IO scheduler is collected instead of run. Each collected
     * request then gets its own thread, so answers arrive after the first layout.
     */
    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        List<Runnable> held = new ArrayList<>();
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(held::add));
        ActivityController<T> activity;
        try {
            activity = Robolectric.buildActivity(screen, intent).setup();
        } finally {
            // Restored in finally, so a failed setup cannot leave later requests collected and
            // never run.
            RxJavaHooks.setOnIOScheduler(null);
        }
        for (Runnable request : held) {
            new Thread(request).start();
        }
        return activity;
    }

    /** Waits until the screen starts another one, checks which, and starts it. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = next(from, expected);
        return start(expected, next);
    }

    /** The same, keeping hold of the screen's lifecycle (to leave it later). */
    static <T extends Activity> ActivityController<T> following(Activity from, Class<T> expected) {
        return open(expected, next(from, expected));
    }

    /**
     * Takes the started intent, so a later call waits for the next one. It fails if the wrong
     * screen was started.
     */
    static Intent next(Activity from, Class<? extends Activity> expected) {
        // Peek does not consume; the get below takes that same intent.
        TestSupport.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** MainActivity on its Study tab (the courses sub-tab is the first one). */
    static MainActivity studyTab() {
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.ll_xuexi).performClick();
        return main;
    }

    /** Lays a list out so that its rows exist, as a phone screen would. */
    static RecyclerView laidOut(RecyclerView rv) {
        // 6000 px tall, so every row of these lists is created; only laid-out children can be
        // found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv;
    }

    /** The row of the list showing the given text, or null. */
    static View row(RecyclerView rv, String text) {
        laidOut(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (TestSupport.text(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits for the row showing text and taps it. */
    static View tapRow(RecyclerView rv, String text) {
        // The row is looked up again after the wait, since the list may have rebound its views.
        TestSupport.await(() -> row(rv, text) != null);
        View row = row(rv, text);
        row.performClick();
        return row;
    }

    static String shown(Activity screen) {
        return TestSupport.text(screen.getWindow().getDecorView());
    }

    static void awaitShown(Activity screen, String text) {
        TestSupport.await(() -> shown(screen).contains(text));
    }

    // ---- the video player: a phone's media player and display surface

    /**
     * Every video the player opens is 30 minutes long and starts rendering at once. The player
     * library keeps the last player and surface in statics: those of an earlier test belong to a
     * torn-down application, so they are let go.
     */
    static void mediaPlayer() {
        Jzvd.CURRENT_JZVD = null;
        JZMediaInterface.SAVED_SURFACE = null;
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // 1,800,000 ms is 30 minutes, and preparing takes 10 ms.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(1800000, 10);
            // Rendering-start is reported 1 ms into playback, which moves the player into its
            // playing state.
            info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return info;
        });
    }

    /**
     * The display hands the player its surface; then the lesson plays for the given seconds.
     * Returns where it is now, in whole seconds (as the app reports it).
     */
    static int watch(Jzvd player, int seconds) {
        ((JZMediaSystem) player.mediaInterface).onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 600);
        // The clock advances in 20 ms steps until the player reports playing, so preparation and
        // its callbacks run first.
        TestSupport.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return player.state == Jzvd.STATE_PLAYING;
        });
        // Advancing the fake clock is what moves the playback position forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // Milliseconds are truncated to whole seconds: 120500 ms gives 120.
        return (int) (player.getCurrentPositionWhenPlaying() / 1000);
    }

    // ---- the app's Apis, for what the server holds

    static Apis api() {
        // The app's own Retrofit client, so read-backs reach the same server the screens use.
        return RetrofitHelper.getInstance().create();
    }

    /** uid and token of the logged-in user, as the screens send them, plus the given pairs. */
    static Map<String, Object> me(Object... pairs) {
        // Pairs are key then value, and keys must be Strings. An odd count throws, and a later
        // "uid" or "token" pair overrides the session values.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserController.getCurrentUserInfo().getUid());
        map.put("token", UserController.getCurrentUserInfo().getToken());
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    static <T> T call(Observable<HttpResult<T>> call) {
        // Blocks for the first answer. A non-200 code fails with the server's message, and empty
        // data fails too.
        HttpResult<T> r = call.toBlocking().first();
        assertEquals(r.getMsg(), 200, r.getCode());
        assertNotNull(r.getData());
        return r.getData();
    }

    /** A field of a course row as the server keeps it, for the fields no bean of the app reads. */
    static int courseField(int id, String field) {
        try {
            // A field absent from the row throws rather than reading as 0.
            return courseRow(id).get(field).getAsInt();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static com.google.gson.JsonObject courseRow(int id) throws java.io.IOException {
        // Only the first 100 courses are fetched, so the id must be among them.
        HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty("tbmao.server") + "/course/courseList").openConnection();
        // Setting output switches the request to POST; the body is a plain form pair.
        post.setDoOutput(true);
        post.getOutputStream().write("pageSize=100".getBytes(StandardCharsets.UTF_8));
        try (InputStreamReader in = new InputStreamReader(post.getInputStream(), StandardCharsets.UTF_8)) {
            for (JsonElement row : new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("records")) {
                if (row.getAsJsonObject().get("id").getAsInt() == id) {
                    return row.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("no course " + id);
    }

    /** The logged-in user orders the course and the billing service reports it paid. */
    static void bought(int courseId) {
        String orderNo = call(api().addOrder(me("targetType", 1, "targetId", courseId))).getOrderNo();
        // The order only counts as bought once the stub server accepts it as paid.
        assertTrue(StubServer.markPaid(orderNo));
    }
}
