/*
 * A pull-to-refresh header made of one centred text view, 60 dp tall, placed at its bottom. Its
 * text follows the three refresh stages: pull, release and refreshing.
 */
package com.eldera.android.dk.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.eldera.android.dk.R;
import com.handmark.pulltorefresh.library.RefreshHeader;
import com.qxq.utils.QxqUtils;

/**
 * 下拉刷新的头部
 */
public class ListHeaderLayout extends RefreshHeader {

    private TextView text;

    public ListHeaderLayout(Context context) {
        super(context);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setHeight(QxqUtils.dip2px(context, 60));
        text.setTextColor(getResources().getColor(R.color.grey_text_color));
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Sets the starting text so the header is not blank before the first pull.
        pullToRefresh();
    }

    @Override
    public void pullToRefresh() {
        text.setText("下拉刷新");
    }

    @Override
    public void releaseToRefresh() {
        text.setText("释放立即刷新");
    }

    @Override
    public void refreshing() {
        text.setText("正在刷新...");
    }
}
