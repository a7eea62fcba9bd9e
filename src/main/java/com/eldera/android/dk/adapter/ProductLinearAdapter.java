/*
 * Binds ProductModel items to rows of two kinds, chosen by the item's modelType. Type 0 rows use
 * item_text and show only the date string. Every other type uses item_product and shows the icon,
 * title, intro and max_sum. The four overrides test modelType the same way and must stay in
 * agreement.
 */
package com.eldera.android.dk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldera.android.dk.R;
import com.eldera.android.dk.bean.ProductModel;
import com.qxq.base.QxqBaseRecyclerView2Adapter;
import com.qxq.glide.utils.QxqGlideLoaderUtil;
import com.qxq.glide.utils.QxqGlideType;
import com.qxq.glide.utils.QxqILoader;

/**
 * 产品列表,modelType为0的是日期标题行
 */
public class ProductLinearAdapter extends QxqBaseRecyclerView2Adapter<ProductModel> {

    /**
     * One options object shared by every icon load in this adapter.
     */
    private QxqILoader.Options options = new QxqILoader.Options(R.color.transparent, R.color.transparent, QxqGlideType.NORMAL);

    public ProductLinearAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemType(ProductModel item) {
        return item.getModelType();
    }

    @Override
    protected boolean isItemClickable(ProductModel item) {
        // Header rows cannot be clicked, so item clicks only ever see product rows.
        return item.getModelType() != 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        // Only viewType 0 gets the text layout; every other value shares the product layout.
        View view = LayoutInflater.from(mContext).inflate(viewType == 0 ? R.layout.item_text : R.layout.item_product, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    protected void onBindItemHolder(RecyclerView.ViewHolder holder, ProductModel item) {
        View view = holder.itemView;
        if (item.getModelType() == 0) {
            ((TextView) view).setText(item.getModeldate());
            return;
        }
        QxqGlideLoaderUtil.getLoader().loadNet(view.findViewById(R.id.logo), item.getApp_icon(), options);
        ((TextView) view.findViewById(R.id.name)).setText(item.getApp_title());
        ((TextView) view.findViewById(R.id.des1)).setText(Html.fromHtml(item.getIntro()));
        ((TextView) view.findViewById(R.id.price)).setText(item.getMax_sum());
    }
}
