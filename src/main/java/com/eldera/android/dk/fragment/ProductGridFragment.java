/*
 * Shows a paged product list for one category, with pull-down refresh, scroll-to-load-more and
 * three drop-down sort menus. Requests go through ProductGridPresenter, which reports results back
 * to updateList through IProductGridView; the page field decides whether a result replaces or
 * extends productModels. Until a sort is chosen, pages come from list_url; after that they come
 * from the presenter's sorted query built from integrate, amount and type. The sort buttons, the
 * shared PopupWindow and sort_type together track which menu is open, and sort_data is refilled
 * before each show.
 */
package com.eldera.android.dk.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.eldera.android.dk.AppApplication;
import com.eldera.android.dk.R;
import com.eldera.android.dk.activity.SearchActivity;
import com.eldera.android.dk.adapter.ProductLinearAdapter;
import com.eldera.android.dk.adapter.SortAdapter;
import com.eldera.android.dk.base.BaseFragment;
import com.eldera.android.dk.bean.ProductModel;
import com.eldera.android.dk.bean.SortModel;
import com.eldera.android.dk.eventbean.BackEvent;
import com.eldera.android.dk.mvp.presenter.ProductGridPresenter;
import com.eldera.android.dk.mvp.view.IProductGridView;
import com.eldera.android.dk.view.ListHeaderLayout;
import com.qxq.base.QxqBaseRecyclerView2Adapter;
import com.qxq.base.adapter_base.OnRecyclerViewListener;
import com.qxq.utils.DividerItemDecoration;
import com.qxq.utils.QxqToastUtil;
import com.qxq.utils.QxqUtils;
import com.qxq.utils.TextImage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductGridFragment extends BaseFragment implements IProductGridView {
    @BindView(R.id.list)
    PullToRefreshRecyclerView mPullRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private Context mContext;
    private ProductLinearAdapter adapter;
    @BindView(R.id.type_name)
    TextView tv_type_name;
    @BindView(R.id.sort_btn1)
    TextView sort_btn1;
    @BindView(R.id.sort_btn2)
    TextView sort_btn2;
    @BindView(R.id.sort_btn3)
    TextView sort_btn3;
    @BindView(R.id.sort_layout)
    LinearLayout sort_layout;
    private PopupWindow mPop;
    private ListView sort_listView;
    /**
     * 0 when no menu is open, otherwise 1 to 3 for the button whose menu is showing. Item clicks
     * use it to decide which sort field to set.
     */
    private int sort_type = 0;
    private SortAdapter sort_listView_adapter;
    /**
     * Shared list behind the popup's adapter. It is cleared and refilled from
     * AppApplication.sortModelList1, 2 or 3 before each show.
     */
    private List<SortModel> sort_data = new ArrayList<>();
    /**
     * Current flags for the three sort menus, each empty until picked. Every sorted request sends
     * all three, so choices from different menus combine.
     */
    private String integrate = "";
    private String amount = "";
    private String type = "";
    /**
     * Set once the user picks a sort, so later pages and refreshes keep it.
     */
    private boolean sort_picked = false;
    private ProductGridPresenter presenter;
    private List<ProductModel> productModels = new ArrayList<>();
    /**
     * 1-based page number. A value of 1 also marks a result as a replacement in updateList.
     */
    private int page = 1;
    private String list_url = "";
    @BindView(R.id.back_btn)
    ImageView back_btn;

    /**
     * type 1 shows the back button. list_url must contain the {page} placeholder, which is
     * replaced by the page number for each request.
     */
    public static Fragment newInstance(int type, String list_url, String typeName) {
        Fragment fragment = new ProductGridFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("list_url", list_url);
        bundle.putString("typeName", typeName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_product_grid;
    }

    @Override
    protected void initData() {
        mContext = getActivity();
        // initLayout calls the presenter, so this must have run first.
        presenter = new ProductGridPresenter(mContext,this);
    }

    @Override
    public void initLayout(View view) {
        ButterKnife.bind(this, view);
        setTcView(view.findViewById(R.id.tc_view));

        list_url = getArguments().getString("list_url");

        if (getArguments().getInt("type") == 1) {
            back_btn.setVisibility(View.VISIBLE);
            tv_type_name.setPadding(0,0,0,0);
        }else {
            back_btn.setVisibility(View.GONE);
            // Without the back button the title is indented by a 25th of QxqUtils.getWidth, e.g.
            // 1080 / 25 = 43 px with integer division.
            tv_type_name.setPadding(QxqUtils.getWidth(mContext)/25,0,0,0);
        }
        tv_type_name.setText(getArguments().getString("typeName"));

        setRecyclerView();

        // The first load always uses list_url, e.g. a URL ending in page={page} becomes page=1.
        presenter.getList(list_url.replace("{page}",""+page));
    }

    @Override
    public void initListener(View view) {
        back_btn.setOnClickListener(this);
        sort_btn1.setOnClickListener(this);
        sort_btn2.setOnClickListener(this);
        sort_btn3.setOnClickListener(this);
        view.findViewById(R.id.seach_edit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // BackEvent is posted on the default EventBus for whichever subscriber handles
                // back navigation; nothing here waits for it.
                EventBus.getDefault().post(new BackEvent());
                break;
            case R.id.seach_edit:
                startAnimActivity(SearchActivity.class,null,null);
                break;
            case R.id.sort_btn1:
                // Tapping the button whose menu is open just dismisses it, and the dismiss
                // listener then resets sort_type after a delay. Otherwise only the tapped button's
                // arrow points up, its option list is loaded and the popup is shown.
                if (sort_type == 1) {
                    mPop.dismiss();
                } else {
                    sort_type = 1;
                    QxqUtils.setTextImage(mContext, R.mipmap.ic_arrow_up, sort_btn1, TextImage.RIGHT);
                    QxqUtils.setTextImage(mContext, R.mipmap.ic_arrow_down, sort_btn2, TextImage.RIGHT);
                    QxqUtils.setTextImage(mContext, R.mipmap.ic_arrow_down, sort_btn3, TextImage.RIGHT);
                    sort_data.clear();
                    sort_data.addAll(AppApplication.sortModelList1);
                    showSortPop();
                }
                break;
            case R.id.sort_btn2:
                if (sort_type == 2) {
                    mPop.dismiss();
                } else {
                    sort_type = 2;
                    QxqUtils.setTextImage(mContext, R.mipmap.ic_arrow_up, sort_btn2, TextImage.RIGHT);
                    QxqUtils.setTextImage(mContext, R.mipmap.ic_arrow_down, sort_btn1, TextImage.RIGHT);
                    QxqUtils.setTextImage(mContext, R.mipmap.ic_arrow_down, sort_btn3, TextImage.RIGHT);
                    sort_data.clear();
                    sort_data.addAll(AppApplication.sortModelList2);
                    showSortPop();
                }
                break;
            case R.id.sort_btn3:
                if (sort_type == 3) {
                    mPop.dismiss();
                } else {
                    sort_type = 3;
                    QxqUtils.setTextImage(mContext, R.mipmap.ic_arrow_up, sort_btn3, TextImage.RIGHT);
                    QxqUtils.setTextImage(mContext, R.mipmap.ic_arrow_down, sort_btn1, TextImage.RIGHT);
                    QxqUtils.setTextImage(mContext, R.mipmap.ic_arrow_down, sort_btn2, TextImage.RIGHT);
                    sort_data.clear();
                    sort_data.addAll(AppApplication.sortModelList3);
                    showSortPop();
                }
                break;
        }
    }

    //设置RecyclerView
    private void setRecyclerView() {
        mPullRefreshRecyclerView.setHeaderLayout(new ListHeaderLayout(getActivity()));
        mPullRefreshRecyclerView.setHasPullDownFriction(true);//滚动阻力
        mPullRefreshRecyclerView.setScrollingWhileRefreshingEnabled(true);//刷新时允许滚动
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRecyclerView = mPullRefreshRecyclerView.getRefreshableView();
        mPullRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down always restarts at page 1, so updateList replaces the list and ends
                // the refresh indicator.
                page = 1;
                loadPage();
                // Only refreshes arm the 8 second timeout; load-more pages have none. The timeout
                // is cancelled when any result reaches updateList.
                loadFailHandler.postDelayed(failRunnable, 8000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }
        });
        adapter = new ProductLinearAdapter(getActivity());
        adapter.setIsLoadMore(true);
        adapter.setPageCount(20);
        adapter.setIsShowNoDataMessage(true);
        adapter.setNoDataTextColor(R.color.colorAccent);
        adapter.setDataLoadOver("没有更多数据了!");

        adapter.setOnRecyclerViewListener(new OnRecyclerViewListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A null item is ignored.
                ProductModel model = adapter.getItem(position);
                if (model != null) {
                    skipInfo(model);
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Scrolling to the end calls loadMore, which advances page before loadPage, so the next
        // result is appended. This adapter callback, not pull-up, drives paging, which is why
        // onPullUpToRefresh is empty and the mode is PULL_FROM_START.
        adapter.setLoadMore(mRecyclerView, layoutManager, new QxqBaseRecyclerView2Adapter.RecyclerViewLoadMoreCallBack() {
            @Override
            public void loadMore() {
                page++;
                loadPage();
            }
        });
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.color.main_bg));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Asks for the current page, from the sorted list once the user has picked a sort.
     */
    private void loadPage() {
        if (sort_picked) {
            presenter.getSortProductList(integrate, amount, type, page);
        } else {
            presenter.getList(list_url.replace("{page}", "" + page));
        }
    }

    private void showSortPop() {
        // The popup and its listeners are built once, on first use, and reused by all three
        // buttons; only the list contents change between shows.
        if (mPop == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View pop_layout = inflater.inflate(R.layout.pop_sort, null);
            mPop = new PopupWindow(pop_layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mPop.setFocusable(false);//设置焦点不可触摸
            mPop.setOutsideTouchable(true);//设置外部可点击，一定要这个不然点击不能关闭
            mPop.setAnimationStyle(0);
            mPop.setBackgroundDrawable(new BitmapDrawable());
            mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // sort_type is reset only after 200 ms. A tap outside that lands on the open
                    // button then still sees the old type and just dismisses, rather than
                    // reopening. A tap on another button has opened its popup meanwhile, whose
                    // type stays.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!mPop.isShowing()) {
                                sort_type = 0;
                            }
                        }
                    }, 200);
                    mPop.dismiss();
                    QxqUtils.setTextImage(mContext, R.mipmap.ic_arrow_down, sort_btn2, TextImage.RIGHT);
                    QxqUtils.setTextImage(mContext, R.mipmap.ic_arrow_down, sort_btn1, TextImage.RIGHT);
                    QxqUtils.setTextImage(mContext, R.mipmap.ic_arrow_down, sort_btn3, TextImage.RIGHT);
                    // Clearing the adapter makes the next show build a fresh one and replay the
                    // list animation.
                    sort_listView_adapter = null;
                }
            });
            sort_listView = pop_layout.findViewById(R.id.sort_list);
            sort_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item is read from sort_listView_adapter, which is non-null while the
                    // popup is showing because it is cleared only on dismiss.
                    String flag = sort_listView_adapter.getItem(position).getFlag();
                    String desc = sort_listView_adapter.getItem(position).getDesc();
                    if (sort_type == 1) {
                        integrate = flag;
                        sort_btn1.setText(desc);
                    } else if (sort_type == 2) {
                        amount = flag;
                        sort_btn2.setText(desc);
                    } else {
                        type = flag;
                        sort_btn3.setText(desc);
                    }
                    // Resetting page to 1 makes updateList replace the list. sort_picked switches
                    // later refreshes and load-more to the sorted query.
                    page = 1;
                    sort_picked = true;
                    presenter.getSortProductList(integrate, amount, type, page);
                    mPop.dismiss();
                }
            });
            pop_layout.findViewById(R.id.pop_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPop.dismiss();
                }
            });
        }

        // After a dismiss the adapter is null, so opening a menu animates a new list. If the
        // adapter still exists, the refilled sort_data is only redrawn.
        if (sort_listView_adapter == null) {
            Animation btnAnim = AnimationUtils.loadAnimation(mContext, R.anim.pop_anim);
            sort_listView.startAnimation(btnAnim);
            sort_listView_adapter = new SortAdapter(mContext, sort_data);
            sort_listView.setAdapter(sort_listView_adapter);
        } else {
            sort_listView_adapter.notifyDataSetChanged();
        }
        showAsDropDown(mPop, sort_layout, 0, 0);
    }

    /**
     * On API 24 and later the popup height is set to the space from the anchor's bottom to the
     * screen bottom before showing, e.g. 1920 - 400 = 1520 px. Earlier versions show it with the
     * height it was created with.
     */
    public static void showAsDropDown(PopupWindow pw, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            pw.setHeight(height);
            pw.showAsDropDown(anchor, xoff, yoff);
        }else {
            pw.showAsDropDown(anchor, xoff, yoff);
        }
    }

    /**
     * Field initializers run at construction, so the handler and runnable exist before any refresh
     * even though they are declared after the methods.
     */
    private Handler loadFailHandler = new Handler();

    /**
     * Runs 8 seconds after a pull-down unless updateList has removed it first. It shows a failure
     * toast and stops the refresh indicator.
     */
    Runnable failRunnable = new Runnable() {
        @Override
        public void run() {
            QxqToastUtil.getInstance(mContext).showLongToast("加载失败,请检查网络是否正常!");
            mPullRefreshRecyclerView.onRefreshComplete();
        }
    };

    @Override
    public void updateList(List<ProductModel> list) {
        // Any arriving result cancels the pending timeout, including a result for a load-more
        // page.
        loadFailHandler.removeCallbacks(failRunnable);

        if (page == 1) {
            productModels.clear();
            productModels.addAll(list);
            // The fragment keeps its own productModels and passes the whole list to the adapter
            // each time. The two-argument update also passes the page number for pages after the
            // first.
            adapter.update(productModels);
            mPullRefreshRecyclerView.onRefreshComplete();//取消刷新

        } else {
            productModels.addAll(list);
            adapter.update(productModels, page);
        }
    }
}
