/*
 * Connects seven views of a ProductGridFragment layout: the pull-to-refresh product list, the type
 * name, three sort buttons, the sort layout and a back button. Each lookup throws if its id is
 * missing or the view has another type. unbind nulls the same fields and may run only once.
 */
package com.eldera.android.dk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.eldera.android.dk.R;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;

public class ProductGridFragment_ViewBinding implements Unbinder {
  private ProductGridFragment target;

  @UiThread
  public ProductGridFragment_ViewBinding(ProductGridFragment target, View source) {
    this.target = target;

    // The view with id list must be a PullToRefreshRecyclerView, not a plain RecyclerView, or
    // binding throws.
    target.mPullRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mPullRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    target.tv_type_name = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'tv_type_name'", TextView.class);
    target.sort_btn1 = Utils.findRequiredViewAsType(source, R.id.sort_btn1, "field 'sort_btn1'", TextView.class);
    target.sort_btn2 = Utils.findRequiredViewAsType(source, R.id.sort_btn2, "field 'sort_btn2'", TextView.class);
    target.sort_btn3 = Utils.findRequiredViewAsType(source, R.id.sort_btn3, "field 'sort_btn3'", TextView.class);
    target.sort_layout = Utils.findRequiredViewAsType(source, R.id.sort_layout, "field 'sort_layout'", LinearLayout.class);
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductGridFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before the fields are cleared makes any repeated unbind fail at the
    // check above, so the fragment is never touched a second time.
    this.target = null;

    target.mPullRefreshRecyclerView = null;
    target.tv_type_name = null;
    target.sort_btn1 = null;
    target.sort_btn2 = null;
    target.sort_btn3 = null;
    target.sort_layout = null;
    target.back_btn = null;
  }
}
