/*
 * Checks the paged product list shared by ListActivity and the product tab, the tab's three sort
 * popups, and keyword search in SearchActivity. The helpers read state from the adapters and not
 * from visible rows. titles walks the items until getItem returns null, footer binds the last
 * position into a fresh holder, and popup reads ProductGridFragment's private mPop by reflection.
 * A page holds twenty products, and the adapter adds one footer row. So a count of 21 means one
 * full page, and 26 or 29 means a second, partial page.
 */
package com.eldera.android.dk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eldera.android.dk.activity.InfoActivity;
import com.eldera.android.dk.activity.ListActivity;
import com.eldera.android.dk.activity.MainActivity;
import com.eldera.android.dk.activity.SearchActivity;
import com.eldera.android.dk.bean.ProductModel;
import com.eldera.android.dk.bean.SortModel;
import com.eldera.android.dk.fragment.ProductGridFragment;
import com.eldera.android.dk.utils.Storage;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.qxq.base.QxqBaseRecyclerView2Adapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class ListSearchTest extends AppTestBase {

    private static RecyclerView list(Activity activity) {
        // The list id names a PullToRefreshRecyclerView, and the rows live in the RecyclerView it
        // wraps.
        return ((PullToRefreshRecyclerView) activity.findViewById(R.id.list)).getRefreshableView();
    }

    private static List<String> titles(RecyclerView list) {
        QxqBaseRecyclerView2Adapter<?> adapter = (QxqBaseRecyclerView2Adapter<?>) list.getAdapter();
        List<String> titles = new ArrayList<>();
        // The loop ends at the first null item, so the footer position must give null and only
        // products are collected.
        for (int i = 0; adapter.getItem(i) != null; i++) {
            titles.add(((ProductModel) adapter.getItem(i)).getApp_title());
        }
        return titles;
    }

    /**
     * The text of the list's last row, the footer, as the adapter draws it.
     */
    private static String footer(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        int last = adapter.getItemCount() - 1;
        // A new holder is built for the last position, so this works even when the footer is
        // scrolled off screen. It needs the footer's item view to be a TextView.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(last));
        adapter.bindViewHolder(holder, last);
        return ((TextView) holder.itemView).getText().toString();
    }

    @Test
    public void categoryListPages_reloadsOnPull_andGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class).putExtra("typeName", "信用贷").putExtra("typeId", "1");
        ListActivity activity = launch(ListActivity.class, intent);
        RecyclerView list = list(activity);
        // 21 is twenty products plus the footer, which still shows the loading text.
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        assertEquals("信用贷", ((TextView) activity.findViewById(R.id.type_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.back_btn).getVisibility());
        assertEquals("产品20", titles(list).get(19));
        assertEquals("加载中...", footer(list));
        // Scrolling to the footer loads the next page: five more products, 26 items, and the
        // footer now shows the end-of-data text.
        list.scrollToPosition(20);
        waitFor(() -> list.getAdapter().getItemCount() == 26);
        assertEquals("产品25", titles(list).get(24));
        assertEquals("没有更多数据了!", footer(list));

        // The pull is made only once the list has reached its top. The list then drops back to one
        // page starting at product 1, so a refresh restarts paging.
        list.scrollToPosition(0);
        waitFor(() -> !list.canScrollVertically(-1));
        pull(activity.findViewById(R.id.list));
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        assertEquals("产品1", titles(list).get(0));

        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    private static PopupWindow popup(MainActivity main) throws ReflectiveOperationException {
        // Returns null when MainActivity holds no ProductGridFragment; otherwise it returns that
        // fragment's mPop field.
        Field pop = ProductGridFragment.class.getDeclaredField("mPop");
        pop.setAccessible(true);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProductGridFragment) {
                return (PopupWindow) pop.get(fragment);
            }
        }
        return null;
    }

    /**
     * The popup must be showing after the button click, and its options are read from the
     * R.id.sort_list view inside it.
     */
    private static ListView openSort(MainActivity main, int button) throws ReflectiveOperationException {
        main.findViewById(button).performClick();
        PopupWindow pop = popup(main);
        assertTrue(pop.isShowing());
        return (ListView) pop.getContentView().findViewById(R.id.sort_list);
    }

    private static List<String> options(ListView options) {
        List<String> descs = new ArrayList<>();
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            descs.add(((SortModel) options.getAdapter().getItem(i)).getDesc());
        }
        return descs;
    }

    @Test
    public void productTabSortsThroughPopups_keepsSortOnPagesAndRefresh_andSearchFindsByTitle() throws Exception {
        Storage.saveString(RuntimeEnvironment.getApplication(), "login_key", "key");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The wait lets the home load finish filling sortModelList3 and searchAppList before the
        // product tab is used.
        waitFor(() -> AppApplication.sortModelList3.size() == 2 && AppApplication.searchAppList.size() == 6);
        main.findViewById(R.id.tab_product).performClick();
        RecyclerView list = list(main);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        // On the product tab back_btn is gone, while ListActivity shows it.
        assertEquals(View.GONE, main.findViewById(R.id.back_btn).getVisibility());

        ListView options = openSort(main, R.id.sort_btn1);
        assertEquals(Arrays.asList("综合排序", "通过率最高"), options(options));
        // Picking the second option relabels the button and reorders the list. It runs from
        // product 28 down to product 9 on the first page, then 29 items with product 1 at index
        // 27. The sorted set holds 28 products in descending order.
        options.performItemClick(null, 1, 1);
        assertEquals("通过率最高", ((TextView) main.findViewById(R.id.sort_btn1)).getText().toString());
        waitFor(() -> "产品28".equals(titles(list).get(0)));
        assertEquals("产品9", titles(list).get(19));
        list.scrollToPosition(20);
        waitFor(() -> list.getAdapter().getItemCount() == 29);
        assertEquals("产品1", titles(list).get(27));
        list.scrollToPosition(0);
        waitFor(() -> !list.canScrollVertically(-1));
        // The refresh keeps the chosen sort, since product 28 stays first.
        pull(main.findViewById(R.id.list));
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        assertEquals("产品28", titles(list).get(0));

        // tapping another button while a popup shows dismisses that popup, then opens its own
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        openSort(main, R.id.sort_btn1);
        popup(main).dismiss();
        options = openSort(main, R.id.sort_btn2);
        assertEquals(Arrays.asList("不限金额", "5000以下"), options(options));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The second amount option leaves five products, from 5 down to 1, plus the footer, which
        // shows the end-of-data text right away.
        options.performItemClick(null, 1, 1);
        assertEquals("5000以下", ((TextView) main.findViewById(R.id.sort_btn2)).getText().toString());
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        assertEquals(Arrays.asList("产品5", "产品4", "产品3", "产品2", "产品1"), titles(list));
        assertEquals("没有更多数据了!", footer(list));

        // The third popup lists the category names, and a second click on its own button closes
        // it.
        assertEquals(Arrays.asList("信用贷", "抵押贷"), options(openSort(main, R.id.sort_btn3)));
        main.findViewById(R.id.sort_btn3).performClick();
        assertFalse(popup(main).isShowing());

        main.findViewById(R.id.seach_edit).performClick();
        SearchActivity search = follow(main, SearchActivity.class);
        RecyclerView hits = (RecyclerView) search.findViewById(R.id.list);
        EditText keyword = (EditText) search.findViewById(R.id.search_edit);
        // Results follow each setText with no wait, matching titles by substring. "品" matches all
        // six products, "贷" matches none, so the footer shows the empty-list text, and "3" matches
        // only product 3.
        keyword.setText("品");
        assertEquals(Arrays.asList("产品1", "产品2", "产品3", "产品4", "产品5", "产品6"), titles(hits));
        keyword.setText("贷");
        assertEquals("暂无数据", footer(hits));
        keyword.setText("3");
        assertEquals(Arrays.asList("产品3"), titles(hits));
        // The row must be drawn before it can be clicked, and it opens InfoActivity for product 3.
        waitFor(() -> hits.getChildCount() == 1 && texts(hits.getChildAt(0)).contains("产品3"));
        hits.getChildAt(0).performClick();
        assertEquals("3", follow(search, InfoActivity.class).getIntent().getStringExtra("app_id"));
    }
}
