// Stand-in for Google Mobile Ads' InterstitialAd (the ad service's interstitial): loading succeeds, the
// callback hearing it on the main thread; show() reports the ad shown and then dismissed through the
// FullScreenContentCallback, on the main thread. Stand-in only: getShownCount() tells tests how many
// interstitials were shown under the current Application (android.app.ActivityThread.currentApplication()),
// so each Robolectric test, which creates a fresh Application, counts from 0.
package com.google.android.gms.ads.interstitial;

import android.app.ActivityThread;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private static Application countedFor;
    private static int shownCount;

    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    /** Stand-in only: interstitials shown under the current Application. */
    public static synchronized int getShownCount() {
        return countedFor == ActivityThread.currentApplication() ? shownCount : 0;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        synchronized (InterstitialAd.class) {
            // This is counted before the callback check, so a show without a callback counts too.
            // Under a new Application getShownCount() reads 0, so the count restarts at 1.
            shownCount = getShownCount() + 1;
            countedFor = ActivityThread.currentApplication();
        }
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        });
    }
}
