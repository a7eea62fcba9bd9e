/*
 * Shows one web page in an X5WebView with JavaScript on. The title comes from the app_name intent
 * extra and the address from app_url. Setting a WebViewClient keeps page navigation inside this
 * view. The back button closes the activity with a fade.
 */
package com.eldera.android.dk.activity;

import android.view.View;
import android.widget.TextView;

import com.eldera.android.dk.R;
import com.eldera.android.dk.base.BaseActivity;
import com.eldera.android.dk.view.X5WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebViewActivity extends BaseActivity {

    @Override
    protected int setContentViewId() {
        setTranslucentStatus();
        return R.layout.activity_web_view;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initLayout() {
        setTcView(findViewById(R.id.tc_view));
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("app_name"));
        X5WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("app_url"));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            backAnimActivity();
        }
    }
}
