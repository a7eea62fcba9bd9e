package com.eldera.android.dk.mvp.view;

import com.eldera.android.dk.bean.ProductModel;

import java.util.List;

/**
 * Receives four product lists, which NewProductActivity merges under the 10:00, 14:00, 16:00 and
 * 20:00 headers.
 */
public interface INewProduct2View {
    void setList(List<ProductModel> list1, List<ProductModel> list2, List<ProductModel> list3, List<ProductModel> list4);
}
