// Stand-in for the Google Mobile Ads SDK's load error, which is not served here. The stand-in
// never fails to load, so it carries nothing.
package com.google.android.gms.ads;

public class n {
}
