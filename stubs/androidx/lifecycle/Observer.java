// Stand-in for androidx.lifecycle:lifecycle-livedata-core's Observer (not served for the JVM here).
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
