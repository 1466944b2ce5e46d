// Stand-in for the mobile ads SDK, which no registry here serves: no ad server, no network.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
