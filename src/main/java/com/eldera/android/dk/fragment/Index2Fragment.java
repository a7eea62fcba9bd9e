/*
 * Shows a single title string in a TextView. newInstance stores the title in the fragment's
 * argument Bundle, and initLayout binds views with ButterKnife and then copies that argument into
 * the text view. Data loading, listeners and clicks are left empty.
 */
package com.eldera.android.dk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldera.android.dk.R;
import com.eldera.android.dk.base.BaseFragment;

public class Index2Fragment extends BaseFragment {

    @BindView(R.id.text)
    TextView text;

    public static Fragment newInstance(String title) {
        Fragment fragment = new Index2Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_index;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initLayout(View view) {
        ButterKnife.bind(this, view);
        // getArguments() is null unless the fragment was created through newInstance, so this line
        // depends on that factory.
        text.setText(getArguments().getString("title"));
    }

    @Override
    public void initListener(View view) {
    }

    @Override
    public void onClick(View v) {
    }
}
