/*
 * Shares a web page link into a WeChat chat through the WeChat open SDK, using the app id from
 * string resources. onBind wraps an activity, and shareToUrl builds the request and reports each
 * stage to the callback.
 */
package com.eldera.android.dk.login_share;

import android.app.Activity;

import com.eldera.android.dk.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 通过微信SDK分享网页
 */
public class QxqLoginShareUtil {

    private Activity activity;

    private QxqLoginShareUtil(Activity activity) {
        this.activity = activity;
    }

    public static QxqLoginShareUtil onBind(Activity activity) {
        return new QxqLoginShareUtil(activity);
    }

    public void shareToUrl(SHARE_TYPE type, String url, String title, String text, String imageUrl, QxqLoginShareCallBack callBack) {
        String appId = activity.getString(R.string.wx_app_id);
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, false);
        // Without WeChat installed, only onError runs and onStart is never called.
        if (!api.isWXAppInstalled()) {
            callBack.onError("您还没有安装微信");
            return;
        }
        api.registerApp(appId);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction string.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        callBack.onStart(type.name());
        // A true result only means the request was handed to WeChat, so onComplete receives the
        // url before the user has finished sharing.
        if (api.sendReq(req)) {
            callBack.onComplete(url);
        } else {
            callBack.onError("分享失败");
        }
    }
}
