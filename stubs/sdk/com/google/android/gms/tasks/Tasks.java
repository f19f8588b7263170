// Stand-in for the Google Play services Tasks API (the Play services host app is not here): only the members the stand-ins and this app need.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Tasks {
    private Tasks() {
    }

    /** The result of a task; these tasks are complete when made. */
    public static <TResult> TResult await(Task<TResult> task) {
        return task.getResult();
    }

    /** A task already completed with the result; its listeners run on the main thread. */
    public static <TResult> Task<TResult> forResult(final TResult result) {
        return new Task<TResult>() {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public boolean isSuccessful() {
                return true;
            }

            @Override
            public TResult getResult() {
                return result;
            }

            @Override
            public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(result);
                    }
                });
                return this;
            }

            @Override
            public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
                final Task<TResult> task = this;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(task);
                    }
                });
                return this;
            }
        };
    }
}
