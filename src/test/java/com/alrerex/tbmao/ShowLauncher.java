package com.alrerex.tbmao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (scripts/start.sh): the server stand-in, then the launcher as a new user meets it: the
 * guide, its start button, then the tabs with what the server holds. Prints what each screen shows
 * and saves it as a PNG under target/screens. Not part of the test run (its name is no test's).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowLauncher {

    @Test
    public void start() throws Exception {
        System.out.println("Server stand-in at " + TestSupport.startServer());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity guide = start(launch);
        ViewPager pager = guide.findViewById(R.id.vp_su);
        // setCurrentItem without smooth scrolling, so each page is in place when it is drawn.
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            show(guide, "guide-" + (page + 1), "Guide page " + (page + 1) + " of " + pager.getAdapter().getCount()
                    + (guide.findViewById(R.id.run).getVisibility() == View.VISIBLE ? ", start button shown" : ""));
        }
        guide.findViewById(R.id.run).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        Activity main = start(next);
        TestSupport.await(() -> TestSupport.text(main.getWindow().getDecorView()).contains("讲师"));
        // What a new user meets over the tabs: the agreement, the update and the beginner-course
        // prompts; each is answered as a user would (agree, or close).
        for (int i = 0; i < ShadowDialog.getShownDialogs().size(); i++) {
            // The list size is re-read each pass, so a dialog shown in answer to another is
            // reached too.
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            // Dialogs already dismissed stay in the shown list and are skipped.
            if (!dialog.isShowing()) {
                continue;
            }
            System.out.println("== Dialog " + dialog.getClass().getSimpleName());
            System.out.println(TestSupport.text(dialog.getWindow().getDecorView()));
            View answer = dialog.findViewById(R.id.tv_ok);
            (answer != null ? answer : dialog.findViewById(R.id.iv_close)).performClick();
            settle();
        }
        // tabs and names must keep the same length and order.
        int[] tabs = {R.id.ll_home, R.id.ll_zixun, R.id.ll_xuexi, R.id.ll_xiaoxi, R.id.ll_wode};
        String[] names = {"home", "news", "study", "messages", "mine"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            show(main, "tab-" + names[i], "Tab " + names[i]);
        }
    }

    private static void show(Activity activity, String file, String title) throws Exception {
        settle();
        View root = activity.getWindow().getDecorView();
        // 720x1280 px is the configured 360x640 dp at xhdpi (2x). Measuring and laying out by hand
        // gives the window a size to draw at.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        System.out.println("== " + title + " (" + activity.getClass().getSimpleName() + ")");
        StringBuilder text = new StringBuilder();
        onScreen(root, text);
        System.out.println(text);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, file + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Lets answers and images (loaded on other threads) arrive. */
    private static void settle() throws InterruptedException {
        // 25 rounds of 40 ms, about one second per settle.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
    }

    /** The text of the views that are on the screen (not those of pages scrolled out of it). */
    private static void onScreen(View view, StringBuilder text) {
        // getGlobalVisibleRect is false for views clipped out, such as pager pages beside the
        // current one.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            text.append(((TextView) view).getText().toString().trim()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                onScreen(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The next screen is whatever the intent names, so the run follows the screen the launcher
        // picks.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
