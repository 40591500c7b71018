// Stand-in for Google Mobile Ads' AppOpenAd (the ad service's app-open ad): loading succeeds, the callback
// hearing it on the main thread; show() reports the ad shown and then dismissed through the
// FullScreenContentCallback, on the main thread.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private FullScreenContentCallback fullScreenContentCallback;

    private AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
            AppOpenAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new AppOpenAd()));
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        // With no callback nothing is posted at all; a real ad still shows without one.
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        });
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
