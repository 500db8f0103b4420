package com.alrerex.tbmao;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alrerex.tbmao.bean.LoginInfoBean;
import com.alrerex.tbmao.net.HttpResult;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.util.UserController;
import com.github.obsessive.library.utils.MD5Util;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the server stand-in (one per JVM, the app pointed at it through the
 * tbmao.server setting), waiting for answers on the main looper, a logged-in user, and the text a
 * screen shows.
 */
public final class TestSupport {
    private static StubServer server;
    /**
     * The start varies per JVM and stays below 1,000,000; each newMobile call takes the next
     * value.
     */
    private static final AtomicInteger MOBILES = new AtomicInteger((int) (System.nanoTime() % 1000000));

    /**
     * The Application that the event bus was last reset for.
     */
    private static Object busOf;

    private TestSupport() {
    }

    public static synchronized String startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        // Set on every call, since a test may have pointed the setting elsewhere.
        System.setProperty("tbmao.server", server.getBaseUrl());
        // Once per test (each has its own Application), the event bus starts empty as in a fresh
        // process: screens of earlier tests, never destroyed, would still answer its events.
        if (busOf != RuntimeEnvironment.getApplication()) {
            busOf = RuntimeEnvironment.getApplication();
            // Clearing EventBus's static default instance makes the next getDefault() build a new,
            // empty bus.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        }
        return server.getBaseUrl();
    }

    /** Runs the main looper until the condition holds (answers come from the io threads). */
    public static void await(BooleanSupplier condition) {
        // 10 s limit. The looper is idled before each check so that posted answers get delivered.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached in 10 s");
    }

    /** The keyboard's action key, with the action that the box asks of it, in a focused window. */
    public static void keyboardActionKey(EditText box) {
        // The window gets focus first, so the box's requestFocus acts as it would on a device.
        box.getViewRootImpl().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        box.requestFocus();
        EditorInfo asked = new EditorInfo();
        // Fills the EditorInfo with the box's imeOptions; the mask keeps only the action and drops
        // the flags.
        box.onCreateInputConnection(asked);
        box.onEditorAction(asked.imeOptions & EditorInfo.IME_MASK_ACTION);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new phone number, so that each test has a user of its own. */
    public static String newMobile() {
        // "139" plus eight digits, 11 in all: counter 42 gives 13900000042. The modulo keeps the
        // tail at eight digits.
        return "139" + String.format("%08d", MOBILES.incrementAndGet() % 100000000);
    }

    /** Logs a new user in by SMS code through the app's Apis and keeps it as the app does. */
    public static LoginInfoBean loginNewUser() throws Exception {
        startServer();
        String mobile = newMobile();
        Map<String, Object> code = new HashMap<>();
        code.put("mobile", mobile);
        code.put("type", 1);
        // Type 1 matches the loginType 1 and smsCode(mobile, 1) used below. mobileCode is the MD5
        // of "1", the mobile and "234" joined.
        code.put("mobileCode", MD5Util.MD5("1" + mobile + "234"));
        assertEquals(200, RetrofitHelper.getInstance().create().getCodeByMobile(code).toBlocking().first().getCode());
        Map<String, Object> login = new HashMap<>();
        login.put("loginType", 1);
        login.put("mobile", mobile);
        login.put("code", StubServer.smsCode(mobile, 1));
        HttpResult<LoginInfoBean> result = RetrofitHelper.getInstance().create().login(login).toBlocking().first();
        assertEquals(result.getMsg(), 200, result.getCode());
        // Kept as the app keeps it, so screens opened or revisited afterwards see a logged-in
        // user.
        UserController.saveLoginInfo(result.getData());
        return result.getData();
    }

    /** Puts a picture into the device's shared Pictures folder, where the album finds it. */
    public static File putPicture(String name) throws Exception {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Passes if the folder already exists or could be made.
        assertTrue(folder.isDirectory() || folder.mkdirs());
        File picture = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /** The visible text of a view tree, joined with " | ". */
    public static String text(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // Unlike ShowLauncher.onScreen, views scrolled or clipped off screen still count; only the
        // visibility flag matters.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) {
                sb.append(t.toString().trim()).append(" | ");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
