package com.eldera.android.dk.mvp.view;

import com.eldera.android.dk.bean.ArticleModel;
import com.eldera.android.dk.bean.ProductModel;
import com.eldera.android.dk.bean.TypeModel;

import java.util.List;

/**
 * Callbacks through which the home screen receives its product lists, types and articles, the
 * results of the SMS code and login steps, and a request to show the login dialog.
 */
public interface IIndexFragmentView {
    void set_message_list(List<ProductModel> list);

    void set_exchange_layout(List<ProductModel> list);

    void set_type_layout(List<TypeModel> list);

    void update_list(List<ProductModel> list);

    void showLoginDialog();

    void set_article_list(List<ArticleModel> list);

    void sms_code_callback(String message);

    void login_callback(int code, String message);
}
