package easy.freekeyboard.odiakeyboard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

// What the tests share: the app's static state starts anew, and the app starts as the launcher
// starts it.
public abstract class AppTestBase {

    @Before
    public void resetAppState() {
        NavigationState.selectedPosition = 0;
        KeypadMainActivity.keyboardShown = false;
        AppData.primaryData = null;
        AppData.secondaryData = null;
        AppData.contextData = null;
        // AsyncTasks run at once, so a task's delayed post is queued before the clock moves.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    KeypadMainActivity startApp() {
        return Robolectric.buildActivity(KeypadMainActivity.class).setup().get();
    }

    // Taps an entry of the navigation drawer.
    void tapDrawerEntry(KeypadMainActivity activity, int position) {
        ListView drawerList = activity.findViewById(R.id.navigation_drawer);
        drawerList.performItemClick(drawerList.getChildAt(position), position, position);
        idle(0);
    }

    void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    // Robolectric draws no frames by itself, and the drawer slides only while it is drawn.
    void settleDrawer(Activity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 10; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }
}
