/*
 * Filters the products held in AppApplication.searchAppList by title as the user types, without a
 * network call. The text watcher and the editor action both pass the current text to search. Each
 * run builds a new result list and replaces the adapter's contents with it.
 */
package com.eldera.android.dk.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldera.android.dk.AppApplication;
import com.eldera.android.dk.R;
import com.eldera.android.dk.adapter.ProductLinearAdapter;
import com.eldera.android.dk.base.BaseActivity;
import com.eldera.android.dk.bean.ProductModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 按名称搜索首页推荐的产品
 */
public class SearchActivity extends BaseActivity {

    private EditText search_edit;
    private ProductLinearAdapter adapter;

    @Override
    protected int setContentViewId() {
        setTranslucentStatus();
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initLayout() {
        setTcView(findViewById(R.id.tc_view));
        ((TextView) findViewById(R.id.title)).setText("搜索");
        search_edit = findViewById(R.id.search_edit);

        adapter = initProductList(findViewById(R.id.list));
        adapter.setIsShowNoDataMessage(true);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true marks the keyboard action as handled here, so its default
                // handling does not run.
                search(v.getText().toString());
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            backAnimActivity();
        }
    }

    private void search(String keyword) {
        List<ProductModel> list = new ArrayList<>();
        // After trimming, a query of only spaces counts as empty and matches nothing; " ab "
        // searches for "ab".
        keyword = keyword.trim();
        if (keyword.length() > 0) {
            for (ProductModel model : AppApplication.searchAppList) {
                // contains is case-sensitive and matches anywhere in the title, so "ab" matches
                // both "ab" and "cab".
                if (model.getApp_title().contains(keyword)) {
                    list.add(model);
                }
            }
        }
        // The update runs even for empty input, so clearing the field also clears the earlier
        // results.
        adapter.update(list);
    }
}
