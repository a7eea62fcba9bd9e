/*
 * Wires an IndexFragment's view fields to the views inside a given root view and later clears
 * them. The constructor looks up each child by resource id, casts it to the field's declared type
 * and stores it on the fragment. unbind reverses this by setting every one of those fields to
 * null. Construction must come first, and unbind can run only once per instance, after which the
 * binding no longer holds a fragment.
 */
package com.eldera.android.dk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.eldera.android.dk.R;
import com.eldera.android.dk.view.PhilText;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; unbind sets it to null so a second call can tell
   * that the bindings are gone.
   */
  private IndexFragment target;

  @UiThread
  public IndexFragment_ViewBinding(IndexFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view has another type, and the quoted
    // field text goes into the error. A layout change therefore shows up here rather than as a
    // later null dereference.
    target.arrow_anim_image1 = Utils.findRequiredViewAsType(source, R.id.arrow_anim_image1, "field 'arrow_anim_image1'", ImageView.class);
    target.arrow_anim_image2 = Utils.findRequiredViewAsType(source, R.id.arrow_anim_image2, "field 'arrow_anim_image2'", ImageView.class);
    target.view_flipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'view_flipper'", ViewFlipper.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", PullToRefreshScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", PhilText.class);
    target.minute = Utils.findRequiredViewAsType(source, R.id.minute, "field 'minute'", PhilText.class);
    target.second = Utils.findRequiredViewAsType(source, R.id.second, "field 'second'", PhilText.class);
    target.index_top2_types_layout = Utils.findRequiredViewAsType(source, R.id.index_top2_types_layout, "field 'index_top2_types_layout'", LinearLayout.class);
    target.article_flipper = Utils.findRequiredViewAsType(source, R.id.article_flipper, "field 'article_flipper'", ViewFlipper.class);
    target.top1_time_layout = Utils.findRequiredViewAsType(source, R.id.top1_time_layout, "field 'top1_time_layout'", LinearLayout.class);
    target.top1_product_layout = Utils.findRequiredViewAsType(source, R.id.top1_product_layout, "field 'top1_product_layout'", LinearLayout.class);
    target.more_product_layout = Utils.findRequiredViewAsType(source, R.id.more_product_layout, "field 'more_product_layout'", LinearLayout.class);
    // The exchange_ fields map to the plainly named ids logo, name, price, des1 and des2, not to
    // ids matching the field names, so a rename on either side must keep this pairing.
    target.exchange_logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'exchange_logo'", ImageView.class);
    target.exchange_name = Utils.findRequiredViewAsType(source, R.id.name, "field 'exchange_name'", TextView.class);
    target.exchange_price = Utils.findRequiredViewAsType(source, R.id.price, "field 'exchange_price'", TextView.class);
    target.exchange_des1 = Utils.findRequiredViewAsType(source, R.id.des1, "field 'exchange_des1'", TextView.class);
    target.exchange_des2 = Utils.findRequiredViewAsType(source, R.id.des2, "field 'exchange_des2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // The target is copied to a local and the field is cleared before the views are nulled, so a
    // repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrow_anim_image1 = null;
    target.arrow_anim_image2 = null;
    target.view_flipper = null;
    target.refresh_layout = null;
    target.mRecyclerView = null;
    target.hour = null;
    target.minute = null;
    target.second = null;
    target.index_top2_types_layout = null;
    target.article_flipper = null;
    target.top1_time_layout = null;
    target.top1_product_layout = null;
    target.more_product_layout = null;
    target.exchange_logo = null;
    target.exchange_name = null;
    target.exchange_price = null;
    target.exchange_des1 = null;
    target.exchange_des2 = null;
  }
}
