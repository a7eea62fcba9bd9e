package com.eldera.android.dk.login_share;

/**
 * QxqLoginShareUtil reports through onStart, then onComplete or onError, and never calls onCancel.
 */
public interface QxqLoginShareCallBack {
    void onError(String error);

    void onCancel(String message);

    void onStart(String message);

    void onComplete(String json);
}
