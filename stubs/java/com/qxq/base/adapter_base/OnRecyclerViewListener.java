// Stand-in for the com.qxq helper library (not served by any registry): row clicks of a list adapter.
package com.qxq.base.adapter_base;

import android.view.View;

public interface OnRecyclerViewListener {
    void onItemClick(View view, int position);

    boolean onItemLongClick(View view, int position);
}
