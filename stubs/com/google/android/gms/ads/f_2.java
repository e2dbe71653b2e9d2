// Stand-in for the Google Mobile Ads SDK's ad request, which is not served here. It carries
// nothing; a_2 is its builder.
package com.google.android.gms.ads;

public class f_2 {

    public static class a_2 {
        // Builds the request.
        public f_2 d() {
            return new f_2();
        }
    }
}
