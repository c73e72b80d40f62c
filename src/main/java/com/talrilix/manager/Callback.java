/*
 * Receives an operation's outcome: an exception via onError, or typed data via onSuccess.
 */
package com.talrilix.manager;

public interface Callback<T> {

    void onError(Exception e);
    void onSuccess(T data);
}
