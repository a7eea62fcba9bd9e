package com.eldera.android.dk.login_share;

/**
 * WEIXIN is the only share target, and its name is what onStart receives.
 */
public enum SHARE_TYPE {
    WEIXIN
}
