/*
 * Hosts the main screen, where drawer positions either swap fragments in one container or leave
 * for other activities. onCreate sets up the interstitial object and may ask for usage access. If
 * any of the three AppData collections is null, it starts a background preload. It then shows the
 * screen stored in NavigationState.selectedPosition and wires the drawer toggle. Positions 2 and 3
 * show a loading dialog, and two seconds later the main-thread handler moves on to the sticker
 * activity, through the interstitial when b() allows it. Back presses unwind in order: loading
 * dialog, drawer, keyboard, home, then the exit dialog.
 */
package easy.freekeyboard.odiakeyboard;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import easy.base.BaseActivity;
import easy.base.HomeFragment;
import easy.base.MainFragment;
import easy.base.NavigationDrawerFragment;
import easy.base.SecondaryFragment;
import easy.dynamic_stickers.STICKERActivity;
import ui.dialog.LoadingDialog;
import ui.drawer.ArrowDrawable;
import ui.drawer.DrawerToggle;

/**
 * NewApi lint is suppressed for the whole class, so the API-dependent calls in onCreate rely on
 * their own Build.VERSION checks.
 */
@SuppressLint({"NewApi"})
public class KeypadMainActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {
    private View navigationDrawer;
    public MainFragment mainFragment;
    HomeFragment homeFragment;
    public androidx.fragment.app.FragmentTransaction fragmentTransaction;
    SecondaryFragment secondaryFragment;
    // Assigned in onCreate to the most recently created activity and never cleared in this class.
    public static KeypadMainActivity instance;
    // Read by onBackPressed and onPause to decide whether the keyboard is dismissed first; nothing
    // in this class sets it to true.
    public static boolean keyboardShown = false;
    int currentScreen;
    FrameLayout container;
    DrawerLayout drawerLayout;
    // Built in onCreate before any drawer selection, because positions 2 and 3 show it only when
    // it is non-null.
    LoadingDialog loadingDialog = null;
    androidx.appcompat.app.ActionBar actionBar;
    private DrawerToggle drawerToggle;
    private ArrowDrawable drawerIndicator;
    // Stays null if its constructor throws in onCreate, which is why both delayed Runnables test
    // it for null before calling b().
    com.google.android.gms.ads.m interstitialAd = null;
    // Created during field initialization on the main thread, so Runnables posted from the pool
    // threads of the interstitial tasks run on the UI thread; onBackPressed clears every pending
    // callback on it.
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // Must exist before onNavigationDrawerItemSelected runs below, since cases 2 and 3 skip
        // the dialog and task when it is null.
        loadingDialog = new LoadingDialog(KeypadMainActivity.this);
        loadingDialog.setMessage("Ads Loading Please Wait");
        // If any step here throws, the exception text is shown as a long toast; interstitialAd
        // stays null if the constructor failed, or is kept if a later call failed.
        try {
            interstitialAd = new com.google.android.gms.ads.m(this);
            interstitialAd.f(getString(R.string.full));
            com.google.android.gms.ads.f_2 adRequest = new com.google.android.gms.ads.f_2.a_2().d();
            interstitialAd.c(adRequest);
        } catch (Exception e) {
            Toast.makeText(KeypadMainActivity.this, e.toString(), Toast.LENGTH_LONG).show();
        }
        instance = this;
        // With no extras, getExtras() returns null and the NullPointerException is caught
        // silently, so a plain launch does not stop onCreate.
        try {
            Bundle extras = getIntent().getExtras();
            String fromData = extras.getString("fromddata", "none");

        } catch (Exception e) {

        }

