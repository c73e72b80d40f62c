/*
 * Declares a single no-argument callback for reporting a connection timeout.
 */
package com.talrilix.api;

public interface OnConnectionTimeoutListener {

    void onConnectionTimeout();
}
