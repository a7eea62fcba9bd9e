/*
 * Issues the home screen's HTTP requests through the shared QxqHttpUtil instance and forwards each
 * outcome to one HttpRequestCallBackListener. Each success is passed on with a fixed integer tag,
 * from 0 for the scroll list up to 7 for articles, so a single listener can tell the replies
 * apart. That listener's onComplete must branch on these same numbers. Errors are forwarded as the
 * message alone with no tag, so the listener cannot tell which request failed. Only getScrollList
 * posts a form map; the rest use GET, with any parameters written into the path.
 */
package com.eldera.android.dk.mvp.model;

import com.qxq.http.OnHttpCallBackListener;
import com.qxq.utils.QxqHttpUtil;

import java.util.HashMap;
import java.util.Map;

public class IndexFragmentModel {

    /**
     * 获取首页轮播数据
     */
    public void getScrollList(String sign, final HttpRequestCallBackListener listener){
        Map<String, String> map = new HashMap<>();
        // The caller's sign is the only form field sent with this POST.
        map.put("sign", sign);
        QxqHttpUtil.getInstance().post("/home/scroll", map, new OnHttpCallBackListener() {
            @Override
            public void onComplete(String response) {
                // Tag 0 selects the carousel branch in the listener.
                listener.onComplete(0, response);
            }

            @Override
            public void onError(String message) {
                listener.onFail(message);
            }
        });
    }

    /**
     * 首页极速兑换数据
     */
    public void getExchangeList(final HttpRequestCallBackListener listener){
        QxqHttpUtil.getInstance().get("/home/change_app", new OnHttpCallBackListener() {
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

    /**
     * 首页分类列表
     */
    public void getTypeList(final HttpRequestCallBackListener listener){
        QxqHttpUtil.getInstance().get("/home/menu", new OnHttpCallBackListener() {
            @Override
            public void onComplete(String response) {
                listener.onComplete(2, response);
            }

            @Override
            public void onError(String message) {
                listener.onFail(message);
            }
        });
    }

    /**
     * 首页精品推荐列表
     */
    public void getList(final HttpRequestCallBackListener listener){
        QxqHttpUtil.getInstance().get("/home/app_list", new OnHttpCallBackListener() {
            @Override
            public void onComplete(String response) {
                listener.onComplete(3, response);
            }

            @Override
            public void onError(String message) {
                listener.onFail(message);
            }
        });
    }

    /**
     * 获取排序信息
     */
    public void getSortList(final HttpRequestCallBackListener listener){
        // Tag 4 makes the listener refill shared sort option lists instead of calling a view.
        QxqHttpUtil.getInstance().get("/loan/select", new OnHttpCallBackListener() {
            @Override
            public void onComplete(String response) {
                listener.onComplete(4, response);
            }

            @Override
            public void onError(String message) {
                listener.onFail(message);
            }
        });
    }

    /**
     * 获取手机验证码
     */
    public void getYzm(String phone, final HttpRequestCallBackListener listener){
        // The phone number is concatenated into the query string exactly as passed; a success is
        // tagged 5.
        QxqHttpUtil.getInstance().get("/login/sms_code?mobile=" + phone, new OnHttpCallBackListener() {
            @Override
            public void onComplete(String response) {
                listener.onComplete(5, response);
            }

            @Override
            public void onError(String message) {
                listener.onFail(message);
            }
        });
    }

    /**
     * Sends phone, code and channel name as query parameters of a GET. A reply is tagged 6 even
     * when login is refused, and the listener decides from the body's code field whether it
     * succeeded.
     */
    public void login(String phone, String verifyCode, String channelName, final HttpRequestCallBackListener listener){
        QxqHttpUtil.getInstance().get("/login?mobile=" + phone + "&code=" + verifyCode + "&channel_name=" + channelName, new OnHttpCallBackListener() {
            @Override
            public void onComplete(String response) {
                listener.onComplete(6, response);
            }

            @Override
            public void onError(String message) {
                listener.onFail(message);
            }
        });
    }

    /**
     * Fetches the article list; a success is tagged 7.
     */
    public void getNews(final HttpRequestCallBackListener listener){
        QxqHttpUtil.getInstance().get("/home/article_list", new OnHttpCallBackListener() {
            @Override
            public void onComplete(String response) {
                listener.onComplete(7, response);
            }

            @Override
            public void onError(String message) {
                listener.onFail(message);
            }
        });
    }
}
