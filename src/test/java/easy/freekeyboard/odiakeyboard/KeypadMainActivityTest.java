/*
 * Robolectric tests that drive the main screen as a user would. They check which section the
 * container shows, the drawer, back handling, the dialogs, and the drawer's share and rate
 * entries. Each test starts the app afresh through AppTestBase and taps drawer entries by
 * position: 0 home, 1 a heading, 2 stickers, 4 share, 5 rate, 6 privacy and 7 consonants, as these
 * tests expect. The tests then let the main looper run so that posted work lands before the
 * assertions. Sections are found through the fragment manager, and only a visible fragment in the
 * container counts.
 */
package easy.freekeyboard.odiakeyboard;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.GridView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import easy.base.HomeFragment;
import easy.base.MainFragment;
import easy.base.NavigationDrawerFragment;
import easy.base.SecondaryFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeypadMainActivityTest extends AppTestBase {

    // The one section that the container shows.
    private Fragment shown(KeypadMainActivity activity) {
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.container && fragment.isVisible()) {
                // Fails if two visible fragments sit in the container at once, so every caller
                // also checks that sections replace or hide each other.
                assertNull(shown);
                shown = fragment;
            }
        }
        // Returns null when no visible fragment is in the container.
        return shown;
    }

    private int letterCount(Fragment fragment) {
        // Letter sections use a GridView as their root, so the cast holds only for them; calling
        // this on home would throw.
        return ((GridView) fragment.getView()).getAdapter().getCount();
    }

    @Test
    public void startShowsHomeWithDrawerAndPreloadsData() {
        KeypadMainActivity activity = startApp();

        assertTrue(shown(activity) instanceof HomeFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer)
                instanceof NavigationDrawerFragment);
        assertTrue(activity.getSupportActionBar().isShowing());
        // Under Robolectric's default app-ops state no prompt appears;
        // usageAccessPromptOpensSettingsOrCloses sets MODE_DEFAULT to bring it up.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The preload fills all three lists at start: 12 vowels, 34 consonants and 4 sticker
        // paths, two in each test asset folder.
        assertEquals(12, AppData.primaryData.size());
        assertEquals("\u0B05", AppData.primaryData.get(0));
        assertEquals(34, AppData.secondaryData.size());
        assertEquals(4, AppData.contextData.size());
        assertTrue(activity.interstitialAd.b());
    }

    @Test
    public void homeButtonOpensAndClosesDrawerAndOpeningDismissesKeyboard() {
        KeypadMainActivity activity = startApp();
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        // The flag is set by hand so the test can see that opening the drawer clears it.
        KeypadMainActivity.keyboardShown = true;

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // settleDrawer draws frames so the slide finishes before isDrawerOpen is read.
        settleDrawer(activity);
        assertTrue(drawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(KeypadMainActivity.keyboardShown);

        // A second press of the same home item toggles the drawer closed.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settleDrawer(activity);
        assertFalse(drawerLayout.isDrawerOpen(Gravity.START));
    }

    @Test
    public void homeFieldSetsKeyboardFlagAndButtonShowsVowels() {
        KeypadMainActivity activity = startApp();
        // A click, not focus, sets the flag here.
        activity.findViewById(R.id.try_typing).performClick();
        assertTrue(KeypadMainActivity.keyboardShown);

        // The section loads its letters itself when the preload has not filled them.
        AppData.primaryData = null;
        // Nulling the preload first proves that MainFragment.loadLetters refills the list; the
        // count of 12 matches the preload.
        activity.findViewById(R.id.vowels_button).performClick();
        // idle(0) runs the posted fragment transaction so shown sees the new section.
        idle(0);
        assertEquals(MainFragment.class, shown(activity).getClass());
        assertEquals(12, letterCount(shown(activity)));
    }

    @Test
    public void drawerEntriesOpenConsonantsAndHomeAndHeadingDoesNothing() {
        KeypadMainActivity activity = startApp();
        // Entry 7 is the consonants section, and its first cell is the first consonant code point.
        tapDrawerEntry(activity, 7);
        assertEquals(SecondaryFragment.class, shown(activity).getClass());
        assertEquals(34, letterCount(shown(activity)));
        assertEquals("\u0B15", ((GridView) shown(activity).getView()).getAdapter().getItem(0));

        // Entry 1 changes nothing, so the consonants stay shown.
        tapDrawerEntry(activity, 1);
        assertEquals(SecondaryFragment.class, shown(activity).getClass());

        tapDrawerEntry(activity, 0);
        assertEquals(HomeFragment.class, shown(activity).getClass());
        // Returning home resets the shared position to 0.
        assertEquals(0, NavigationState.selectedPosition);
    }

    @Test
    public void backClosesDialogDrawerAndKeyboardThenAsksToExitOnHome() {
        KeypadMainActivity activity = startApp();
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        // The drawer opens without animation, so it is open at once.
        drawerLayout.openDrawer(Gravity.START, false);
        activity.loadingDialog.show();
        KeypadMainActivity.keyboardShown = true;

        // One back press closes the dialog and the drawer and clears the keyboard flag, and shows
        // no exit prompt yet.
        activity.onBackPressed();
        settleDrawer(activity);
        assertFalse(activity.loadingDialog.isShowing());
        assertFalse(drawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(KeypadMainActivity.keyboardShown);
        // The latest alert is still the loading dialog, which proves the first press created no
        // exit dialog.
        assertSame(activity.loadingDialog, ShadowAlertDialog.getLatestAlertDialog());

        // With nothing left open on home, back asks whether to exit.
        activity.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit", shadowOf(exit).getTitle());
        // The negative answer dismisses the prompt and keeps the activity running.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Each press builds a new prompt, and its positive answer finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backInAnotherSectionReturnsHomeFirst() {
        KeypadMainActivity activity = startApp();
        // The consonants section, then the privacy screen.
        for (int position : new int[] {7, 6}) {
            // Each entry records its position before back is pressed; back from it returns home,
            // resets the position and shows no exit prompt.
            tapDrawerEntry(activity, position);
            assertEquals(position, NavigationState.selectedPosition);
            // The home field takes focus whenever home shows; with the keyboard closed, back is
            // the section's.
            KeypadMainActivity.keyboardShown = false;
            activity.onBackPressed();
            idle(0);
            assertEquals(HomeFragment.class, shown(activity).getClass());
            assertEquals(0, NavigationState.selectedPosition);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }

        // Back while the stickers' ad is loading returns home too, and loads no second time.
        tapDrawerEntry(activity, 2);
        KeypadMainActivity.keyboardShown = false;
        activity.onBackPressed();
        idle(0);
        // Back from the stickers entry dismisses the loading dialog and resets the position to
        // home.
        assertFalse(activity.loadingDialog.isShowing());
        assertEquals(0, NavigationState.selectedPosition);
    }

    @Test
    public void usageAccessPromptOpensSettingsOrCloses() {
        Context context = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Setting MODE_DEFAULT for usage stats makes the app start with the usage-access prompt.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(),
                context.getPackageName(), AppOpsManager.MODE_DEFAULT);

        KeypadMainActivity activity = startApp();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Notification", shadowOf(prompt).getTitle());
        assertTrue(shadowOf(prompt).getMessage().toString().contains("Odia Keyboard"));
        // The prompt cannot be cancelled by back or an outside tap, so one of its two buttons must
        // be chosen.
        assertFalse(shadowOf(prompt).isCancelable());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // The positive button starts usage-access settings for a result, with request code 7.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.intent.getAction());
        assertEquals(7, settings.requestCode);
        assertFalse(prompt.isShowing());

        // A second start shows the prompt again because the mode is unchanged, and here the
        // negative button only closes it.
        activity = startApp();
        prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void shareEntryOffersShareTextWithPackageName() {
        KeypadMainActivity activity = startApp();
        // Entry 4 starts a chooser around a plain-text share instead of opening a section, so the
        // position stays 0.
        tapDrawerEntry(activity, 4);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Take a look at:", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the tellafriend string followed directly by the package name.
        assertEquals(activity.getString(R.string.tellafriend) + "easy.freekeyboard.odiakeyboard",
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(0, NavigationState.selectedPosition);
    }

    @Test
    public void rateEntryOpensStorePageOrToastsWithoutStore() {
        KeypadMainActivity activity = startApp();
        tapDrawerEntry(activity, 5);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent uses the market scheme with the package name as the id.
        assertEquals("market://details?id=easy.freekeyboard.odiakeyboard", store.getDataString());
        // No toast appears while some activity can take the intent.
        assertNull(ShadowToast.getTextOfLatestToast());

        // No activity takes the intent: the store is not installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents no
        // activity resolves, and the app falls back to a toast.
        tapDrawerEntry(activity, 5);
        assertEquals("Playstore is Not Installed...!", ShadowToast.getTextOfLatestToast());
    }
}
