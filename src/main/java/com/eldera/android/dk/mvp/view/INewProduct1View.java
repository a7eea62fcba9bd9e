package com.eldera.android.dk.mvp.view;

import com.eldera.android.dk.bean.ProductModel;

import java.util.List;

/**
 * Receives a product list with its count string; NewProductActivity shows both.
 */
public interface INewProduct1View {
    void setList(List<ProductModel> list, String num);
}
