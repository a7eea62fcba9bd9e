/*
 * Shows the detail page for one app. initData reads the app's id, logo, name, web address and
 * intro from the launching Intent, and initLayout fills the header from them. initLayout also adds
 * five related-app icons when AppApplication.searchAppList holds at least five, and reports a
 * click_app statistic. The web view is built shortly afterwards through mInitHandler and loads the
 * app's address. When that page starts a download, the activity fetches an APK behind a progress
 * dialog and passes the saved file to the package installer. onDestroy drops the pending handler
 * message and destroys the web view.
 */
package com.eldera.android.dk.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.eldera.android.dk.AppApplication;
import com.eldera.android.dk.R;
import com.eldera.android.dk.base.BaseActivity;
import com.eldera.android.dk.bean.ProductModel;
import com.eldera.android.dk.login_share.QxqLoginShareCallBack;
import com.eldera.android.dk.login_share.QxqLoginShareUtil;
import com.eldera.android.dk.login_share.SHARE_TYPE;
import com.eldera.android.dk.utils.AppManager;
import com.eldera.android.dk.utils.Storage;
import com.eldera.android.dk.view.X5WebView;
import com.qxq.download.OnDownLoadListener;
import com.qxq.http.OnHttpCallBackListener;
import com.qxq.utils.QxqHttpUtil;
import com.qxq.utils.QxqToastUtil;
import com.qxq.utils.QxqUtils;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class InfoActivity extends BaseActivity {

    @BindView(R.id.webView1)
    ViewGroup mViewParent;
    @BindView(R.id.logo)
    CircleImageView iv_logo;
    @BindView(R.id.name)
    TextView tv_name;
    @BindView(R.id.more_product_layout)
    LinearLayout more_product_layout;
    /**
     * Icon size in pixels for the related-app row. The 80 is only a starting value, because
     * initData replaces it with a share of the screen width before addMoreProduct reads it.
     */
    private int more_image_w = 80;//更多相关产品宽高

    private String app_id;
    private String app_logo;
    private String app_name;
    private String app_url;
    private String intro;
    /**
     * Holds the application context, not the activity. That is why installApk has to add
     * FLAG_ACTIVITY_NEW_TASK before starting the installer through it.
     */
    private Context mContext;
    private X5WebView mWebView;
    /**
     * Always refers to the dialog of the most recent download, because showDownloadDialog replaces
     * it each time a download starts.
     */
    private ProgressDialog downloadDialog;
    public static final int MSG_INIT_UI = 0;
    /**
     * Created on the activity's main thread, so initWebView also runs there after the delayed
     * MSG_INIT_UI arrives.
     */
    private Handler mInitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT_UI:
                    initWebView();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected int setContentViewId() {
        setTranslucentStatus();
        return R.layout.activity_info;
    }

    @Override
    protected void initData() {
        // initLayout, statistics and the download callbacks all read the fields set here, so this
        // method must run before them.
        mContext = getApplicationContext();
        app_id = getIntent().getStringExtra("app_id");
        app_logo = getIntent().getStringExtra("logo");
        app_name = getIntent().getStringExtra("name");
        app_url = getIntent().getStringExtra("url");
        intro = getIntent().getStringExtra("intro");
        // Uses integer division, so a 1080-pixel-wide screen gives 1080 / 16 = 67 pixels per
        // related-app icon.
        more_image_w = QxqUtils.getWidth(mContext) / 16;
    }

    @Override
    protected void initLayout() {
        ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        setTcView(findViewById(R.id.tc_view));

        // Defers building the web view by 10 ms, so it runs after initLayout returns. If the
        // activity is destroyed first, onDestroy removes the message, and mWebView then stays
        // null.
        mInitHandler.sendEmptyMessageDelayed(MSG_INIT_UI, 10);
        // Sizes the logo as a square from the screen width; for example, 1080 / 14 = 77 pixels on
        // each side.
        iv_logo.getLayoutParams().width = QxqUtils.getWidth(mContext) / 14;
        iv_logo.getLayoutParams().height = QxqUtils.getWidth(mContext) / 14;
        Glide.with(mContext).load(app_logo).centerCrop().into(iv_logo);
        tv_name.setText(app_name);
        addMoreProduct();
        statistics("click_app");
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.share_btn).setOnClickListener(this);
        findViewById(R.id.more_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                backAnimActivity();
                break;
            case R.id.share_btn:
                // The shared link is share_domain followed by share?app_id= and the id, so an
                // app_id of 42 ends in share?app_id=42. The share outcome is ignored because all
                // four callbacks are empty.
                QxqLoginShareUtil.onBind(this).shareToUrl(SHARE_TYPE.WEIXIN, AppApplication.share_domain + "share?app_id=" + app_id, app_name, intro, app_logo, new QxqLoginShareCallBack() {
                    @Override
                    public void onError(String error) {

                    }

                    @Override
                    public void onCancel(String message) {

                    }

                    @Override
                    public void onStart(String message) {

                    }

                    @Override
                    public void onComplete(String json) {

                    }
                });
                break;
            case R.id.more_btn:
                // Opens the product list with select_index 0, regardless of which app is shown.
                Intent in = new Intent(getApplicationContext(), NewProductActivity.class);
                in.putExtra("select_index",0);
                startActivity(in);
                break;
        }
    }

    private void initWebView() {
        // Added to mViewParent at full size in both directions, so the page fills the container
        // bound to R.id.webView1.
        mWebView = new X5WebView(this, null);
        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every clicked link in this same view, and returning true stops the view
                // from handling the link another way.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes dlg, if set, once a page finishes. That includes the first load that
                // showLoadingDialog started at the end of initWebView.
                if (dlg != null) {
                    dlg.dismiss();
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                super.onShowCustomView(view, customViewCallback);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {

            }

            @Override
            public void onReceivedTitle(WebView view, String html_title) {// 获得网页的标题

                super.onReceivedTitle(view, html_title);

            }
        });
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                showDownloadDialog();
                // Keeps the dialog created for this download in a local variable. If a later
                // download replaces downloadDialog, onSuccess still checks the dialog this
                // download showed.
                final ProgressDialog dialog = downloadDialog;
                statistics("click_download");
                // The file is saved as app_name plus .apk in /dk/download. installApk rebuilds the
                // path from QxqUtils.getSDPath() plus the same folder and name, so these values
                // must change together. Two apps with the same name write to the same file.
                QxqHttpUtil.getInstance().downloadBuilder()
                        .setDownLoadUrl(url)
                        .setDownLoadFilePath("/dk/download")
                        .setDownLoadFileName(app_name + ".apk")
                        .setDownLoadListener(new OnDownLoadListener() {
                            @Override
                            public void onSuccess(String json) {
                                // A download whose own dialog was cancelled is not installed.
                                if (!dialog.isShowing()) {
                                    return;
                                }
                                if (downloadDialog != null) {
                                    downloadDialog.dismiss();
                                }
                                installApk(new File(QxqUtils.getSDPath() + "/dk/download", app_name + ".apk"));
                            }

                            @Override
                            public void onFailure(String error) {
                                // Shows the failure text from the download library to the user as
                                // a long toast.
                                QxqToastUtil.getInstance(mContext).showLongToast(error);
                                if (downloadDialog != null) {
                                    downloadDialog.dismiss();
                                }
                            }

                            @Override
                            public void onLoading(long total, long current) {
                                // Converts bytes to a percentage for the horizontal bar. For
                                // example, 512 of 2048 bytes gives 0.25 * 100 = 25.
                                int progress = (int) ((float) current / total * 100);
                                if (downloadDialog != null) {
                                    downloadDialog.setProgress(progress);
                                }
                            }
                        })
                        .startDownload();
            }
        });
        mWebView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setDomStorageEnabled(true);
        // 设置可以运行JS脚本
        webSetting.setJavaScriptEnabled(true);
        // Appends to the default user agent instead of replacing it, so the engine's own
        // identification stays in the string.
        webSetting.setUserAgentString(webSetting.getUserAgentString() + "dk");
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // 允许https页面加载http内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, lets an https page load http content. Older versions do not
            // take this call.
            webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        /**
         * 设置滚动条不显示
         */
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setHorizontalScrollBarEnabled(false);// 滚动条水平不显示
        mWebView.setVerticalScrollBarEnabled(false);

        /**
         * 设置是否自动加载图片资源
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 兼容4.4以上的版本
            webSetting.setLoadsImagesAutomatically(true);
        } else {
            webSetting.setLoadsImagesAutomatically(false);
        }
        // The loading dialog is shown right after loadUrl starts, and onPageFinished closes it.
        mWebView.loadUrl(app_url);
        showLoadingDialog(this, "加载中...");
    }

    private void statistics(String type) {
        // Each report posts the stored login_key as sign together with app_id to /statistics/
        // followed by type, for example /statistics/click_download. The reply and any error are
        // ignored.
        String sign = Storage.getString(mContext, "login_key");
        Map<String, String> map = new HashMap<>();
        map.put("sign", sign);
        map.put("app_id", app_id);
        QxqHttpUtil.getInstance().post("/statistics/" + type, map, new OnHttpCallBackListener() {
            @Override
            public void onComplete(String json) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void addMoreProduct() {
        // Adds all five icons or none: with four entries in searchAppList, the row stays empty,
        // and entries after the fifth are never shown.
        if (AppApplication.searchAppList.size() >= 5) {
            for (int i = 0; i < 5; i++) {
                ProductModel model = AppApplication.searchAppList.get(i);
                CircleImageView imageView = new CircleImageView(mContext);
                imageView.setBorderWidth(QxqUtils.dip2px(mContext, 1));
                imageView.setBorderColor(getResources().getColor(R.color.white));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(more_image_w, more_image_w);
                // A negative left margin of 5 dp on every icon but the first makes neighbours
                // overlap. The 1 dp white border keeps each circle distinct where they overlap.
                if (i > 0) {
                    params.setMargins(-QxqUtils.dip2px(mContext, 5), 0, 0, 0);
                }
                imageView.setLayoutParams(params);
                Glide.with(mContext).load(model.getApp_icon()).centerCrop().into(imageView);
                more_product_layout.addView(imageView);
            }
        }
    }

    private void showDownloadDialog() {
        downloadDialog = new ProgressDialog(this);
        downloadDialog.setTitle("正在下载" + app_name);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setCanceledOnTouchOutside(false);
        // Both cancelling and the button only close the dialog; the download keeps running. When
        // it finishes, onSuccess sees that its dialog is no longer showing and skips the install.
        downloadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
        downloadDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        downloadDialog.show();
    }

    /**
     * Does nothing if the file is missing, so a download that saved somewhere else fails silently.
     */
    private void installApk(File file) {
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //版本在7.0以上是不能直接通过uri访问的
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(mContext, "com.eldera.android.dk.fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            mContext.startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // The pending MSG_INIT_UI is removed before the view is destroyed, so initWebView cannot
        // run on a finished activity. mWebView is null if that message never ran.
        if (mInitHandler != null) {
            mInitHandler.removeCallbacksAndMessages(null);
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
