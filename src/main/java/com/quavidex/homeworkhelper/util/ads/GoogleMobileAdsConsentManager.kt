package com.quavidex.homeworkhelper.util.ads

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/** Manages the consent information for Google Mobile Ads.  */
class GoogleMobileAdsConsentManager private constructor(context: Context) {
    val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    val canRequestAds: Boolean get() = consentInformation.canRequestAds()
    /**
     * Read once at construction, unlike canRequestAds, so it keeps the status from before any
     * later consent update.
     */
    val isGranted: Boolean = consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED

    val isPrivacyOptionsRequired: Boolean get() {
        return consentInformation.privacyOptionsRequirementStatus ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    }

    companion object {
        @Volatile
        private var instance: GoogleMobileAdsConsentManager? = null
        fun getInstance(context: Context): GoogleMobileAdsConsentManager {
            // Double-checked locking: the volatile read skips the lock once set, and the second
            // check inside stops two threads both creating an instance.
            return instance
                ?: synchronized(this) {
                    instance
                        ?: GoogleMobileAdsConsentManager(context).also { instance = it }
                }
        }
    }

    /** Requests the consent information and shows the consent form if it is required. */
    fun gatherConsent(activity: Activity, onConsentGatheringCompleteListener: OnConsentGatheringCompleteListener) {

        val debugSettings = ConsentDebugSettings.Builder(activity).apply {

            // Debug settings force EEA geography so the form appears on the listed test device;
            // other devices ignore them.
            setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)

            //hashed id of a test device
            addTestDeviceHashedId("69E9CD5C5B1584BCB578E0EA05984CDA")
        }.build()

        val params = ConsentRequestParameters.Builder().apply {
            setConsentDebugSettings(debugSettings)
        }.build()

        // Either path ends in exactly one consentGatheringComplete call: the form error or null on
        // success, or the update error.
        consentInformation.requestConsentInfoUpdate(activity, params,
            {
                // The form result, or null when ads can already be requested, goes to the listener
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                    onConsentGatheringCompleteListener.consentGatheringComplete(formError)
                }
            },
            { onConsentGatheringCompleteListener.consentGatheringComplete(it) }
        )
    }

    fun showPrivacyOptionsForm(
        activity: Activity,
        onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener,
    ) {
        // Meant for when isPrivacyOptionsRequired is true, letting the user change a choice
        // already made.
        UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener)
    }

    /** Functional interface for a callback when the gathering consent has completed.  */
    fun interface OnConsentGatheringCompleteListener {
        /**
         * @param error The consent gathering error, if there was one.
         */
        fun consentGatheringComplete(error: FormError?)
    }
}
