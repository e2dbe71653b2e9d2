/*
 * Shows the privacy policy in a WebView: a remote page when NetworkChecker reports a connection,
 * otherwise a page bundled in the app's assets. A progress dialog stays up until onPageFinished.
 * Both the on-screen back button and system back reset NavigationState.selectedPosition to 0 and
 * finish, so the main activity treats the return as home.
 */
package easy.freekeyboard.odiakeyboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

public class KeypadPrivacyPolicyActivity extends Activity {
    WebView webView;
    ImageView backButton;
    ProgressDialog loadingDialog;

    @Override
    public void onBackPressed() {
        // The main activity recorded position 6 before starting this screen; resetting it to 0
        // means later back presses there land on home.
        NavigationState.selectedPosition = 0;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_policy);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        loadingDialog = new ProgressDialog(KeypadPrivacyPolicyActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        loadingDialog.setMessage("Please wait...");
        // Back or a touch outside can close the dialog while the page is still loading.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        backButton = findViewById(R.id.fback);
        webView = findViewById(R.id.webView1);

        backButton.setOnClickListener(new BackButtonListener());
        webView.getSettings().setJavaScriptEnabled(true);


        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                // Dismisses the dialog that was shown before loadUrl, whichever of the two pages
                // was loaded.
                loadingDialog.dismiss();
                super.onPageFinished(view, url);
            }

            // This overload shows the error description as a short toast and leaves the dialog for
            // onPageFinished to close.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(KeypadPrivacyPolicyActivity.this, description, Toast.LENGTH_SHORT).show();
            }
        });
        NetworkChecker networkChecker = NetworkChecker.getInstance(getApplicationContext());
        if (networkChecker.isConnected(getApplicationContext())) {
            loadingDialog.show();
            try {

                webView.loadUrl("https://policy-site.example/privacy-policy.html");
            } catch (Exception e) {
                loadingDialog.dismiss();
            }
        } else {
            // Offline, the bundled asset page still loads behind the dialog, and a toast asks the
            // user to connect.
            loadingDialog.show();
            try {

                webView.loadUrl("file:///android_asset/Privacypolicy.html");
            } catch (Exception e) {
                loadingDialog.dismiss();
            }
            Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_LONG).show();
        }
    }

    class BackButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Goes through onBackPressed so the on-screen button also resets the position before
            // finishing.
            KeypadPrivacyPolicyActivity.this.onBackPressed();


        }
    }
}
