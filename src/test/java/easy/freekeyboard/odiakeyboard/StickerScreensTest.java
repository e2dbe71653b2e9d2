/*
 * Robolectric tests for the two sticker entries, drawer entries 2 and 3. Each keeps home shown and
 * shows a loading dialog; about two seconds later the dialog closes, the main screen finishes
 * itself, and STICKERActivity starts with froms set to main. The tests then check that each screen
 * lists only its own folder's assets, in order. They also check that back from stickers starts a
 * fresh main screen on home.
 */
package easy.freekeyboard.odiakeyboard;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import easy.dynamic_stickers.STICKERActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerScreensTest extends AppTestBase {

    // Taps the entry, waits out the loading dialog and the ad, and opens the screen it starts.
    private STICKERActivity openFromDrawer(int entry) {
        KeypadMainActivity activity = startApp();
        tapDrawerEntry(activity, entry);
        // Home stays visible behind the loading dialog, because the entry switches no section.
        assertTrue(activity.homeFragment.isVisible());
        assertTrue(activity.loadingDialog.isShowing());

        // idle(2) advances the main looper by two seconds, which in these tests is enough for the
        // loading dialog and the ad to finish.
        idle(2);
        assertFalse(activity.loadingDialog.isShowing());
        // The ad was shown and has closed.
        assertFalse(activity.interstitialAd.b());
        // The main screen finishes itself, which is why STICKERActivity restarts it on back.
        assertTrue(activity.isFinishing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(STICKERActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("main", intent.getStringExtra("froms"));
        // Built from the captured intent, so the froms extra reaches getIntent().
        return Robolectric.buildActivity(STICKERActivity.class, intent).setup().get();
    }

    private List<Object> shownStickers(STICKERActivity stickers) {
        ViewGroup content = stickers.findViewById(android.R.id.content);
        // setContentView makes the grid the only child of the content frame.
        ListAdapter adapter = ((GridView) content.getChildAt(0)).getAdapter();
        List<Object> shown = new ArrayList<>();
        for (int position = 0; position < adapter.getCount(); position++) {
            shown.add(adapter.getItem(position));
        }
        return shown;
    }

    @Test
    public void stickerEntryShowsAdThenStickers() {
        STICKERActivity stickers = openFromDrawer(2);
        // The asset list keeps its listed order, and the gif files are filtered out.
        assertEquals(Arrays.asList("sticker/sticker1.png", "sticker/sticker2.png"), shownStickers(stickers));
    }

    @Test
    public void gifEntryShowsAdThenGifStickers() {
        STICKERActivity stickers = openFromDrawer(3);
        assertEquals(Arrays.asList("gif/gif1.gif", "gif/gif2.gif"), shownStickers(stickers));
    }

    @Test
    public void stickerBackStartsMainScreenOnHome() {
        STICKERActivity stickers = openFromDrawer(2);
        stickers.onBackPressed();
        assertTrue(stickers.isFinishing());
        assertEquals(0, NavigationState.selectedPosition);

        Intent main = shadowOf(stickers).getNextStartedActivity();
        assertEquals(KeypadMainActivity.class.getName(), main.getComponent().getClassName());
        // The restarted main screen opens on home with no loading dialog, since the position was
        // reset to 0.
        KeypadMainActivity activity = Robolectric.buildActivity(KeypadMainActivity.class, main).setup().get();
        assertTrue(activity.homeFragment.isVisible());
        assertFalse(activity.loadingDialog.isShowing());
    }
}
