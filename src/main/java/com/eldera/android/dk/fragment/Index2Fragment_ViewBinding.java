/*
 * Connects the text field of an Index2Fragment to the view with id text, and throws at bind time
 * if that view is missing or is not a TextView. unbind clears the field and throws if it is called
 * twice.
 */
package com.eldera.android.dk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.eldera.android.dk.R;

public class Index2Fragment_ViewBinding implements Unbinder {
  private Index2Fragment target;

  @UiThread
  public Index2Fragment_ViewBinding(Index2Fragment target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Index2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so any repeated call fails at the check above.
    this.target = null;

    target.text = null;
  }
}
