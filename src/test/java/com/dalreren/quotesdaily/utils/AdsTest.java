/*
 * Robolectric tests of AdAdmob, which keeps its ad settings in static fields and lists filled from
 * a JSON ad list. The tests pass ADS straight to retrieveData.onPostExecute instead of fetching
 * it. The After step empties those statics because they outlive the activity and would carry one
 * test's ads into the next. Fullscreen ads are counted through setCount_Ads and getCount_Ads.
 */
package com.dalreren.quotesdaily.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.RelativeLayout;

import com.dalreren.quotesdaily.AppHost;
import com.dalreren.quotesdaily.MainActivity;
import com.dalreren.quotesdaily.R;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Each entry's url holds the value for its ad_type: a click target, a unit id, the admode or
     * adfrequency value as text, or a link. img_path holds the image for banner and popup and the
     * label for marketing.
     */
    private static final String ADS = "["
            + "{\"ad_type\":\"banner\",\"url\":\"https://shop.example/banner\",\"img_path\":\"file:///banner.png\"},"
            + "{\"ad_type\":\"popup\",\"url\":\"https://shop.example/popup\",\"img_path\":\"file:///popup.png\"},"
            + "{\"ad_type\":\"admob_banner\",\"url\":\"banner-unit\",\"img_path\":\"\"},"
            + "{\"ad_type\":\"admob_interstitial\",\"url\":\"interstitial-unit\",\"img_path\":\"\"},"
            + "{\"ad_type\":\"admode\",\"url\":\"0\",\"img_path\":\"\"},"
            + "{\"ad_type\":\"adfrequency\",\"url\":\"2\",\"img_path\":\"\"},"
            + "{\"ad_type\":\"link\",\"url\":\"https://shop.example/link\",\"img_path\":\"\"},"
            + "{\"ad_type\":\"marketing\",\"url\":\"https://shop.example/offer\",\"img_path\":\"Offer\"}]";

    private MainActivity activity;

    @Before
    public void setUp() {
        activity = AppHost.start().get();
    }

    @After
    public void forgetAds() {
        AdAdmob.BANNER_ID = null;
        AdAdmob.INTERSTITIAL_ID = null;
        AdAdmob.imageBannerURLList.clear();
        AdAdmob.redirectBannerURLList.clear();
        AdAdmob.imagePopUpURLList.clear();
        AdAdmob.redirectPopUpURLList.clear();
    }

    @Test
    public void adListFillsListsAndFieldsOrFallsBackToThePreviousOne() {
        // onPostExecute is called directly on the test thread, with the JSON standing as the fetch
        // result.
        new AdAdmob.retrieveData(activity).onPostExecute(ADS);
        assertEquals("file:///banner.png", AdAdmob.imageBannerURLList.get(0));
        assertEquals("https://shop.example/banner", AdAdmob.redirectBannerURLList.get(0));
        assertEquals("file:///popup.png", AdAdmob.imagePopUpURLList.get(0));
        assertEquals("https://shop.example/popup", AdAdmob.redirectPopUpURLList.get(0));
        assertEquals("banner-unit", AdAdmob.BANNER_ID);
        assertEquals("interstitial-unit", AdAdmob.INTERSTITIAL_ID);
        assertEquals("https://shop.example/link", MainActivity.LINK);
        assertEquals("https://shop.example/offer", MainActivity.MARKETING);
        assertEquals("Offer", MainActivity.MARKETING_TXT);

        // A list that can't be read: the one stored by the last fetch is used
        forgetAds();
        new AdAdmob.retrieveData(activity).onPostExecute(null);
        assertEquals("banner-unit", AdAdmob.BANNER_ID);

        // A failed fetch gives an empty list: the stored one stays and is read
        forgetAds();
        // An empty string takes the same path through the stored list as null.
        new AdAdmob.retrieveData(activity).onPostExecute("");
        new AdAdmob.retrieveData(activity).onPostExecute("");
        assertEquals("banner-unit", AdAdmob.BANNER_ID);
        // Each fetch replaces the lists
        assertEquals(1, AdAdmob.imageBannerURLList.size());
    }

    @Test
    public void adsStartOnceTheAdListIsIn() {
        new AdAdmob.retrieveData(activity).onPostExecute(ADS);
        forgetAds();
        // Fixes the starting count at 2, so the drop to 1 below can be checked.
        AdAdmob.setCount_Ads(activity, 2);
        List<Runnable> fetches = new ArrayList<>();
        // AsyncTask work now goes into this list instead of running, so the test decides when the
        // start's fetch finishes.
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);

        // The start's fetch is slow: the fullscreen ad is not counted yet
        AppHost.runFor(Duration.ofSeconds(2));
        // After two seconds, exactly one fetch is queued.
        assertEquals(1, fetches.size());
        assertEquals(2, AdAdmob.getCount_Ads(activity));

        // It fails, and the stored list is read before the ad is counted
        fetches.get(0).run();
        // The count drops from 2 to 1 only after the queued fetch runs. INTERSTITIAL_ID then comes
        // from the list stored by the first call.
        AppHost.waitFor(() -> AdAdmob.getCount_Ads(activity) == 1);
        assertEquals("interstitial-unit", AdAdmob.INTERSTITIAL_ID);
    }

    @Test
    public void adModeOneStartsBannerAndFullscreenAds() {
        // The replace changes the admode url from 0 to 1.
        new AdAdmob.retrieveData(activity).onPostExecute(ADS.replace("\"url\":\"0\"", "\"url\":\"1\""));
        RelativeLayout banner = activity.findViewById(R.id.banner);
        AdAdmob.setCount_Ads(activity, 1);
        // In mode 1 the constructor adds an AdView to the banner layout and counts a fullscreen
        // ad, taking the count from 1 to 2.
        new AdAdmob(activity, AdAdmob.DEFAULT_ADS);
        assertTrue(banner.getChildAt(banner.getChildCount() - 1) instanceof AdView);
        assertEquals(2, AdAdmob.getCount_Ads(activity));
    }

    @Test
    public void everySecondStartShowsTheSelfHostedPopupAfterAdMobFails() {
        new AdAdmob.retrieveData(activity).onPostExecute(ADS);
        // popupWindow is static, so it is cleared here for the null check below.
        AdAdmob.popupWindow = null;
        AdAdmob.setCount_Ads(activity, 1);

        AdAdmob.FullscreenAd_Counter(activity);
        // A condition that is always true just idles the looper once.
        AppHost.waitFor(() -> true);
        assertNull(AdAdmob.popupWindow);

        // On the second call the popup with imgTest2 appears, and the count ends back at 1.
        AdAdmob.FullscreenAd_Counter(activity);
        AppHost.waitFor(() -> AdAdmob.popupWindow != null);
        assertTrue(AdAdmob.popupWindow.isShowing());
        assertNotNull(AdAdmob.popupWindow.getContentView().findViewById(R.id.imgTest2));
        assertEquals(1, AdAdmob.getCount_Ads(activity));
    }

    @Test
    public void fullscreenAdWithNoUnitIdLoadsNothing() {
        // No ad list is fed in this test, so the unit ids are null after the After step of earlier
        // tests.
        new AdAdmob(activity, AdAdmob.REWARD_ADS).FullscreenAd(activity);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void bannerFallsBackToTheSelfHostedImage() {
        new AdAdmob.retrieveData(activity).onPostExecute(ADS);
        RelativeLayout banner = activity.findViewById(R.id.banner);
        // An AdView is added to the banner first. imgTest becomes clickable once the self-hosted
        // image takes over.
        new AdAdmob(activity, AdAdmob.BANNER_ADS);
        assertTrue(banner.getChildAt(banner.getChildCount() - 1) instanceof AdView);

        AppHost.waitFor(() -> activity.findViewById(R.id.imgTest).hasOnClickListeners());
        activity.findViewById(R.id.imgTest).performClick();
        // The click opens the banner's redirect url from ADS.
        assertEquals("https://shop.example/banner", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
