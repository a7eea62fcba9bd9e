// Stand-in for the com.qxq helper library (not served by any registry): HTTP callback.
package com.qxq.http;

public interface OnHttpCallBackListener {
    void onComplete(String response);

    void onError(String message);
}
