/*
 * Checks NewProductActivity's two tabs: today's new products grouped under slot-time headers, and
 * history grouped under day headers. Also checks that each Index2Fragment shows the title it was
 * created with. rows flattens the ProductLinearAdapter into one string per item: a header (model
 * type 0) gives its date or time, a product its title, and reading stops at the first null item.
 */
package com.eldera.android.dk;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.eldera.android.dk.activity.InfoActivity;
import com.eldera.android.dk.activity.MainActivity;
import com.eldera.android.dk.activity.NewProductActivity;
import com.eldera.android.dk.adapter.ProductLinearAdapter;
import com.eldera.android.dk.bean.ProductModel;
import com.eldera.android.dk.fragment.Index2Fragment;
import com.eldera.android.dk.utils.Storage;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NewProductTest extends AppTestBase {

    /**
     * Each row: a header's date or time, or a product's title.
     */
    private static List<String> rows(NewProductActivity activity) {
        ProductLinearAdapter adapter = (ProductLinearAdapter) ((RecyclerView) activity.findViewById(R.id.list)).getAdapter();
        List<String> rows = new ArrayList<>();
        // The footer or the end of the data must return null here, or the loop does not end.
        for (int i = 0; adapter.getItem(i) != null; i++) {
            ProductModel model = adapter.getItem(i);
            rows.add(model.getModelType() == 0 ? model.getModeldate() : model.getApp_title());
        }
        return rows;
    }

    @Test
    public void todayBySlot_historyByDay_andProductOpensInfo() {
        Storage.saveString(RuntimeEnvironment.getApplication(), "login_key", "key");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.new_product_btn).performClick();
        NewProductActivity activity = follow(main, NewProductActivity.class);
        // Today's tab has two slots: 10:00 with product 1, and 20:00 with products 2 to 5, seven
        // rows in all.
        waitFor(() -> rows(activity).size() == 7);
        assertEquals(Arrays.asList("10:00", "产品1", "20:00", "产品2", "产品3", "产品4", "产品5"), rows(activity));

        // History groups products 6 and 7 under yesterday's date and product 8 under the date
        // three days back. Dates are computed from today, so the stub's dates must be relative to
        // now.
        activity.findViewById(R.id.tab_history).performClick();
        waitFor(() -> rows(activity).size() == 5);
        assertEquals(Arrays.asList(LocalDate.now().minusDays(1).toString(), "产品6", "产品7", LocalDate.now().minusDays(3).toString(), "产品8"),
                rows(activity));
        // The count label must report all eight new products, today's five plus history's three.
        assertEquals("共8款新品", ((TextView) activity.findViewById(R.id.num)).getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() > 2 && texts(list.getChildAt(2)).contains("产品7"));
        // The header at position 0 is clicked first. The activity followed afterwards must be
        // InfoActivity for product 7, the row at position 2.
        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        assertEquals("7", follow(activity, InfoActivity.class).getIntent().getStringExtra("app_id"));
    }

    @Test
    public void selectIndexOneOpensHistory() {
        // select_index 1 opens the activity straight on history, recognised by its five rows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewProductActivity.class).putExtra("select_index", 1);
        NewProductActivity activity = launch(NewProductActivity.class, intent);
        waitFor(() -> rows(activity).size() == 5);
    }

    @Test
    public void titledPagesShowTheirOwnTitles() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // Two fragments in the same host must each show the title passed to their own newInstance
        // call.
        Fragment first = Index2Fragment.newInstance("新品标题");
        Fragment second = Index2Fragment.newInstance("其他标题");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, first).add(android.R.id.content, second).commitNow();
        assertEquals("新品标题", ((TextView) first.getView().findViewById(R.id.text)).getText().toString());
        assertEquals("其他标题", ((TextView) second.getView().findViewById(R.id.text)).getText().toString());
    }
}