        // Ask for usage access when it has not been granted
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            // Any mode other than MODE_ALLOWED, MODE_DEFAULT included, shows the permission dialog
            // again on every creation of this activity.
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), getPackageName());

            if (mode != AppOpsManager.MODE_ALLOWED) {
                showUsagePermissionDialog();
            }
        }
        // The preload starts only when at least one collection is null; PreloadDataTask then
        // reloads each collection that is null or empty.
        if (AppData.primaryData == null || AppData.secondaryData == null
                || AppData.contextData == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // THREAD_POOL_EXECUTOR lets the preload run alongside the interstitial tasks,
                // which also use the pool, instead of queuing on the serial default executor.
                new PreloadDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // Before Honeycomb, execute() takes no executor argument.
                new PreloadDataTask().execute();
            }
        }

        drawerLayout = findViewById(R.id.drawer_layout);
        container = findViewById(R.id.container);

        navigationDrawer = findViewById(R.id.navigation_drawer);


        // Must follow the findViewById calls, since most cases call closeDrawer() on drawerLayout;
        // it restores the screen kept in the static NavigationState so a recreated activity
        // reopens it.
        this.onNavigationDrawerItemSelected(currentScreen = NavigationState.selectedPosition);
        // Runs after the first selection, so the action bar and toggle are set up once a fragment
        // transaction is already committed.
        setupDrawer();

    }

    // Fragments are created lazily, so any of them may still be null. Each one that exists is
    // passed to hide() before the caller picks the one to show.
    private void hideFragments(androidx.fragment.app.FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (secondaryFragment != null) {
            transaction.hide(secondaryFragment);
        }
        if (mainFragment != null) {
            transaction.hide(mainFragment);
        }
    }

    // Sets both AppData sticker fields to gif before launching, then finishes, so this activity is
    // no longer on the back stack behind the sticker screen.
    public void openGifStickers() {

        AppData.stickerType = "gif";
        AppData.stickerMode = "gif";
        Intent mainintent = new Intent(KeypadMainActivity.this, STICKERActivity.class);
        mainintent.putExtra("froms", "main");
        startActivity(mainintent);
        finish();
    }

    // Same as openGifStickers but with the sticker values; reached from case 2, its catch, or the
    // sticker task.
    public void openStickers() {
        AppData.stickerType = "sticker";
        AppData.stickerMode = "sticker";
        Intent mainintent = new Intent(KeypadMainActivity.this, STICKERActivity.class);
        mainintent.putExtra("froms", "main");
        startActivity(mainintent);
        finish();
    }

    public void closeDrawer() {
        drawerLayout.closeDrawers();
    }

    // toggleSoftInputFromWindow flips the keyboard state for the root view's window, passing
    // SHOW_FORCED as the show flag; onPause calls it only while keyboardShown is true.
    public void hideKeyboard() {
        InputMethodManager imm
                = (InputMethodManager) getApplicationContext()
                .getSystemService(INPUT_METHOD_SERVICE);

        imm.toggleSoftInputFromWindow(
                findViewById(R.id.main_activity_root)
                        .getApplicationWindowToken(),
                InputMethodManager.SHOW_FORCED,
                0);
    }

    // Same hide-then-show pattern as the drawer cases: MainFragment is added to the container on
    // the first call and only shown afterwards, and NavigationState is left unchanged.
    public void showMainFragment() {

        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragments(fragmentTransaction);
        closeDrawer();

        if (mainFragment == null) {
            mainFragment = new MainFragment();
            fragmentTransaction.add(R.id.container, mainFragment);
        } else {
            fragmentTransaction.show(mainFragment);
        }

        fragmentTransaction.commit();
    }

    // YES dismisses the dialog and finishes the activity; NO only dismisses it and keeps the
    // current screen.
    public void showExitDialog() {
        AlertDialog.Builder exitbuild = new AlertDialog.Builder(KeypadMainActivity.this);
        exitbuild.setTitle("Do you want to exit");
        exitbuild.setMessage("Your application is going to be close.\nClick Yes for close else click No");
        exitbuild.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                KeypadMainActivity.this.finish();

            }
        });
        exitbuild.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        exitbuild.show();
    }

    // Each call begins a fresh transaction and hides every fragment that exists. Example: first
    // call with 0 creates and adds HomeFragment; a later call with 7 hides HomeFragment and adds
    // SecondaryFragment; returning to 0 shows the kept HomeFragment again.
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragments(fragmentTransaction);
        Intent mainintent = null;

        switch (position) {
            case 0: {
                // Recording the position lets onBackPressed tell home from other screens and lets
                // onCreate restore it after recreation.
                NavigationState.selectedPosition = position;
                closeDrawer();
                if (homeFragment != null) {
                    fragmentTransaction.show(homeFragment);
                } else {
                    homeFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.container, homeFragment);
                }
                break;
            }

            case 2: {
                NavigationState.selectedPosition = position;
                closeDrawer();
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.container, homeFragment);
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                // Unlike other positions, this case calls commit() itself and returns, so the shared
                // call at the end is skipped. HomeFragment is put in the container before the
                // loading dialog appears.
                fragmentTransaction.commit();
                // If showing the dialog or starting the task throws, the sticker screen opens at
                // once without waiting.
                try {
                    if (loadingDialog != null) {
                        loadingDialog.show();
                        new StickerInterstitialTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                } catch (Exception e) {
                    openStickers();
                }
                return;
            }
            // Mirrors position 2 but runs GifInterstitialTask and falls back to openGifStickers().
            case 3: {
                NavigationState.selectedPosition = position;
                closeDrawer();
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.container, homeFragment);
                } else {
                    fragmentTransaction.show(homeFragment);
                }
                fragmentTransaction.commit();
                try {
                    if (loadingDialog != null) {
                        loadingDialog.show();
                        new GifInterstitialTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                } catch (Exception e) {
                    openGifStickers();
                }
                return;

            }
            case 4: {
                // Sharing and rating leave NavigationState.selectedPosition unchanged, so back
                // handling and a recreated activity see the previous screen's position.
                closeDrawer();
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_SUBJECT, "Take a look at:");
                // The shared text is the tellafriend string with this package name appended
                // directly, with no separator added here.
                share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.tellafriend) + getPackageName());
                share.setType("text/plain");
                Intent shareIntent = Intent.createChooser(share, "Share using");
                startActivity(shareIntent);
                return;
            }
            case 5:
                closeDrawer();
                // startActivity throws ActivityNotFoundException when no app handles the store
                // URI; the catch turns that into a long toast.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(intent);

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Playstore is Not Installed...!", Toast.LENGTH_LONG).show();
                }
                return;
            // Position 6 is recorded, but the policy screen's back handling resets it to 0; the
            // transaction that hid the fragments is never committed, so the current fragment stays
            // visible here.
            case 6:
                NavigationState.selectedPosition = position;
                closeDrawer();
                mainintent = new Intent(KeypadMainActivity.this, KeypadPrivacyPolicyActivity.class);
                startActivity(mainintent);
                return;
            // Position 7 uses SecondaryFragment with the same create-on-first-use, show-afterwards
            // rule as home.
            case 7: {
                NavigationState.selectedPosition = position;
                closeDrawer();
                if (secondaryFragment == null) {
                    secondaryFragment = new SecondaryFragment();
                    fragmentTransaction.add(R.id.container, secondaryFragment);

                } else {
                    fragmentTransaction.show(secondaryFragment);
                }

                break;
            }
            // Any other position, 1 included, returns after hideFragments has run on the
            // transaction, without calling commit().
            default:
                return;

        }

        // Reached only from cases 0 and 7; every other case commits on its own or returns first.
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {

        // Dismissing the dialog here stops the pending delayed Runnable before it can open a
        // sticker screen.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                // The sticker screen that the dialog waits for is not opened.
                handler.removeCallbacksAndMessages(null);
            }
        }
        // Closing the drawer does not consume the press; the keyboard, home or exit step below
        // still runs in the same call.
        if (drawerLayout.isDrawerOpen(Gravity.START))
            drawerLayout.closeDrawers();

        // Runs after the loading dialog and drawer are handled. An open keyboard takes the back
        // press. Otherwise a non-zero position returns to home, position 0. Only position 0 asks
        // to exit.
        if (keyboardShown) {
            HomeFragment.dismissKeyboard();
        } else {
            // Example: on screen 7 with no keyboard, back sets position 0 and reselects it, hiding
            // SecondaryFragment and showing HomeFragment; a second back then opens the exit
            // dialog.
            if (NavigationState.selectedPosition != 0) {
                NavigationState.selectedPosition = 0;
                this.onNavigationDrawerItemSelected(currentScreen = NavigationState.selectedPosition);
            } else {
                showExitDialog();
            }
        }
    }

    private void setupDrawer() {
        // Needs the theme to supply a support action bar; if getSupportActionBar() returned null,
        // the next line would throw.
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // isLayoutRtl() is forced to false whatever the locale's layout direction.
        drawerIndicator = new ArrowDrawable(this) {
            @Override
            public boolean isLayoutRtl() {
                return false;
            }
        };
        getSupportActionBar().setHomeAsUpIndicator(drawerIndicator);
        drawerToggle = new DrawerToggle(this,
                drawerLayout, drawerIndicator, R.string.drawer_open,
                R.string.drawer_close) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // In onDrawerOpened(), the HomeFragment keyboard is dismissed before the indicator is
                // reapplied.
                HomeFragment.dismissKeyboard();
                getSupportActionBar().setHomeAsUpIndicator(
                        drawerIndicator);
            }

            // Only reapplies the indicator; unlike onDrawerOpened, the keyboard is left alone.
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getSupportActionBar().setHomeAsUpIndicator(
                        drawerIndicator);
            }
        };
        // Registers the toggle so the overridden onDrawerOpened and onDrawerClosed receive drawer
        // events, then syncs it with the drawer's current state.
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    // Not cancelable, so only a button closes it; Permissions opens the usage-access settings with
    // request code 7, and Cancel leaves access ungranted until the next onCreate asks again.
    private void showUsagePermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(KeypadMainActivity.this);

        builder.setTitle("Notification");
        builder.setCancelable(false);
        builder.setMessage("Android needs special permission to work " + getResources().getString(R.string.app_name) + " App.\n\nWithout permission App Will Not Work properly.");
        builder.setPositiveButton("Permissions", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 7);

                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog permdialog = builder.create();
        permdialog.show();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A second syncState() once creation has completed, so the indicator matches any drawer
        // state restored by then.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration on to the toggle after the base class handles it.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home button opens or closes the navigation drawer view depending on its current
        // state.
        if (item.getItemId() == android.R.id.home) {
            if (drawerLayout.isDrawerOpen(navigationDrawer)) {
                drawerLayout.closeDrawer(navigationDrawer);
            } else {
                drawerLayout.openDrawer(navigationDrawer);
            }
        }
        switch (item.getItemId()) {
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a keyboard flagged as shown is toggled, because hideKeyboard flips the state rather
        // than only closing it.
        if (keyboardShown)
            hideKeyboard();
    }

    // doInBackground only posts a Runnable to the main-thread handler with a 2000 ms delay and
    // returns, so all ad and dialog work happens on the UI thread two seconds later.
    class StickerInterstitialTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Every branch dismisses the loading dialog and ends in openStickers(), either
                    // at once or from the listener when the ad closes or fails. So the user leaves
                    // for the sticker screen, unless back cancelled this Runnable first.
                    if (interstitialAd != null && interstitialAd.b()) {
                        interstitialAd.i();
                        if (loadingDialog != null) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                        // The listener is attached right after i(), and both of its callbacks call
                        // openStickers(), so either outcome ends on the sticker screen.
                        interstitialAd.d(new com.google.android.gms.ads.c_2() {

                            @Override
                            public void onAdClosed() {
                                openStickers();
                                super.onAdClosed();
                            }

                            @Override
                            public void onAdFailedToLoad(com.google.android.gms.ads.n error) {
                                openStickers();
                                super.onAdFailedToLoad(error);
                            }
                        });

                    } else {
                        if (loadingDialog != null) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                        openStickers();
                    }

                }
            }, 2000);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }

    // Same flow as StickerInterstitialTask, but every branch ends in openGifStickers() instead of
    // openStickers().
    class GifInterstitialTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (interstitialAd != null && interstitialAd.b()) {
                        interstitialAd.i();
                        if (loadingDialog != null) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                        interstitialAd.d(new com.google.android.gms.ads.c_2() {

                            @Override
                            public void onAdClosed() {
                                openGifStickers();
                                super.onAdClosed();
                            }

                            @Override
                            public void onAdFailedToLoad(com.google.android.gms.ads.n error) {
                                openGifStickers();
                                super.onAdFailedToLoad(error);
                            }
                        });

                    } else {
                        if (loadingDialog != null) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                        openGifStickers();
                    }

                }
            }, 2000);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }

    // Each collection is loaded independently when null or empty, so an earlier partial load only
    // fills the gaps; only loadContextData gets a Context, the application context, and nothing
    // reports back to the UI when loading ends.
    public class PreloadDataTask extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... params) {

            if (AppData.primaryData == null
                    || AppData.primaryData.size() == 0) {
                AppData.loadPrimaryData();
            }

            if (AppData.secondaryData == null
                    || AppData.secondaryData.size() == 0) {
                AppData.loadSecondaryData();
            }

            if (AppData.contextData == null
                    || AppData.contextData
                    .size() == 0) {
                AppData.loadContextData(getApplicationContext());
            }
            return null;
        }
    }
}
