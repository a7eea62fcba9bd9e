/*
 * Fetches product lists for the grid screen, either from a caller-supplied path (tag 0) or from a
 * sort query built from filter values and a page number (tag 1), and forwards errors as a bare
 * message.
 */
package com.eldera.android.dk.mvp.model;

import com.qxq.http.OnHttpCallBackListener;
import com.qxq.utils.QxqHttpUtil;

public class ProductGirdModel {

    /**
     * 根据分类获取产品列表
     */
    public void getList(String url, final HttpRequestCallBackListener listener){
        QxqHttpUtil.getInstance().get(url, new OnHttpCallBackListener() {
            @Override
            public void onComplete(String response) {
                listener.onComplete(0, response);
            }

            @Override
            public void onError(String message) {
                listener.onFail(message);
            }
        });
    }

    /**
     * 排序获取产品列表
     */
    public void getSortProductList(String integrate, String amount, String type, int page, final HttpRequestCallBackListener listener){
        // The format puts type before amount although the parameters list amount first; e.g.
        // integrate "1", amount "2", type "3", page 4 gives ?integrate=1&type=3&amount=2&page=4.
        String url = String.format("/loan/product?integrate=%s&type=%s&amount=%s&page=%d", integrate, type, amount, page);
        QxqHttpUtil.getInstance().get(url, new OnHttpCallBackListener() {
            @Override
            public void onComplete(String response) {
                listener.onComplete(1, response);
            }

            @Override
            public void onError(String message) {
                listener.onFail(message);
            }
        });
    }
}
