/*
 * Builds the profile page: it shows the stored nickname when a login key exists, wires two buttons
 * that open web pages, and fills me_types_layout with category tiles from a server menu. initData
 * computes the tile width and image options that set_type_layout later uses, so it must run before
 * the menu response arrives. initLayout binds the views and starts the request. The HTTP callback
 * parses the response into TypeModel items and hands them to set_type_layout.
 */
package com.eldera.android.dk.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldera.android.dk.AppApplication;
import com.eldera.android.dk.R;
import com.eldera.android.dk.activity.ListActivity;
import com.eldera.android.dk.activity.WebViewActivity;
import com.eldera.android.dk.base.BaseFragment;
import com.eldera.android.dk.bean.TypeModel;
import com.eldera.android.dk.utils.Storage;
import com.qxq.glide.utils.QxqGlideLoaderUtil;
import com.qxq.glide.utils.QxqGlideType;
import com.qxq.glide.utils.QxqILoader;
import com.qxq.http.OnHttpCallBackListener;
import com.qxq.utils.QxqHttpUtil;
import com.qxq.utils.QxqUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends BaseFragment {
    private QxqILoader.Options options;
    private Context mContext;
    /**
     * Pixel width of each tile. It is 200 only until initData replaces it with a quarter of
     * QxqUtils.getWidth, e.g. 1080 gives 270.
     */
    private int type_layout_w = 200;
    @BindView(R.id.me_types_layout)
    LinearLayout me_types_layout;
    @BindView(R.id.nickname)
    TextView tv_nickname;

    public static Fragment newInstance() {
        return new MeFragment();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initData() {
        mContext = getActivity();
        type_layout_w = QxqUtils.getWidth(mContext)/4;
        // One Options object is reused for every tile image load in set_type_layout.
        options = new QxqILoader.Options(R.color.transparent, R.color.transparent, QxqGlideType.NORMAL);
    }

    @Override
    public void initLayout(View view) {
        ButterKnife.bind(this, view);
        setTcView(view.findViewById(R.id.tc_view));

        String login_key = Storage.getString(mContext,"login_key");
        // The nickname is shown only when a login key is stored; otherwise the layout's own text
        // stays.
        if(!TextUtils.isEmpty(login_key)) {
            tv_nickname.setText(Storage.getString(mContext,"nickname"));
        }

        getTypes();
    }

    @Override
    public void initListener(View view) {
        view.findViewById(R.id.cjwt_btn).setOnClickListener(this);
        view.findViewById(R.id.swhz_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cjwt_btn:
                // AppApplication.web_domain is joined to the path with no separator, so it must
                // end with '/' for the URL to be well formed; app_id is passed empty.
                startAnimActivity(WebViewActivity.class, new String[]{"app_name", "app_url", "app_id"}, new String[]{"常见问题", AppApplication.web_domain+"help/center", ""});
                break;
            case R.id.swhz_btn:
                startAnimActivity(WebViewActivity.class, new String[]{"app_name", "app_url", "app_id"}, new String[]{"商务合作", AppApplication.web_domain+"aboutus", ""});
                break;
        }
    }

    private void getTypes() {
        QxqHttpUtil.getInstance().get("/home/me_menu", new OnHttpCallBackListener() {
            @Override
            public void onComplete(String json) {
                try {
                    JSONObject jobj = new JSONObject(json);
                    // Expects data.list to be an array of objects with typeid, typename and
                    // typeicon. A missing key or a wrong type throws before set_type_layout runs,
                    // so no tile is added at all, not even those parsed earlier.
                    JSONArray jarr = jobj.getJSONObject("data").getJSONArray("list");
                    List<TypeModel> list = new ArrayList<>();
                    for (int i = 0;i<jarr.length();i++) {
                        JSONObject _jobj = jarr.getJSONObject(i);
                        TypeModel model = new TypeModel();
                        model.setType(_jobj.getInt("typeid"));
                        model.setName(_jobj.getString("typename"));
                        model.setImage(_jobj.getString("typeicon"));
                        list.add(model);
                    }

                    set_type_layout(list);
                } catch (JSONException e) {
                }
            }

            // An HTTP error adds no tiles and shows nothing.
            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Appends one vertical tile per model to me_types_layout without removing earlier ones, so
     * each call adds to what is already there. Each tile is type_layout_w wide, with a square icon
     * half that size and 5 dp margins: for a width of 270 px the icon is 135 px.
     */
    public void set_type_layout(List<TypeModel> list) {
        int p = QxqUtils.dip2px(mContext, 5);
        for (final TypeModel typeModel : list) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(type_layout_w, LinearLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // typeModel is final so the listener can capture it; the numeric type is sent
                    // as a string under typeId.
                    startAnimActivity(ListActivity.class,new String[]{"typeName","typeId"},new String[]{typeModel.getName(),typeModel.getType()+""});
                }
            });
            ImageView img_type = new ImageView(mContext);
            LinearLayout.LayoutParams img_type_lp = new LinearLayout.LayoutParams(type_layout_w / 2, type_layout_w / 2);
            img_type_lp.setMargins(0, p, 0, p);
            img_type.setLayoutParams(img_type_lp);
            QxqGlideLoaderUtil.getLoader().loadNet(img_type,typeModel.getImage(),options);

            TextView tv_type = new TextView(mContext);
            LinearLayout.LayoutParams tv_type_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            tv_type_lp.setMargins(0, p, 0, 0);
            tv_type.setLayoutParams(tv_type_lp);
            tv_type.setText(typeModel.getName());
            tv_type.setTextSize(13);
            tv_type.setTextColor(getResources().getColor(R.color.black));

            linearLayout.addView(img_type);
            linearLayout.addView(tv_type);
            me_types_layout.addView(linearLayout);
        }
    }
}
