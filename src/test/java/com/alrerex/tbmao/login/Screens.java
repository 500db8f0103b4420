package com.alrerex.tbmao.login;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.alrerex.tbmao.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the login/account tests share: following navigation, typing, SMS codes, toasts. */
final class Screens {

    private Screens() {
    }

    /** Starts the screen that from opened last, checking it is a cls. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // getNextStartedActivity takes the intent off the queue, so a second follow from the same
        // screen checks the screen started after this one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // setup() takes the screen through create, start and resume and makes it visible, so its
        // views exist when the caller reads them.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps "get code" (view id) and waits for the code the server sent to mobile. */
    static String requestCode(Activity a, int id, String mobile, int type) {
        a.findViewById(id).performClick();
        // Polls until the server holds a code for this mobile and type. The code is then read once
        // more because the poll keeps only true or false.
        TestSupport.await(() -> StubServer.smsCode(mobile, type) != null);
        return StubServer.smsCode(mobile, type);
    }

    /** Waits for a toast with this text. */
    static void awaitToast(String text) {
        TestSupport.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** This device gets an ANDROID_ID of its own, so its third-party accounts are new ones. */
    static void newDevice() {
        // The nanoTime hex differs from every earlier call in the run, so no account bound to an
        // earlier ID answers here.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, Long.toHexString(System.nanoTime()));
    }

    /** A package-private field of an app screen (a value it holds, or a callback of an SDK that finds no app here). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        // getDeclaredField looks only at the owner's own class, not its superclasses, so the field
        // must be declared there.
        f.setAccessible(true);
        return (T) f.get(owner);
    }
}
