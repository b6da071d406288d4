/*
 * Receives an upload's integer progress, error message or success.
 */
package com.selvaren.lightersimulatorwithconcertmode.serverside;

public interface UploadCallback {
    void onProgress(int p0);

    void onError(String p0);

    void onSuccess();
}
