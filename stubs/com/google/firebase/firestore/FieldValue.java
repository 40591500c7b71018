// Stand-in for Cloud Firestore's FieldValue; increment() is the only one the app uses: written to a field,
// it adds to the number there (a missing field counts as 0).
package com.google.firebase.firestore;

public final class FieldValue {
    final long increment;

    private FieldValue(long increment) {
        this.increment = increment;
    }

    public static FieldValue increment(long l) {
        return new FieldValue(l);
    }
}
