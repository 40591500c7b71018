// Stand-in for Google Mobile Ads' InitializationStatus (the real one lists mediation adapters' states; the
// app reads nothing from it).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
