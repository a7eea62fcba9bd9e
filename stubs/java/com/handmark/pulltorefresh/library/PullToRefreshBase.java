// Stand-in for the pull-to-refresh library (not served by any registry): a vertical layout of a
// header above a scrollable view. Pulling down while the view is at its top stretches the header;
// letting go past the header's own height calls the listener and keeps the header showing until
// onRefreshComplete.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only two modes exist in this stub, while the pull-to-refresh library's Mode also has
     * PULL_FROM_END, BOTH and MANUAL_REFRESH_ONLY.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /**
         * Never called in this stub, which handles pulls from the top only. The library calls it
         * when a pull from the end starts a refresh.
         */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private RefreshHeader header;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean hasPullDownFriction;
    private boolean scrollingWhileRefreshingEnabled;
    private boolean refreshing;
    private boolean dragging;
    private float startY;
    private final int touchSlop;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Views declared inside this one in a layout go into the refreshable view.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setHeaderLayout(RefreshHeader header) {
        if (this.header != null) {
            removeViewInLayout(this.header);
        }
        this.header = header;
        super.addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.onRefreshListener2 = listener;
    }

    public void setHasPullDownFriction(boolean hasPullDownFriction) {
        this.hasPullDownFriction = hasPullDownFriction;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        this.scrollingWhileRefreshingEnabled = enabled;
    }

    public void onRefreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
        header.pullToRefresh();
    }

    private boolean startsPull(MotionEvent event) {
        return !refreshing && mode == Mode.PULL_FROM_START && header != null
                && event.getY() - startY > touchSlop && !refreshableView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing && !scrollingWhileRefreshingEnabled) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && startsPull(event)) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = dragging || startsPull(event);
                if (dragging) {
                    int height = (int) Math.max(0, (event.getY() - startY) / (hasPullDownFriction ? 2 : 1));
                    setHeaderHeight(height);
                    if (height >= header.getContentSize()) {
                        header.releaseToRefresh();
                    } else {
                        header.pullToRefresh();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (header.getLayoutParams().height >= header.getContentSize()) {
                        refreshing = true;
                        setHeaderHeight(header.getContentSize());
                        header.refreshing();
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh(this);
                        }
                        if (onRefreshListener2 != null) {
                            onRefreshListener2.onPullDownToRefresh(this);
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                return true;
        }
        return false;
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = height;
        header.requestLayout();
    }
}
