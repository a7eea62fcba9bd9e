/*
 * Connects four views of an InfoActivity layout to the activity's fields and later disconnects
 * them. The constructor looks each view up by id in the source view and casts it to the field's
 * type. unbind nulls the same fields and may run only once.
 */
package com.eldera.android.dk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.eldera.android.dk.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  @UiThread
  public InfoActivity_ViewBinding(InfoActivity target, View source) {
    this.target = target;

    // mViewParent gets the view with id webView1, typed only as a ViewGroup. Each lookup throws if
    // its id is missing or the view has another type.
    target.mViewParent = Utils.findRequiredViewAsType(source, R.id.webView1, "field 'mViewParent'", ViewGroup.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'iv_logo'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.name, "field 'tv_name'", TextView.class);
    target.more_product_layout = Utils.findRequiredViewAsType(source, R.id.more_product_layout, "field 'more_product_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoActivity target = this.target;
    // The target is dropped before the fields are cleared, so a second unbind always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewParent = null;
    target.iv_logo = null;
    target.tv_name = null;
    target.more_product_layout = null;
  }
}
