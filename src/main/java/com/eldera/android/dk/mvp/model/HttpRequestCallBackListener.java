package com.eldera.android.dk.mvp.model;

/**
 * Callback for one HTTP request: an int type with the raw response on success, or an error text on
 * failure.
 */
public interface HttpRequestCallBackListener {
    void onComplete(int type, String response);

    void onFail(String error);
}
