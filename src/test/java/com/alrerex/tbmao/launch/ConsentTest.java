/*
 * Checks the first-start agreement dialog that MainActivity shows, XYZCTiShiDialog. Its two links
 * open WebActivity pages. Its OK button saves "userFirst", requests the seven permissions in
 * ASKED, creates the location client and leads on to the beginner prompt. Declining saves nothing,
 * requests nothing and shows no prompt, so the next start asks again. A start after consent, with
 * the permissions granted, skips both the dialog and the permission request.
 */
package com.alrerex.tbmao.launch;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.util.ShareProferenceUtil;
import com.alrerex.tbmao.view.MainActivity;
import com.alrerex.tbmao.view.mine.view.WebActivity;
import com.alrerex.tbmao.view.widgets.dialog.ToClassDialog;
import com.alrerex.tbmao.view.widgets.dialog.XYZCTiShiDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.alrerex.tbmao.launch.LaunchScreens.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    /**
     * The order matters, because it is compared as a list with the permissions of the last
     * request.
     */
    private static final String[] ASKED = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void firstOpenShowsAgreementWhoseOkSavesConsentAsksPermissionsAndOffersBeginnerCourse() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        XYZCTiShiDialog consent = showing(XYZCTiShiDialog.class, main);
        assertNotNull(consent);

        consent.findViewById(R.id.tv_syxy).performClick();
        Intent agreement = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement link opens WebActivity with flag 0; the -1 default makes a missing flag
        // fail.
        assertEquals(0, agreement.getIntExtra("flag", -1));
        consent.findViewById(R.id.tv_yszc).performClick();
        Intent privacy = shadowOf(main).getNextStartedActivity();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, privacy).setup().get();
        assertTrue(TestSupport.text(page.getWindow().getDecorView()).contains("隐私政策"));
        // The privacy page must load exactly the url it was given as an extra.
        assertEquals(privacy.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.wv_detail)).getLastLoadedUrl());

        // No location client exists before consent; it is created only by the OK button.
        assertNull(main.mLocationClient);
        consent.findViewById(R.id.tv_ok).performClick();
        assertFalse(consent.isShowing());
        assertTrue(ShareProferenceUtil.getBooleanData(main, "userFirst", "userFirst"));
        assertEquals(Arrays.asList(ASKED), Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        assertNotNull(main.mLocationClient);
        TestSupport.await(() -> showing(ToClassDialog.class, main) != null);
    }

    @Test
    public void declineAsksAgainNextStartAndAfterConsentStartsSkipTheAgreement() {
        MainActivity declined = Robolectric.buildActivity(MainActivity.class).setup().get();
        showing(XYZCTiShiDialog.class, declined).findViewById(R.id.tv_no).performClick();
        assertNull(showing(XYZCTiShiDialog.class, declined));
        assertNull(shadowOf(declined).getLastRequestedPermission());
        // After declining, 1000 ms of idle time must pass with no beginner prompt.
        LaunchScreens.idleFor(1000);
        assertNull(showing(ToClassDialog.class, declined));

        // A new start after declining shows the dialog again, and OK on it records consent this
        // time.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        showing(XYZCTiShiDialog.class, second).findViewById(R.id.tv_ok).performClick();

        // The permissions are granted up front, so the third start has nothing to request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);
        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(showing(XYZCTiShiDialog.class, third));
        // With consent stored and the permissions granted, no request is made, yet the location
        // client is still created and the prompt still appears.
        assertNull(shadowOf(third).getLastRequestedPermission());
        assertNotNull(third.mLocationClient);
        TestSupport.await(() -> showing(ToClassDialog.class, third) != null);
    }
}
