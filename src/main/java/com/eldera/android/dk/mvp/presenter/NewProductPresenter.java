/*
 * Loads the new product screens: getList forwards a type to NewProductModel, and onComplete parses
 * the reply for the view that matches that type. Type 0 splits today's products into four fixed
 * time slots for an INewProduct2View. Type 1 gathers the previous three days' products into one
 * list, with a date header before each non-empty day, for an INewProduct1View. Each constructor
 * sets only one of the two views, so the type passed to getList must match the view this presenter
 * was built with.
 */
package com.eldera.android.dk.mvp.presenter;

import android.content.Context;

import com.eldera.android.dk.bean.ProductModel;
import com.eldera.android.dk.mvp.model.HttpRequestCallBackListener;
import com.eldera.android.dk.mvp.model.NewProductModel;
import com.eldera.android.dk.mvp.view.INewProduct1View;
import com.eldera.android.dk.mvp.view.INewProduct2View;
import com.eldera.android.dk.mvp.view.IProductGridView;
import com.qxq.base.QxqBasePresenter;
import com.qxq.utils.QxqUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewProductPresenter extends QxqBasePresenter<IProductGridView> implements HttpRequestCallBackListener{

    private NewProductModel mNewProductModel;

    private Context mContext;
    private INewProduct1View mNewProduct1View;
    private INewProduct2View mNewProduct2View;

    /**
     * Leaves mNewProduct2View null, so this instance is only for type 1.
     */
    public NewProductPresenter(Context mContext, INewProduct1View view){
        this.mContext = mContext;
        this.mNewProduct1View = view;
        this.mNewProductModel = new NewProductModel();
    }

    /**
     * Leaves mNewProduct1View null, so this instance is only for type 0.
     */
    public NewProductPresenter(Context mContext, INewProduct2View view){
        this.mContext = mContext;
        this.mNewProduct2View = view;
        this.mNewProductModel = new NewProductModel();
    }

    public void getList(int type){
        mNewProductModel.getList(type, this);
    }

    @Override
    public void onComplete(int type, String response) {
        try {
            JSONObject obj = new JSONObject(response);
            JSONObject data = obj.getJSONObject("data");
            if(type == 0){
                // 今日新品
                JSONObject today = data.getJSONObject("list").getJSONObject("today");
                List<ProductModel> list1 = getList(today, "10:00");
                List<ProductModel> list2 = getList(today, "14:00");
                List<ProductModel> list3 = getList(today, "16:00");
                List<ProductModel> list4 = getList(today, "20:00");
                mNewProduct2View.setList(list1, list2, list3, list4);
            }else if(type == 1){
                // 历史新品
                JSONObject history = data.getJSONObject("list").getJSONObject("history_app");
                // The strings returned by QxqUtils.getDate serve both as keys into history_app and
                // as header text.
                String oneDayBefore = QxqUtils.getDate(-1);
                String twoDayBefore = QxqUtils.getDate(-2);
                String threeDayBefore = QxqUtils.getDate(-3);
                List<ProductModel> oneList = getList(history, oneDayBefore);
                List<ProductModel> twoList = getList(history, twoDayBefore);
                List<ProductModel> threeList = getList(history, threeDayBefore);
                List<ProductModel> productList = new ArrayList<>();
                if(oneList.size() > 0){
                    // A ProductModel built from 0 and the date acts as a section header ahead of
                    // that day's items; e.g. products only one and three days back give
                    // header(-1), items, header(-3), items.
                    productList.add(new ProductModel(0, oneDayBefore));
                    productList.addAll(oneList);
                }
                if(twoList.size() > 0){
                    productList.add(new ProductModel(0, twoDayBefore));
                    productList.addAll(twoList);
                }
                if(threeList.size() > 0){
                    productList.add(new ProductModel(0, threeDayBefore));
                    productList.addAll(threeList);
                }
                // num is read after the list is built; if it is missing, the exception skips
                // setList and the built list is dropped.
                String num = data.getJSONObject("list").getString("num");
                mNewProduct1View.setList(productList, num);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(String error) {

    }

    /**
     * Parses the array stored under the given key and returns what was parsed so far on any error;
     * e.g. if the third entry lacks intro3, the first two are returned.
     */
    private List<ProductModel> getList(JSONObject obj, String time){
        List<ProductModel> list = new ArrayList<>();
        try {
            JSONArray list1 = obj.getJSONArray(time);
            for(int i = 0; i < list1.length(); i++){
                JSONObject obj1 = list1.getJSONObject(i);
                ProductModel pm = new ProductModel();
                pm.setApp_id(obj1.getInt("app_id"));
                pm.setApp_title(obj1.getString("app_title"));
                pm.setApp_icon(obj1.getString("app_icon"));
                pm.setApp_url(obj1.getString("app_url"));
                pm.setMax_sum(obj1.getString("max_sum"));
                pm.setIntro(obj1.getString("intro"));
                pm.setIntro2(obj1.getString("intro2"));
                pm.setIntro3(obj1.getString("intro3"));
                try{
                    // app_opentime is optional here: when it is absent it stays unset instead of
                    // ending the loop.
                    pm.setApp_opentime(obj1.getString("app_opentime"));
                }catch(JSONException e){

                }
                pm.setApp_hottag(obj1.getString("app_hottag"));
                list.add(pm);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
