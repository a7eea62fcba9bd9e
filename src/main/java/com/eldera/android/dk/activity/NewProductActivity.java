/*
 * Shows newly listed products on two tabs, today and history, in one shared list. Each tab has its
 * own NewProductPresenter, and both report back to this activity. The today presenter calls the
 * four-list setList, which merges the slots under time headers. The history presenter calls the
 * list-and-count setList. select recolours the tabs, clears the count and asks the matching
 * presenter for its list. The first tab comes from the select_index intent extra, with 0 as the
 * default.
 */
package com.eldera.android.dk.activity;

import android.view.View;
import android.widget.TextView;

import com.eldera.android.dk.R;
import com.eldera.android.dk.adapter.ProductLinearAdapter;
import com.eldera.android.dk.base.BaseActivity;
import com.eldera.android.dk.bean.ProductModel;
import com.eldera.android.dk.mvp.presenter.NewProductPresenter;
import com.eldera.android.dk.mvp.view.INewProduct1View;
import com.eldera.android.dk.mvp.view.INewProduct2View;

import java.util.ArrayList;
import java.util.List;

/**
 * 新品上架: 今日新品(0)和历史新品(1)
 */
public class NewProductActivity extends BaseActivity implements INewProduct1View, INewProduct2View {

    private NewProductPresenter todayPresenter;
    private NewProductPresenter historyPresenter;
    private ProductLinearAdapter adapter;
    private TextView[] tabs;
    private TextView tv_num;

    @Override
    protected int setContentViewId() {
        setTranslucentStatus();
        return R.layout.activity_new_product;
    }

    @Override
    protected void initData() {
        // The casts decide which view interface, and so which setList overload, each presenter is
        // given.
        todayPresenter = new NewProductPresenter(this, (INewProduct2View) this);
        historyPresenter = new NewProductPresenter(this, (INewProduct1View) this);
    }

    @Override
    protected void initLayout() {
        setTcView(findViewById(R.id.tc_view));
        ((TextView) findViewById(R.id.title)).setText("新品上架");
        tabs = new TextView[]{findViewById(R.id.tab_today), findViewById(R.id.tab_history)};
        tv_num = findViewById(R.id.num);

        adapter = initProductList(findViewById(R.id.list));

        select(getIntent().getIntExtra("select_index", 0));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        tabs[0].setOnClickListener(this);
        tabs[1].setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                backAnimActivity();
                break;
            case R.id.tab_today:
                select(0);
                break;
            case R.id.tab_history:
                select(1);
                break;
        }
    }

    private void select(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.colorPrimary : R.color.black));
        }
        // Cleared on every switch, because only the history result sets a count and it would
        // otherwise stay on screen for the today tab.
        tv_num.setText("");
        if (index == 0) {
            todayPresenter.getList(0);
        } else {
            historyPresenter.getList(1);
        }
    }

    @Override
    public void setList(List<ProductModel> list1, List<ProductModel> list2, List<ProductModel> list3, List<ProductModel> list4) {
        List<ProductModel> list = new ArrayList<>();
        // Builds one flat list. For example, slots of 2, 0, 3 and 1 products give six products and
        // three header rows, and the empty 14:00 slot gets no header.
        addSlot(list, "10:00", list1);
        addSlot(list, "14:00", list2);
        addSlot(list, "16:00", list3);
        addSlot(list, "20:00", list4);
        adapter.update(list);
    }

    private void addSlot(List<ProductModel> list, String time, List<ProductModel> slot) {
        // slot must not be null. An empty slot adds nothing at all, not even its header.
        if (slot.size() > 0) {
            // The row built from 0 and the time goes in front of the slot's products as its
            // header.
            list.add(new ProductModel(0, time));
            list.addAll(slot);
        }
    }

    @Override
    public void setList(List<ProductModel> list, String num) {
        // Replaces the whole list; the count text is set only on this path.
        tv_num.setText("共" + num + "款新品");
        adapter.update(list);
    }
}
