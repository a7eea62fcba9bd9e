/*
 * Base for the app's fragments, following BaseActivity. onCreateView inflates the layout from
 * setContentView, then runs initData, initLayout and initListener on the new view before returning
 * it. The status bar, navigation and product detail helpers forward to the host activity, which
 * therefore has to be a BaseActivity.
 */
package com.eldera.android.dk.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldera.android.dk.bean.ProductModel;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves adding the view to the container to the fragment manager.
        View view = inflater.inflate(setContentView(), container, false);
        initData();
        initLayout(view);
        initListener(view);
        return view;
    }

    protected abstract int setContentView();

    protected abstract void initData();

    public abstract void initLayout(View view);

    public abstract void initListener(View view);

    private BaseActivity getBaseActivity() {
        // The cast fails for any host that is not a BaseActivity.
        return (BaseActivity) getActivity();
    }

    protected void setTcView(View tcView) {
        getBaseActivity().setTcView(tcView);
    }

    protected void startAnimActivity(Class<?> cls, String[] keys, String[] values) {
        getBaseActivity().startAnimActivity(cls, keys, values);
    }

    protected void skipInfo(ProductModel model) {
        getBaseActivity().skipInfo(model);
    }
}
