// Stand-in for the com.qxq helper library (not served by any registry): a RecyclerView adapter
// that pages its list. With load-more on, a footer row says "加载中..." until a page comes back
// shorter than the page count, then the "data load over" text; an empty list can show a no-data
// row instead. Scrolling to the footer asks the callback for the next page.
package com.qxq.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qxq.base.adapter_base.OnRecyclerViewListener;

import java.util.ArrayList;
import java.util.List;

public abstract class QxqBaseRecyclerView2Adapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER = -1;

    protected Context mContext;
    private List<T> list = new ArrayList<>();
    private OnRecyclerViewListener listener;
    private boolean isLoadMore;
    private boolean isShowNoDataMessage;
    private int pageCount = 10;
    private int noDataTextColor = android.R.color.darker_gray;
    private String dataLoadOver = "没有更多数据了";
    private boolean loaded;
    private boolean loading;
    private boolean over;

    public interface RecyclerViewLoadMoreCallBack {
        void loadMore();
    }

    public QxqBaseRecyclerView2Adapter(Context context) {
        this.mContext = context;
    }

    protected abstract RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemHolder(RecyclerView.ViewHolder holder, T item);

    protected int getItemType(T item) {
        return 0;
    }

    protected boolean isItemClickable(T item) {
        return true;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setIsShowNoDataMessage(boolean isShowNoDataMessage) {
        this.isShowNoDataMessage = isShowNoDataMessage;
    }

    public void setNoDataTextColor(int colorResId) {
        this.noDataTextColor = colorResId;
    }

    public void setDataLoadOver(String dataLoadOver) {
        this.dataLoadOver = dataLoadOver;
    }

    public void setOnRecyclerViewListener(OnRecyclerViewListener listener) {
        this.listener = listener;
    }

    public void setLoadMore(RecyclerView recyclerView, final LinearLayoutManager layoutManager, final RecyclerViewLoadMoreCallBack callBack) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (isLoadMore && !loading && !over && !list.isEmpty()
                        && layoutManager.findLastVisibleItemPosition() == getItemCount() - 1) {
                    loading = true;
                    callBack.loadMore();
                }
            }
        });
    }

    public void update(List<T> list) {
        update(list, 1);
    }

    /**
     * The list holds every page up to page; a total short of page * pageCount means no more.
     */
    public void update(List<T> list, int page) {
        this.list = new ArrayList<>(list);
        loaded = true;
        loading = false;
        over = list.size() < page * pageCount;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    private boolean hasFooter() {
        return list.isEmpty() ? loaded && isShowNoDataMessage : isLoadMore;
    }

    @Override
    public int getItemCount() {
        return list.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < list.size() ? getItemType(list.get(position)) : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(mContext);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, 30, 0, 30);
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return onCreateItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (position >= list.size()) {
            TextView footer = (TextView) holder.itemView;
            if (list.isEmpty()) {
                footer.setText("暂无数据");
                footer.setTextColor(mContext.getResources().getColor(noDataTextColor));
            } else {
                footer.setText(over ? dataLoadOver : "加载中...");
                footer.setTextColor(mContext.getResources().getColor(android.R.color.darker_gray));
            }
            return;
        }
        T item = list.get(position);
        onBindItemHolder(holder, item);
        if (listener != null && isItemClickable(item)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return listener.onItemLongClick(v, holder.getAdapterPosition());
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
        }
    }
}
