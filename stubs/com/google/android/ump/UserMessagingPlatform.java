// Stand-in for Google's User Messaging Platform (UMP, the consent service): consent is already obtained, so
// the consent form isn't needed and the privacy options form closes at once; both report no error, on the
// main thread.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation() {
            @Override
            public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                    OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
                // Params are ignored and onFailure never called here; UMP can fail the request and
                // report through it.
                new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
            }

            @Override
            public boolean canRequestAds() {
                return true;
            }

            @Override
            public int getConsentStatus() {
                return ConsentStatus.OBTAINED;
            }

            @Override
            public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
                return PrivacyOptionsRequirementStatus.REQUIRED;
            }
        };
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
