/*
 * Checks the update prompt that MainActivity shows on start. setUp fetches the latest app info
 * straight from the test server with the app's own Retrofit service, so the expected text, version
 * and APK link are whatever the server reports. With a newer server version, the dialog must hand
 * the APK to the system DownloadManager, or to a browser intent when no download service exists.
 * When the installed versionName matches the server's, no dialog may appear.
 */
package com.alrerex.tbmao.launch;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.alrerex.tbmao.R;
import com.alrerex.tbmao.TestSupport;
import com.alrerex.tbmao.bean.getinfobean.AppInfoBean;
import com.alrerex.tbmao.net.RetrofitHelper;
import com.alrerex.tbmao.view.MainActivity;
import com.alrerex.tbmao.view.widgets.dialog.UpDateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static com.alrerex.tbmao.launch.LaunchScreens.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private AppInfoBean latest;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        LaunchScreens.consentGiven();
        // Blocking call with an empty parameter map; getData() is the same record the activity
        // receives, so the assertions need no fixed values.
        latest = RetrofitHelper.getInstance().create().appInfo(new HashMap<>()).toBlocking().first().getData();
    }

    @Test
    public void newerVersionIsOfferedAndItsApkGoesToTheDownloadManager() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog appears after an asynchronous check, so the test polls until one is showing
        // for this activity.
        TestSupport.await(() -> showing(UpDateDialog.class, main) != null);
        UpDateDialog update = showing(UpDateDialog.class, main);
        assertEquals(latest.getVersionContent(), ((TextView) update.findViewById(R.id.tv_up_cont)).getText().toString());
        // The version label is the server's versionNo with a "V" prefix.
        assertEquals("V" + latest.getVersionNo(), ((TextView) update.findViewById(R.id.tv_version)).getText().toString());

        // Exactly one download request must be enqueued, for the APK link with the Android package
        // MIME type, and the dialog closes after the toast.
        update.findViewById(R.id.tv_updata).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(latest.getAppDownloadPath(), request.getUri().toString());
        assertEquals("application/vnd.android.package-archive", request.getMimeType());
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        assertFalse(update.isShowing());
    }

    @Test
    public void withoutTheSystemDownloaderTheApkLinkGoesToTheBrowser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.await(() -> showing(UpDateDialog.class, main) != null);
        ((ShadowContextImpl) Shadow.extract(main.getBaseContext())).removeSystemService(Context.DOWNLOAD_SERVICE);

        // The download service was removed from the activity's base context only after the dialog
        // came up, so its absence is found at click time; the fallback then starts an ACTION_VIEW
        // intent on the same link and shows the same toast.
        showing(UpDateDialog.class, main).findViewById(R.id.tv_updata).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(latest.getAppDownloadPath(), browser.getDataString());
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noPromptWhenTheInstalledVersionIsTheServersOne() throws Exception {
        // Re-installs this package's info with versionName equal to the server's versionNo, so the
        // version check finds nothing newer.
        PackageInfo installed = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.alrerex.tbmao", 0);
        installed.versionName = latest.getVersionNo();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A negative check: the main looper is idled for 1.5 s of wall time so that a late dialog
        // would have had time to appear.
        LaunchScreens.idleFor(1500);
        assertNull(showing(UpDateDialog.class, main));
    }
}
