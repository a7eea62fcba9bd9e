/*
 * Drives a home screen as the view side of IndexFramgentPresenter. initLayout binds the views,
 * sizes widgets from the screen width, starts a looping arrow animation and a countdown, and asks
 * the presenter for six lists. The presenter answers through the set_* and update_list callbacks,
 * which rebuild the two flippers, the type row, the exchange card and the product list.
 * Pull-to-refresh repeats those requests and arms an 8-second failure toast that only update_list
 * cancels. A lazily built login dialog runs an SMS-code countdown on a java.util.Timer, which
 * reports to myHandler so the button text changes on the main thread.
 */
package com.eldera.android.dk.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.eldera.android.dk.AppApplication;
import com.eldera.android.dk.R;
import com.eldera.android.dk.activity.InfoActivity;
import com.eldera.android.dk.activity.ListActivity;
import com.eldera.android.dk.activity.NewProductActivity;
import com.eldera.android.dk.adapter.ProductAdapter;
import com.eldera.android.dk.base.BaseFragment;
import com.eldera.android.dk.bean.ArticleModel;
import com.eldera.android.dk.bean.ProductModel;
import com.eldera.android.dk.bean.TypeModel;
import com.eldera.android.dk.eventbean.SkipMoreEvent;
import com.eldera.android.dk.mvp.presenter.IndexFramgentPresenter;
import com.eldera.android.dk.mvp.view.IIndexFragmentView;
import com.eldera.android.dk.utils.Utils;
import com.eldera.android.dk.view.ListHeaderLayout;
import com.eldera.android.dk.view.MyDialog;
import com.eldera.android.dk.view.PhilText;
import com.qxq.base.adapter_base.OnRecyclerViewListener;
import com.qxq.glide.utils.QxqGlideLoaderUtil;
import com.qxq.glide.utils.QxqGlideType;
import com.qxq.glide.utils.QxqILoader;
import com.qxq.utils.DividerItemDecoration;
import com.qxq.utils.QxqToastUtil;
import com.qxq.utils.QxqUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class IndexFragment extends BaseFragment implements IIndexFragmentView {

    /**
     * Set in initData from getActivity. Later code uses it to measure the screen, inflate layouts,
     * create views and show toasts.
     */
    private Context mContext;
    private IndexFramgentPresenter presenter;

    //无限滚动
    @BindView(R.id.view_flipper)
    ViewFlipper view_flipper;
    //消息
    @BindView(R.id.article_flipper)
    ViewFlipper article_flipper;
    @BindView(R.id.arrow_anim_image1)
    ImageView arrow_anim_image1;
    @BindView(R.id.arrow_anim_image2)
    ImageView arrow_anim_image2;
    /**
     * The three animations form an endless chain. animation moves image1 from 0 to w and holds
     * there. Its end starts animation2 on image1 (w to 2w) and animation3 on image2 (0 to w). The
     * end of animation3 restarts animation.
     */
    private Animation animation;
    private Animation animation2;
    private Animation animation3;

    @BindView(R.id.logo)
    ImageView exchange_logo;
    @BindView(R.id.name)
    TextView exchange_name;
    @BindView(R.id.des1)
    TextView exchange_des1;
    @BindView(R.id.des2)
    TextView exchange_des2;
    @BindView(R.id.price)
    TextView exchange_price;
    /**
     * Position in exchangeProductModels shown on the exchange card. onClick and
     * set_exchange_layout keep it between 0 and size-1, and it stays 0 while the list is empty.
     */
    private int exchange_index = 0;
    private List<ProductModel> exchangeProductModels = new ArrayList<>();

    @BindView(R.id.index_top2_types_layout)
    LinearLayout index_top2_types_layout;

    @BindView(R.id.refresh_layout)
    PullToRefreshScrollView refresh_layout;

    /**
     * These defaults are replaced in initData by fractions of the screen width.
     */
    private float top_anim_w = 20;
    private int type_layout_w = 200;
    private QxqILoader.Options options;

    //列表
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private ProductAdapter adapter;

    @BindView(R.id.top1_time_layout)
    LinearLayout top1_time_layout;
    @BindView(R.id.hour)
    PhilText hour;
    @BindView(R.id.minute)
    PhilText minute;
    @BindView(R.id.second)
    PhilText second;
    /**
     * Seconds left until the next time slot, as computed by getTimeNum.
     */
    private long time_num = 0;
    private CountDownTimer timer = null;

    @BindView(R.id.top1_product_layout)
    LinearLayout top1_product_layout;
    @BindView(R.id.more_product_layout)
    LinearLayout more_product_layout;
    private int more_image_w = 80;

    //登录
    private MyDialog loginDialog = null;

    /**
     * Assigned only when the login dialog is built. myHandler and sms_code_callback dereference
     * it, so they need that dialog to exist first.
     */
    private TextView get_yzm;
    /**
     * -1 means idle. Each timer tick increments it, and the countdown ends once it reaches
     * sms_code_max_time.
     */
    private int sms_code_time = -1;
    private int sms_code_max_time = 60;
    private Timer sms_code_timer;
    private TimerTask sms_code_timerTask;
    /**
     * The Timer thread must not touch views, so it posts message 0 or 1 here. This Handler runs on
     * the Looper of the thread that constructs the fragment.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The first tick takes sms_code_time from -1 to 0 and shows 60. When it
                    // reaches 59 the text shows 1, and the next tick sends message 1.
                    get_yzm.setText((sms_code_max_time - sms_code_time) + "秒后重新获取");
                    get_yzm.setTextColor(getResources().getColor(R.color.grey_text_color));
                    break;
                case 1:
                    // Resetting to -1 makes the next countdown start again at 60. Cancelling both
                    // the task and the timer stops any further ticks.
                    sms_code_time = -1;
                    sms_code_timerTask.cancel();
                    sms_code_timer.cancel();
                    get_yzm.setEnabled(true);
                    get_yzm.setText("重新发送");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public static Fragment newInstance() {
        return new IndexFragment();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_index;
    }


    @Override
    protected void initData() {
        // With a screen width of 1440 the three values below are 32, 360 and 90.
        mContext = getActivity();
        //动态计算宽度
        top_anim_w = (QxqUtils.getWidth(mContext) / 45);
        type_layout_w = (QxqUtils.getWidth(mContext) / 4);
        more_image_w = (QxqUtils.getWidth(mContext) / 16);

        // initLayout, the refresh listener and the dialog buttons all call presenter, so it must
        // be created before any of them run.
        presenter = new IndexFramgentPresenter(mContext, this);
        // Transparent placeholder and error images, so nothing shows until a network image
        // arrives.
        options = new QxqILoader.Options(R.color.transparent, R.color.transparent, QxqGlideType.NORMAL);

    }

    @Override
    public void initLayout(View view) {
        //注册
        ButterKnife.bind(this, view);

        setTcView(view.findViewById(R.id.tc_view));

        //动态计算自定义宽度
        int exchange_logo_w = (QxqUtils.getWidth(mContext) / 14);
        exchange_logo.getLayoutParams().width = exchange_logo_w;
        exchange_logo.getLayoutParams().height = exchange_logo_w;

        initRefreshLayout();

        initRecyclerView();

        // startAnim needs top_anim_w from initData, and getTimeNum starts the first countdown.
        startAnim();

        getTimeNum();
        presenter.checkLogin();

        // Each request is answered later through the matching set_* or update_list callback of
        // this view.
        presenter.getScrollList();
        presenter.getExchangeList();
        presenter.getTypeList();
        presenter.getList();
        presenter.getSortList();
        presenter.getArticleList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flippers stop while the fragment is hidden and restart when it is shown again.
        if (hidden) {//不在最前端界面显示
            view_flipper.stopFlipping();
            article_flipper.stopFlipping();
        } else {//重新显示到最前端中
            view_flipper.startFlipping();
            article_flipper.startFlipping();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown would otherwise keep ticking into the destroyed views.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void initListener(View view) {
        view.findViewById(R.id.new_product_btn).setOnClickListener(this);
        view.findViewById(R.id.exchange_btn).setOnClickListener(this);
        view.findViewById(R.id.more_btn).setOnClickListener(this);
        view.findViewById(R.id.go_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_product_btn:
                startAnimActivity(NewProductActivity.class, null, null);
                break;
            case R.id.exchange_btn:
                // The index wraps around: with three products it runs 0, 1, 2, 0. With an empty
                // list size-1 is -1, so the index stays 0 and exchange() does nothing.
                if (exchange_index >= (exchangeProductModels.size() - 1)) {
                    exchange_index = 0;
                } else {
                    exchange_index++;
                }
                exchange();
                break;
            case R.id.more_btn://更多跳到推荐页
                // Posts the event to EventBus; a subscriber elsewhere performs the switch.
                EventBus.getDefault().post(new SkipMoreEvent());
                break;
            case R.id.go_btn:
                // Guards against an empty list before indexing.
                if (exchangeProductModels.size() != 0) {
                    skipInfo(exchangeProductModels.get(exchange_index));
                }
                break;
        }
    }

    /**
     * 初始化刷新
     */
    private void initRefreshLayout() {
        refresh_layout.setHeaderLayout(new ListHeaderLayout(getActivity()));
        // Only pulling from the top triggers a refresh.
        refresh_layout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refresh_layout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //IndexFragment要加载的东西
                if (timer != null) {
                    timer.cancel();
                }
                getTimeNum();
                presenter.getScrollList();
                presenter.getExchangeList();
                presenter.getTypeList();
                presenter.getList();
                presenter.getSortList();
                presenter.getArticleList();
                // Only update_list removes this callback. If the product list doesn't arrive
                // within 8 seconds, the failure toast shows and the refresh indicator closes,
                // whatever the other five requests did.
                loadFailHandler.postDelayed(failRunnable, 8000);
            }
        });
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        adapter = new ProductAdapter(getActivity());
        // The list shows one fixed block of products with no paging on scroll.
        adapter.setIsLoadMore(false);
        adapter.setPageCount(10);//每页10个
        //设置点击监听事件
        adapter.setOnRecyclerViewListener(new OnRecyclerViewListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item may be null, so clicks without a model are ignored.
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
        //线性layout
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.color.main_bg));
        mRecyclerView.setAdapter(adapter);
    }


    private void startAnim() {
        // Moves horizontally by top_anim_w only.
        animation = new TranslateAnimation(0.0f, top_anim_w, 0.0f, 0.0f);
        // fillAfter keeps image1 at offset w, so animation2 continues from where this one stopped.
        animation.setFillAfter(true);
        animation.setDuration(800);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                arrow_anim_image1.startAnimation(animation2);
                arrow_anim_image2.startAnimation(animation3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation2 = new TranslateAnimation(top_anim_w, top_anim_w * 2, 0.0f, 0.0f);
        // These do not fill after, so both images jump back to their start before the chain
        // repeats.
        animation2.setFillAfter(false);
        animation2.setDuration(800);
        animation3 = new TranslateAnimation(0.0f, top_anim_w, 0.0f, 0.0f);
        animation3.setFillAfter(false);
        animation3.setDuration(800);
        animation3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener parameter shadows the field, so the field is reached through
                // IndexFragment.this.
                arrow_anim_image1.startAnimation(IndexFragment.this.animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        arrow_anim_image1.startAnimation(animation);
    }

    private void getTimeNum() {
        // Time slots end at 10:00, 14:00, 16:00 and 20:00 today. After 20:00 the target is 10:00
        // on the date from getDate(1).
        long start_times = QxqUtils.date2TimeStamp(QxqUtils.getTime(), "yyyy-MM-dd HH:mm:ss");

        long times_10 = QxqUtils.date2TimeStamp(QxqUtils.getTime("yyyy-MM-dd") + " 10:00:00", "yyyy-MM-dd HH:mm:ss");
        long times_14 = QxqUtils.date2TimeStamp(QxqUtils.getTime("yyyy-MM-dd") + " 14:00:00", "yyyy-MM-dd HH:mm:ss");
        long times_16 = QxqUtils.date2TimeStamp(QxqUtils.getTime("yyyy-MM-dd") + " 16:00:00", "yyyy-MM-dd HH:mm:ss");
        long times_20 = QxqUtils.date2TimeStamp(QxqUtils.getTime("yyyy-MM-dd") + " 20:00:00", "yyyy-MM-dd HH:mm:ss");

        // Example: at 15:30:00 the 14–16 branch gives 1800. The countdown below multiplies by
        // 1000, so the stamps are treated as seconds, giving 1,800,000 ms.
        if (start_times < times_10) {
            time_num = times_10 - start_times;
        } else if (start_times >= times_10 && start_times < times_14) {
            time_num = times_14 - start_times;
        } else if (start_times >= times_14 && start_times < times_16) {
            time_num = times_16 - start_times;
        } else if (start_times >= times_16 && start_times < times_20) {
            time_num = times_20 - start_times;
        } else {
            time_num = QxqUtils.date2TimeStamp(QxqUtils.getDate(1) + " 10:00:00", "yyyy-MM-dd HH:mm:ss") - start_times;
        }

        // Ticks every second. onTick expects Utils.formatTime to return three colon-separated
        // parts, for hour, minute and second.
        timer = new CountDownTimer(time_num * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //截取出时分秒
                String times[] = Utils.formatTime(millisUntilFinished).split(":");
                hour.setText(times[0]);
                minute.setText(times[1]);
                second.setText(times[2]);
            }

            @Override
            public void onFinish() {
                // The countdown does not restart here. A new one starts only from initLayout or a
                // pull-to-refresh.
                hour.setText("00");
                minute.setText("00");
                second.setText("00");
            }
        };
        timer.start();
    }

    private void addMoreProduct() {
        // Shows the first three icons of searchAppList as overlapping circles. With fewer than
        // three products the layout stays empty.
        more_product_layout.removeAllViews();
        if (AppApplication.searchAppList.size() >= 3) {
            for (int i = 0; i < 3; i++) {
                ProductModel model = AppApplication.searchAppList.get(i);
                //动态代码创建cir
                CircleImageView imageView = new CircleImageView(mContext);
                imageView.setBorderWidth(QxqUtils.dip2px(mContext, 1));
                imageView.setBorderColor(getResources().getColor(R.color.white));

                //layout
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(more_image_w, more_image_w);
                if (i > 0) {
                    // From the second icon on, a negative left margin of 5 dp makes each circle
                    // overlap the previous one.
                    params.setMargins(-QxqUtils.dip2px(mContext, 5), 0, 0, 0);
                }
                imageView.setLayoutParams(params);

                Glide.with(mContext).load(model.getApp_icon()).centerCrop().into(imageView);

                more_product_layout.addView(imageView);
            }
        }
    }

    @Override
    public void set_message_list(List<ProductModel> list) {
        //添加滚动的消息
        view_flipper.removeAllViews();
        for (ProductModel model : list) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_scroll, null);
            RelativeLayout layout = view.findViewById(R.id.layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens InfoActivity with this product's icon, title and url as extras.
                    startAnimActivity(InfoActivity.class, new String[]{"logo", "name", "url"},
                            new String[]{model.getApp_icon(), model.getApp_title(), model.getApp_url()});
                }
            });
            TextView textView = view.findViewById(R.id.text);
            // intro3 holds HTML, so it is parsed before display.
            textView.setText(Html.fromHtml(model.getIntro3()));
            view_flipper.addView(view);
        }
    }

    @Override
    public void set_exchange_layout(List<ProductModel> list) {
        // Copies the list so that later presenter lists replace the contents instead of sharing a
        // reference.
        exchangeProductModels.clear();
        exchangeProductModels.addAll(list);
        // A shorter list after a refresh starts again from its first product.
        if (exchange_index >= exchangeProductModels.size()) {
            exchange_index = 0;
        }

        exchange();
    }

    @Override
    public void set_type_layout(List<TypeModel> list) {
        //添加分类
        index_top2_types_layout.removeAllViews();
        for (final TypeModel typeModel : list) {
            LinearLayout layout = new LinearLayout(mContext);
            layout.setLayoutParams(new LinearLayout.LayoutParams(type_layout_w, LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type id is passed as a string extra.
                    startAnimActivity(ListActivity.class, new String[]{"typeName", "typeId"}, new String[]{typeModel.getName(), typeModel.getType() + ""});
                }
            });

            ImageView imageView = new ImageView(mContext);
            // The icon is a square half the column width.
            LinearLayout.LayoutParams params_image = new LinearLayout.LayoutParams(type_layout_w / 2, type_layout_w / 2);
            imageView.setLayoutParams(params_image);

            QxqGlideLoaderUtil.getLoader().loadNet(imageView, typeModel.getImage(), options);

            TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams params_text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the 10-pixel gap above the label varies with screen
            // density.
            params_text.setMargins(0, 10, 0, 0);
            textView.setLayoutParams(params_text);
            textView.setText(typeModel.getName());
            textView.setTextSize(13);
            textView.setTextColor(getResources().getColor(R.color.black));

            layout.addView(imageView);
            layout.addView(textView);

            index_top2_types_layout.addView(layout);
        }
    }

    @Override
    public void update_list(List<ProductModel> list) {
        // Arrival of the list cancels the pending failure toast and closes the refresh indicator.
        loadFailHandler.removeCallbacks(failRunnable);
        adapter.update(list);
        // The shared application-wide list is replaced with this list. addMoreProduct reads it, so
        // it must run after the copy.
        AppApplication.searchAppList.clear();
        AppApplication.searchAppList.addAll(list);
        addMoreProduct();
        refresh_layout.onRefreshComplete();
    }

    /**
     * 显示登录对话框
     */
    @Override
    public void showLoginDialog() {
        // The dialog is built once and reused. Later calls only show it again, and the phone and
        // code fields keep their text.
        if (loginDialog == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_login, null);
            loginDialog = new MyDialog(getActivity(), view, R.style.MyDialog);
            // Neither Back nor an outside touch closes it. login_callback with code 200 is the
            // only dismiss shown here.
            loginDialog.setCanceledOnTouchOutside(false);
            loginDialog.setCancelable(false);
            //监听dialog的消失
            loginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });

            final EditText ed_phone = view.findViewById(R.id.ed_phone);
            final EditText ed_yzm = view.findViewById(R.id.ed_yzm);
            get_yzm = view.findViewById(R.id.get_yzm);

            get_yzm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phone = ed_phone.getText().toString();
                    // Only the length is checked. Eleven characters sends the request; anything
                    // else shows a toast.
                    if (phone.length() == 11) {
                        presenter.getSmsCode(phone);
                    } else {
                        QxqToastUtil.getInstance(mContext).showLongToast("手机号码有误!");
                    }
                }
            });

            view.findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the phone, the code and the install channel read from the manifest.
                    presenter.login(ed_phone.getText().toString(), ed_yzm.getText().toString(), getChannelName());
                }
            });
        }
        if (loginDialog != null) {
            loginDialog.show();
        }
    }

    //获取渠道名
    private String getChannelName() {
        // Returns "" if the package lookup fails. Bundle.getString yields null when the key is
        // absent, so the result may be null as well.
        String dataName = "";
        //获取包管理器
        try {
            //获取application
            ApplicationInfo appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            dataName = appInfo.metaData.getString("InstallChannel");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return dataName;
    }

    /**
     * 展示消息公告
     *
     * @param list
     */
    @Override
    public void set_article_list(List<ArticleModel> list) {
        // Each article becomes one single-line, ellipsized title page in the flipper.
        article_flipper.removeAllViews();
        for (ArticleModel model : list) {
            TextView textView = new TextView(mContext);
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setTextSize(14);
            textView.setText(model.getCnt_title());
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            article_flipper.addView(textView);
        }
    }

    @Override
    public void sms_code_callback(String message) {
        // The button stays disabled until myHandler receives message 1 about 60 seconds later.
        get_yzm.setEnabled(false);
        QxqToastUtil.getInstance(mContext).showLongToast(message);

        //60秒倒计时
        sms_code_timerTask = new TimerTask() {
            // Runs on the Timer's own thread, so it only counts and posts a message.
            public void run() {
                sms_code_time++;
                //每秒执行
                Message msg = new Message();
                if (sms_code_time < sms_code_max_time) {
                    msg.what = 0;
                } else {
                    msg.what = 1;
                }
                myHandler.sendMessage(msg);
            }
        };
        sms_code_timer = new Timer();
        // Zero delay makes the first tick run at once, showing 60 seconds immediately.
        sms_code_timer.schedule(sms_code_timerTask, 0, 1000);// 启动timer时间间隔为1秒
    }

    @Override
    public void login_callback(int code, String message) {
        // Code 200 closes the dialog. The server message is shown either way.
        if (code == 200) {
            loginDialog.dismiss();
        }
        QxqToastUtil.getInstance(mContext).showLongToast(message);
    }

    /**
     * 替换直达View的信息
     */
    private void exchange() {
        // An empty list leaves the card showing whatever it showed before.
        if (exchangeProductModels.size() != 0) {
            ProductModel model = exchangeProductModels.get(exchange_index);
            QxqGlideLoaderUtil.getLoader().loadNet(exchange_logo, model.getApp_icon(), options);
            exchange_name.setText(model.getApp_title());
            // intro and intro2 are HTML and are parsed before display.
            exchange_des1.setText(Html.fromHtml(model.getIntro()));
            exchange_des2.setText(Html.fromHtml(model.getIntro2()));
            exchange_price.setText(model.getMax_sum());
        }
    }

    /**
     * Used only by the refresh listener, which posts failRunnable, and by update_list, which
     * removes it.
     */
    private Handler loadFailHandler = new Handler();
    Runnable failRunnable = new Runnable() {
        @Override
        public void run() {
            QxqToastUtil.getInstance(mContext).showLongToast("加载失败,请检查网络是否正常!");
            refresh_layout.onRefreshComplete();
        }
    };
}
