/*
 * Fetches new product data from one endpoint and hands the body to the listener tagged with the
 * caller's own type, so one request can feed views that read different parts of the reply.
 */
package com.eldera.android.dk.mvp.model;

import com.qxq.http.OnHttpCallBackListener;
import com.qxq.utils.QxqHttpUtil;

public class NewProductModel {

    /**
     * 获取新品数据
     */
    public void getList(final int type, final HttpRequestCallBackListener listener){
        QxqHttpUtil.getInstance().get("/home/new_app", new OnHttpCallBackListener() {
            @Override
            public void onComplete(String response) {
                listener.onComplete(type, response);
            }

            @Override
            public void onError(String message) {
                listener.onFail(message);
            }
        });
    }
}
