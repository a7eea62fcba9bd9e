// Stand-in for the com.qxq helper library (not served by any registry): download callback.
package com.qxq.download;

public interface OnDownLoadListener {
    void onSuccess(String json);

    void onFailure(String error);

    void onLoading(long total, long current);
}
