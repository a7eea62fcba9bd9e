// Stand-in for the pull-to-refresh library (not served by any registry): the base of a pull
// header. Its content height is how far a pull must go to refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public abstract class RefreshHeader extends FrameLayout {

    public RefreshHeader(Context context) {
        super(context);
    }

    public abstract void pullToRefresh();

    public abstract void releaseToRefresh();

    public abstract void refreshing();

    public int getContentSize() {
        View content = getChildAt(0);
        content.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return content.getMeasuredHeight();
    }
}
