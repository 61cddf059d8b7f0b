// Stand-in for AdMob's AdSize (see MobileAds).
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Holds no size, unlike AdMob's 320x50 banner.
     */
    public static final AdSize BANNER = new AdSize();
}
