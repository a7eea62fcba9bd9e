package com.eldera.android.dk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import stub.ApiServer;

/**
 * Starts the API stand-in with the tests' own data and drives the app's activities as it joins them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // frames run only as the clock advances, so the home tab's endless arrow animation lets the looper idle
        ShadowChoreographer.setPaused(true);
        AppApplication.searchAppList.clear();
        AppApplication.sortModelList1.clear();
        AppApplication.sortModelList2.clear();
        AppApplication.sortModelList3.clear();
        server = new ApiServer(RuntimeEnvironment.getApplication().getString(R.string.api_base), data().toString());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * 25 products of type 1 and 3 of type 2; product i has max_sum i * 1000 and rate_pass i.
     */
    protected static JSONObject data() throws JSONException {
        JSONArray products = new JSONArray();
        for (int i = 1; i <= 28; i++) {
            JSONObject p = new JSONObject().put("app_id", i).put("app_title", "产品" + i).put("app_icon", "")
                    .put("app_url", "http://127.0.0.1:18765/app/" + i).put("max_sum", String.valueOf(i * 1000))
                    .put("intro", "介绍" + i).put("intro2", "说明" + i).put("intro3", "详情" + i).put("rate_pass", i)
                    .put("app_opentime", "2026-01-01").put("app_hottag", "").put("type_id", i <= 25 ? "1" : "2");
            if (i <= 5) {
                p.put("new_day", 0).put("new_slot", i == 1 ? "10:00" : "20:00");
            } else if (i <= 8) {
                p.put("new_day", i == 8 ? -3 : -1);
            }
            products.put(p);
        }
        JSONObject sorts = new JSONObject()
                .put("integrate", new JSONArray("[{flag:'',desc:'综合排序'},{flag:'rate_pass',desc:'通过率最高'}]"))
                .put("amount", new JSONArray("[{flag:'',desc:'不限金额'},{flag:'0-5000',desc:'5000以下'}]"))
                .put("type", new JSONArray("[{flag:'1',desc:'信用贷'},{flag:'2',desc:'抵押贷'}]"));
        return new JSONObject().put("products", products).put("select", sorts)
                .put("scroll", new JSONArray("[{app_id:1,msg:'用户138****0001成功借款'},{app_id:2,msg:'用户139****0002成功借款'}]"))
                .put("change_app", new JSONArray("[3,4,5]")).put("app_list", new JSONArray("[1,2,3,4,5,6]"))
                .put("menu", new JSONArray("[{typeid:1,typename:'信用贷',typeicon:''},{typeid:2,typename:'抵押贷',typeicon:''}]"))
                .put("me_menu", new JSONArray("[{typeid:2,typename:'我的抵押贷',typeicon:''}]"))
                .put("article_list", new JSONArray("[{cnt_id:1,cnt_title:'公告一',href:'a'},{cnt_id:2,cnt_title:'公告二',href:'b'}]"))
                .put("files", new JSONObject().put("dk.apk", 20000));
    }

    /**
     * Idles the main looper, 20 ms of its clock a step, until the condition holds: 10 s at the most.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = new Date().getTime() + 10000;
        while (!condition.getAsBoolean() && new Date().getTime() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Checks that the activity started the expected one, and launches it with the intent it sent.
     */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(expected, intent);
    }

    /**
     * A finger pulls the view down by 400 px from near its top and lets go.
     */
    protected static void pull(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        int[] ys = {10, 30, 410, 410};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 50, ys[i], 0));
        }
    }

    /**
     * The texts of the shown TextViews under the view, in layout order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
