// Stand-in for Play services Tasks' Task (com.google.android.gms:play-services-tasks): the result of an
// asynchronous call, completed once with a result or an exception. Listeners run on the main thread, as the
// real ones added without an executor do, posted there even when the task is already complete.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    Task() {
    }

    synchronized void complete(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
        complete = true;
        for (Runnable action : waiting) post(action);
        waiting.clear();
    }

    private synchronized void whenComplete(Runnable action) {
        if (complete) post(action);
        else waiting.add(action);
    }

    private static void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized TResult getResult() {
        // A failed task throws IllegalStateException here. Play services throws
        // RuntimeExecutionException for that case, and IllegalStateException only while the task
        // is incomplete.
        if (!isSuccessful()) throw new IllegalStateException("Task has no result", exception);
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        whenComplete(() -> {
            if (exception == null) listener.onSuccess(result);
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        whenComplete(() -> {
            if (exception != null) listener.onFailure(exception);
        });
        return this;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        whenComplete(() -> listener.onComplete(this));
        return this;
    }

    /** The returned task completes as the task the continuation returns (or fails with what it throws). */
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(
            Continuation<TResult, Task<TContinuationResult>> continuation) {
        Task<TContinuationResult> next = new Task<>();
        whenComplete(() -> {
            Task<TContinuationResult> inner;
            try {
                inner = continuation.then(this);
            } catch (Exception e) {
                next.complete(null, e);
                return;
            }
            inner.whenComplete(() -> next.complete(inner.result, inner.exception));
        });
        return next;
    }
}
