/*
 * Connects two views of a MeFragment layout, a LinearLayout for types and a nickname TextView.
 * Each lookup throws if its id is missing or the view has another type, and unbind clears both
 * fields and throws on a second call.
 */
package com.eldera.android.dk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.eldera.android.dk.R;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  @UiThread
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    target.me_types_layout = Utils.findRequiredViewAsType(source, R.id.me_types_layout, "field 'me_types_layout'", LinearLayout.class);
    // The field names differ from the ids; tv_nickname is bound to the id nickname.
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'tv_nickname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.me_types_layout = null;
    target.tv_nickname = null;
  }
}
