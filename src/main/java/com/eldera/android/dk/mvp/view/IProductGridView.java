package com.eldera.android.dk.mvp.view;

import com.eldera.android.dk.bean.ProductModel;

import java.util.List;

/**
 * Receives the product list that the grid should show.
 */
public interface IProductGridView {
    void updateList(List<ProductModel> list);
}
