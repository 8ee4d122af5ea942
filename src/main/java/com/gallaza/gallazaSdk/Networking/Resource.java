/*
 * Immutable result wrapper built only through its static factories. loading and success carry
 * data, and each error overload fills exactly one cause field and leaves the rest null. Readers
 * check status first, then read the field that status fills.
 */
package com.gallaza.gallazaSdk.Networking;

import android.support.annotation.Nullable;

import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError;

/**
 * A value with its loading state. An error keeps whichever cause it was given: a message, the
 * SDK's error or a Throwable.
 */
public class Resource<T> {

    public final Status status;

    @Nullable
    public final T data;

    @Nullable
    public final String message;

    @Nullable
    public final GallazaError error;

    @Nullable
    public final Throwable throwable;

    /**
     * Private, so every instance comes from a factory and an error never carries data.
     */
    private Resource(Status status, @Nullable T data, @Nullable String message, @Nullable GallazaError error, @Nullable Throwable throwable) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.error = error;
        this.throwable = throwable;
    }

    public static <T> Resource<T> loading(@Nullable T data) {
        return new Resource<>(Status.LOADING, data, null, null, null);
    }

    public static <T> Resource<T> success(@Nullable T data) {
        return new Resource<>(Status.SUCCESS, data, null, null, null);
    }

    /**
     * A bare null argument matches all three error overloads and does not compile, so cast it to
     * choose one.
     */
    public static <T> Resource<T> error(@Nullable String message) {
        return new Resource<>(Status.ERROR, null, message, null, null);
    }

    public static <T> Resource<T> error(GallazaError error) {
        return new Resource<>(Status.ERROR, null, null, error, null);
    }

    public static <T> Resource<T> error(Throwable throwable) {
        return new Resource<>(Status.ERROR, null, null, null, throwable);
    }
}
