/*
 * Checks the product page (InfoActivity), with its page load, APK download and share action, and
 * also the me tab's menu and help pages, against the stub server. openFirstRecommended stores a
 * login key, waits for the home list's six rows and clicks the first, so each InfoActivity test
 * starts on product 1. webView waits for the X5WebView to be placed in its container and returns
 * the platform WebView inside it. Robolectric's shadows can then report the last loaded URL and
 * call the download listener directly.
 */
package com.eldera.android.dk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.eldera.android.dk.activity.InfoActivity;
import com.eldera.android.dk.activity.ListActivity;
import com.eldera.android.dk.activity.MainActivity;
import com.eldera.android.dk.activity.WebViewActivity;
import com.eldera.android.dk.utils.Storage;
import com.eldera.android.dk.view.X5WebView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InfoMeTest extends AppTestBase {

    /**
     * This application serves as the Storage context and as the place where activities started
     * from application context are read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private InfoActivity openFirstRecommended() {
        Storage.saveString(app, "login_key", "key");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 6);
        list.getChildAt(0).performClick();
        return follow(main, InfoActivity.class);
    }

    /**
     * The container must end up with exactly one child, an X5WebView, and its getView() result is
     * cast to the platform WebView.
     */
    private static WebView webView(ViewGroup parent) {
        waitFor(() -> parent.getChildCount() == 1);
        return (WebView) ((X5WebView) parent.getChildAt(0)).getView();
    }

    @Test
    public void productPageShowsProduct_loadsUrl_countsClick_andShowsMore() {
        InfoActivity info = openFirstRecommended();
        assertEquals("产品1", ((TextView) info.findViewById(R.id.name)).getText().toString());
        WebView web = webView((ViewGroup) info.findViewById(R.id.webView1));
        assertEquals("http://127.0.0.1:18765/app/1", shadowOf(web).getLastLoadedUrl());
        // Opening the page must record exactly one click_app statistic for product 1 on the
        // server.
        waitFor(() -> server.statistics("click_app", "1") == 1);
        assertEquals(5, ((ViewGroup) info.findViewById(R.id.more_product_layout)).getChildCount());
        info.findViewById(R.id.more_btn).performClick();
        // more_btn must start an activity with select_index 0, and back_btn must finish the page.
        assertEquals(0, shadowOf(app).getNextStartedActivity().getIntExtra("select_index", -1));
        info.findViewById(R.id.back_btn).performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void downloadSavesApk_countsIt_andStartsInstall_orToastsFailure_orStopsWhenCancelled() {
        InfoActivity info = openFirstRecommended();
        WebView web = webView((ViewGroup) info.findViewById(R.id.webView1));
        // The target file lies under external storage in dk/download and is named after the
        // product title.
        File apk = new File(Environment.getExternalStorageDirectory(), "dk/download/产品1.apk");
        // A URL the stub answers with 404 must end in a failure toast that carries the status, and
        // no file may be left.
        shadowOf(web).getDownloadListener().onDownloadStart("http://127.0.0.1:18765/download/none.apk", "", "", "", 0);
        waitFor(() -> "下载失败: HTTP 404".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(apk.exists());

        // The size passed is 20000 bytes. After the dialog's negative button is pressed, the
        // dialog must close, and the file must still reach 20000 bytes.
        shadowOf(web).getDownloadListener().onDownloadStart("http://127.0.0.1:18765/download/dk.apk", "", "", "", 20000);
        ProgressDialog cancelled = (ProgressDialog) ShadowDialog.getLatestDialog();
        cancelled.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !cancelled.isShowing() && apk.length() == 20000);

        shadowOf(web).getDownloadListener().onDownloadStart("http://127.0.0.1:18765/download/dk.apk", "", "", "", 20000);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("正在下载产品1", shadowOf(dialog).getTitle().toString());
        waitFor(() -> !dialog.isShowing());
        // A finished download ends at progress 100 with the full 20000 bytes. click_download
        // counts 3, one for each of the three starts, the failed and the cancelled one included.
        assertEquals(100, dialog.getProgress());
        assertEquals(20000, apk.length());
        assertEquals(3, server.statistics("click_download", "1"));
        // Exactly one activity is started: the install view for the APK, with the file name
        // percent-encoded in the provider URI. The failed and cancelled downloads start nothing.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.eldera.android.dk.fileprovider/download/%E4%BA%A7%E5%93%811.apk", install.getData().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void shareSendsPageToWechat_orStaysWithoutIt() {
        InfoActivity info = openFirstRecommended();
        // While no package named com.tencent.mm is installed, share starts nothing and the page
        // stays open.
        info.findViewById(R.id.share_btn).performClick();
        assertNull(shadowOf(info).getNextStartedActivity());
        assertFalse(info.isFinishing());

        // Once a package with that name is installed, share must send that package the share URL,
        // title and intro of product 1 in its extras.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        info.findViewById(R.id.share_btn).performClick();
        Intent sent = shadowOf(info).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("http://127.0.0.1:18765/share?app_id=1", sent.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("产品1", sent.getStringExtra("_wxobject_title"));
        assertEquals("介绍1", sent.getStringExtra("_wxobject_description"));
    }

    @Test
    public void meMenuOpensList_andHelpPagesOpenWebView() {
        Storage.saveString(app, "login_key", "key");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tab_me).performClick();
        ViewGroup menu = (ViewGroup) main.findViewById(R.id.me_types_layout);
        // The me menu must hold a single entry, which opens ListActivity with its own name and the
        // type id "2".
        waitFor(() -> menu.getChildCount() == 1);
        menu.getChildAt(0).performClick();
        ListActivity list = follow(main, ListActivity.class);
        assertEquals("我的抵押贷", list.getIntent().getStringExtra("typeName"));
        assertEquals("2", list.getIntent().getStringExtra("typeId"));

        // swhz_btn and cjwt_btn both open WebViewActivity. The second must show its title and load
        // the help page into the X5WebView's inner WebView.
        main.findViewById(R.id.swhz_btn).performClick();
        assertEquals("http://127.0.0.1:18765/aboutus", follow(main, WebViewActivity.class).getIntent().getStringExtra("app_url"));
        main.findViewById(R.id.cjwt_btn).performClick();
        WebViewActivity page = follow(main, WebViewActivity.class);
        assertEquals("常见问题", ((TextView) page.findViewById(R.id.title)).getText().toString());
        X5WebView web = (X5WebView) page.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1:18765/help/center", shadowOf((WebView) web.getView()).getLastLoadedUrl());
    }
}
