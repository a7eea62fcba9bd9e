package com.eldera.android.dk.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldera.android.dk.R;
import com.eldera.android.dk.base.BaseFragment;

public class Index2Fragment extends BaseFragment {

    /**
     * Static, so every instance shows the title from the latest newInstance call, read when
     * initLayout runs.
     */
    private static String title;

    @BindView(R.id.text)
    TextView text;

    public static Fragment newInstance(String title1) {
        title = title1;
        return new Index2Fragment();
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
        // Must run before setText; text stays null until bound.
        ButterKnife.bind(this, view);
        text.setText(title);
    }

    @Override
    public void initListener(View view) {
    }

    @Override
    public void onClick(View v) {
    }
}
