/*
 * Shows a grid of apps of one type inside a single fragment container. initLayout reads typeName
 * and typeId from the Intent and builds the list address for ProductGridFragment. It registers the
 * activity with EventBus so that a posted BackEvent closes it on the main thread.
 */
package com.eldera.android.dk.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

import com.eldera.android.dk.R;
import com.eldera.android.dk.base.BaseActivity;
import com.eldera.android.dk.eventbean.BackEvent;
import com.eldera.android.dk.fragment.ProductGridFragment;
import com.eldera.android.dk.utils.AppManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListActivity extends BaseActivity {

    @Override
    protected int setContentViewId() {
        setTranslucentStatus();
        return R.layout.activity_fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initLayout() {
        ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        EventBus.getDefault().register(this);

        String typeName = getIntent().getStringExtra("typeName");
        String typeId = getIntent().getStringExtra("typeId");
        // With typeId 3, the address becomes /home/menu_app_list?type_id=3&page={page}, with the
        // {page} text passed on unchanged.
        Fragment fragment = ProductGridFragment.newInstance(1, "/home/menu_app_list?type_id=" + typeId + "&page={page}", typeName);
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, fragment).show(fragment).commit();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void back(BackEvent event) {
        backAnimActivity();
    }
}
