/*
 * Holds app-wide state in static fields: two domain strings, the recommended products that search
 * reads, and three sort option lists. onCreate fills the domains from string resources and gives
 * the shared HTTP utility its API base URL, which happens before any activity starts.
 */
package com.eldera.android.dk;

import android.app.Application;

import com.eldera.android.dk.bean.ProductModel;
import com.eldera.android.dk.bean.SortModel;
import com.qxq.utils.QxqHttpUtil;

import java.util.ArrayList;
import java.util.List;

public class AppApplication extends Application {

    /**
     * Both domains stay empty strings until onCreate has run.
     */
    public static String share_domain = "";
    public static String web_domain = "";
    //首页推荐的产品,搜索和更多产品使用
    public static List<ProductModel> searchAppList = new ArrayList<>();
    //排序选项
    public static List<SortModel> sortModelList1 = new ArrayList<>();
    public static List<SortModel> sortModelList2 = new ArrayList<>();
    public static List<SortModel> sortModelList3 = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        share_domain = getString(R.string.share_domain);
        web_domain = getString(R.string.web_domain);
        QxqHttpUtil.getInstance().setBaseUrl(getString(R.string.api_base));
    }
}
