/*
 * Hosts three bottom tabs: the home fragment, a product grid fed from the /loan/product path with
 * a {page} placeholder, and the user page. BaseActivity.onCreate runs initData, initLayout and
 * initListener in that order, so the fragments exist before the first selectTab and the tab views
 * exist before their listeners are set. selectTab adds a fragment on its first use and afterwards
 * only shows or hides it, so each tab keeps its state. A SkipMoreEvent posted on the EventBus
 * switches to the product tab.
 */
package com.eldera.android.dk.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.eldera.android.dk.R;
import com.eldera.android.dk.base.BaseActivity;
import com.eldera.android.dk.eventbean.SkipMoreEvent;
import com.eldera.android.dk.fragment.IndexFragment;
import com.eldera.android.dk.fragment.MeFragment;
import com.eldera.android.dk.fragment.ProductGridFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    private Fragment[] fragments;
    private TextView[] tabs;

    @Override
    protected int setContentViewId() {
        setTranslucentStatus();
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        // Index 1 must stay the product tab, because skipMore selects it by number. This array and
        // tabs are walked with the same index, so both need the same length and order.
        fragments = new Fragment[]{IndexFragment.newInstance(),
                ProductGridFragment.newInstance(0, "/loan/product?integrate=&type=&amount=&page={page}", "贷款大全"),
                MeFragment.newInstance()};
    }

    @Override
    protected void initLayout() {
        // Registered here and unregistered in onDestroy, so skipMore gets events only while this
        // activity exists.
        EventBus.getDefault().register(this);
        tabs = new TextView[]{findViewById(R.id.tab_index), findViewById(R.id.tab_product),
                findViewById(R.id.tab_me)};
        selectTab(0);
    }

    @Override
    protected void initListener() {
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                selectTab(i);
            }
        }
    }

    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                // A fragment is added only on its first selection; later switches just show or
                // hide it, which keeps its view and data.
                if (!fragments[i].isAdded()) {
                    transaction.add(R.id.main_layout, fragments[i]);
                }
                transaction.show(fragments[i]);
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.colorPrimary : R.color.black));
        }
        // commitNow applies the transaction at once, so the chosen fragment is attached and shown
        // when selectTab returns.
        transaction.commitNow();
    }

    //首页更多跳到贷款大全
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void skipMore(SkipMoreEvent event) {
        selectTab(1);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
