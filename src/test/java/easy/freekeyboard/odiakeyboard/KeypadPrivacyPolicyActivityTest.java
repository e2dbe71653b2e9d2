/*
 * Robolectric tests for the privacy screen opened from drawer entry 6. Online it loads the remote
 * page, and offline it loads the bundled asset with a toast. Each way of leaving finishes the
 * screen and sets the shared position back to home. The helper checks that position 6 was recorded
 * first, so the reset to 0 is visible.
 */
package easy.freekeyboard.odiakeyboard;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeypadPrivacyPolicyActivityTest extends AppTestBase {

    private KeypadPrivacyPolicyActivity openFromDrawer() {
        KeypadMainActivity activity = startApp();
        tapDrawerEntry(activity, 6);
        assertEquals(6, NavigationState.selectedPosition);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The screen is built from the intent the main activity started, as the system would build
        // it.
        return Robolectric.buildActivity(KeypadPrivacyPolicyActivity.class, intent).setup().get();
    }

    @Test
    public void onlineLoadsRemotePageAndBackButtonReturnsHome() {
        KeypadPrivacyPolicyActivity privacy = openFromDrawer();
        String url = shadowOf(privacy.webView).getLastLoadedUrl();
        // Without any network change the test counts as online, so the remote page loads and no
        // toast appears.
        assertEquals("https://policy-site.example/privacy-policy.html", url);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(privacy.loadingDialog.isShowing());
        // The dialog stays up until the WebViewClient reports that the page has finished.
        shadowOf(privacy.webView).getWebViewClient().onPageFinished(privacy.webView, url);
        assertFalse(privacy.loadingDialog.isShowing());

        privacy.backButton.performClick();
        assertTrue(privacy.isFinishing());
        assertEquals(0, NavigationState.selectedPosition);
    }

    @Test
    public void offlineLoadsBundledPageWithToastAndBackKeyReturnsHome() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes NetworkChecker.isConnected return false.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);

        KeypadPrivacyPolicyActivity privacy = openFromDrawer();
        assertEquals("file:///android_asset/Privacypolicy.html", shadowOf(privacy.webView).getLastLoadedUrl());
        // Opening the asset proves the fallback page is bundled, since open throws IOException
        // otherwise.
        privacy.getAssets().open("Privacypolicy.html").close();
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
        assertTrue(privacy.loadingDialog.isShowing());

        // A load error shows its description.
        shadowOf(privacy.webView).getWebViewClient().onReceivedError(privacy.webView, -2,
                "net::ERR_NAME_NOT_RESOLVED", "file:///android_asset/Privacypolicy.html");
        // The toast text is the description passed to onReceivedError.
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());

        // The system back key returns home the same way as the on-screen back button.
        privacy.onBackPressed();
        assertTrue(privacy.isFinishing());
        assertEquals(0, NavigationState.selectedPosition);
    }
}
