/*
 * Reports whether the device has a connected active network, through one lazily created shared
 * instance.
 */
package easy.freekeyboard.odiakeyboard;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {
    private static NetworkChecker instance;

    // One instance is shared by every caller.
    public static synchronized NetworkChecker getInstance(Context context) {
        // getInstance is synchronized, so two first calls made at the same time still create a
        // single instance.
        if (instance == null) {
            instance = new NetworkChecker();
        }
        return instance;
    }

    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // When the system reports no active network, the result is false rather than an exception.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
