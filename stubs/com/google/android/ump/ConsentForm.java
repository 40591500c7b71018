// Stand-in for UMP's ConsentForm; the app uses only its dismissal listener.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
