// Stand-in for androidx.lifecycle:lifecycle-livedata-core's LiveData, which no registry here serves for the
// JVM: a value holder whose observers hear each new value on the main thread while their lifecycle is at
// least STARTED (or always, for observeForever).
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {
    private static final Object NOT_SET = new Object();
    private static Handler mainHandler;

    private final Map<Observer<? super T>, LifecycleOwner> observers = new LinkedHashMap<>();
    private final Map<Observer<? super T>, Integer> delivered = new HashMap<>();
    private Object data = NOT_SET;
    private int version;
    private boolean active;

    public LiveData() {
    }

    public LiveData(T value) {
        data = value;
        version++;
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return data == NOT_SET ? null : (T) data;
    }

    public boolean isInitialized() {
        return data != NOT_SET;
    }

    /**
     * There is no main-thread check here. AndroidX throws when setValue is called off the main
     * thread.
     */
    protected void setValue(T value) {
        data = value;
        version++;
        dispatch();
    }

    protected void postValue(T value) {
        synchronized (LiveData.class) {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        }
        // Each post runs its own setValue, so every posted value reaches observers in turn.
        // AndroidX delivers only the last value posted before its task runs.
        mainHandler.post(() -> setValue(value));
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
        // Observing again with another owner replaces the owner here, where AndroidX throws.
        observers.put(observer, owner);
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) removeObserver(observer);
            else dispatch();
        });
        dispatch();
    }

    public void observeForever(Observer<? super T> observer) {
        observers.put(observer, null);
        dispatch();
    }

    public void removeObserver(Observer<? super T> observer) {
        observers.remove(observer);
        delivered.remove(observer);
        updateActive();
    }

    public boolean hasActiveObservers() {
        for (Observer<? super T> observer : observers.keySet()) {
            if (isActive(observer)) return true;
        }
        return false;
    }

    private boolean isActive(Observer<? super T> observer) {
        if (!observers.containsKey(observer)) return false;
        LifecycleOwner owner = observers.get(observer);
        return owner == null || owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    private void updateActive() {
        boolean nowActive = hasActiveObservers();
        if (nowActive == active) return;
        active = nowActive;
        if (nowActive) onActive();
        else onInactive();
    }

    @SuppressWarnings("unchecked")
    private void dispatch() {
        updateActive();
        if (data == NOT_SET) return;
        for (Observer<? super T> observer : new ArrayList<>(observers.keySet())) {
            Integer seen = delivered.get(observer);
            if (!isActive(observer) || (seen != null && seen == version)) continue;
            delivered.put(observer, version);
            observer.onChanged((T) data);
        }
    }
}
