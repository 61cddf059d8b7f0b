// Stand-in for Google Mobile Ads (AdMob), an ad service that is not rebuilt here: initialisation completes,
// and every ad load fails, so the app's own self-hosted ads are shown instead.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
