// Stand-in for UMP's ConsentInformation: the user's consent status (see UserMessagingPlatform).
package com.google.android.ump;

import android.app.Activity;

public interface ConsentInformation {
    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onConsentInfoUpdateSuccessListener,
            OnConsentInfoUpdateFailureListener onConsentInfoUpdateFailureListener);

    boolean canRequestAds();

    int getConsentStatus();

    PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus();

    /**
     * Only OBTAINED (3) is defined here; the library also has UNKNOWN, NOT_REQUIRED and REQUIRED.
     */
    @interface ConsentStatus {
        int OBTAINED = 3;
    }

    /**
     * The library's enum also has UNKNOWN and NOT_REQUIRED.
     */
    enum PrivacyOptionsRequirementStatus {
        REQUIRED
    }

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
