/*
 * A LiveData that hands each value over only once. setValue raises a shared pending flag, and
 * every observer is wrapped so that it forwards a value only after it wins a compare-and-set that
 * clears the flag.
 */
package com.gallaza.gallazaSdk.helpers;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Delivers each value once: an observer that starts later does not get it again.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<T> observer) {
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T value) {
                // Only the first wrapped observer to run after a setValue clears the flag. With
                // several observers, only one of them receives each value. A redelivery, such as
                // one after a lifecycle restart, finds the flag false and is dropped.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(value);
                }
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T value) {
        // The flag is set before super.setValue, because super dispatches at once to active
        // observers, and those must already see it true.
        pending.set(true);
        super.setValue(value);
    }
}
