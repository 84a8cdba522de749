// Stand-in for the Google Mobile Ads request, which needs Google's ad servers: carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
