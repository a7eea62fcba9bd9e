/*
 * Base for the app's activities. onCreate sets the layout returned by setContentViewId, then calls
 * initData, initLayout and initListener in that order, so data objects exist before views are
 * found and views exist before listeners are wired. Each subclass is also the click listener for
 * its own views. Helpers cover the translucent status bar and its spacer view, fade-animated start
 * and finish, opening InfoActivity for a product, a product list that opens details on tap, and a
 * progress dialog.
 */
package com.eldera.android.dk.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.eldera.android.dk.activity.InfoActivity;
import com.eldera.android.dk.adapter.ProductLinearAdapter;
import com.eldera.android.dk.bean.ProductModel;
import com.qxq.base.adapter_base.OnRecyclerViewListener;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    protected Dialog dlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses set window flags such as the translucent status bar inside setContentViewId,
        // before the content is set.
        setContentView(setContentViewId());
        initData();
        initLayout();
        initListener();
    }

    protected abstract int setContentViewId();

    protected abstract void initData();

    protected abstract void initLayout();

    protected abstract void initListener();

    /**
     * 沉浸式状态栏,内容从状态栏下开始,由tc_view占位
     */
    protected void setTranslucentStatus() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public void setTcView(View tcView) {
        // getIdentifier returns 0 when the system has no status bar height resource, and the
        // spacer then gets height 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The existing layout params are changed in place; no new layout is requested here.
        tcView.getLayoutParams().height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * keys和values按下标一一对应,作为String参数传递
     */
    public void startAnimActivity(Class<?> cls, String[] keys, String[] values) {
        Intent intent = new Intent(this, cls);
        if (keys != null) {
            // values needs at least as many entries as keys. A null keys array sends no extras.
            for (int i = 0; i < keys.length; i++) {
                intent.putExtra(keys[i], values[i]);
            }
        }
        startActivity(intent);
        // The fade pair replaces the default transition; it has to come right after startActivity
        // or finish to take effect.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void backAnimActivity() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void skipInfo(ProductModel model) {
        // All five extras travel as strings; the numeric app_id 7, for example, becomes "7".
        startAnimActivity(InfoActivity.class, new String[]{"app_id", "logo", "name", "url", "intro"},
                new String[]{model.getApp_id() + "", model.getApp_icon(), model.getApp_title(), model.getApp_url(), model.getIntro()});
    }

    /**
     * 产品列表,点击产品打开详情
     */
    protected ProductLinearAdapter initProductList(RecyclerView recyclerView) {
        final ProductLinearAdapter adapter = new ProductLinearAdapter(this);
        adapter.setOnRecyclerViewListener(new OnRecyclerViewListener() {
            @Override
            public void onItemClick(View view, int position) {
                skipInfo(adapter.getItem(position));
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    protected void showLoadingDialog(Context context, String text) {
        // Shows an indeterminate, cancelable dialog with no title. The reference is kept in dlg so
        // a subclass can dismiss it later.
        dlg = ProgressDialog.show(context, null, text, true, true);
    }
}
