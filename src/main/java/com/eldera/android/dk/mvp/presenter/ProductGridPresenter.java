/*
 * Fetches product lists for the grid view through ProductGirdModel, either by a given path or by
 * sort filters and a page number. Either reply is turned into ProductModel items that are passed
 * to updateList. Tags 0 and 1 are parsed the same way, so both endpoints are read as one list
 * shape.
 */
package com.eldera.android.dk.mvp.presenter;

import android.content.Context;

import com.eldera.android.dk.bean.ProductModel;
import com.eldera.android.dk.mvp.model.HttpRequestCallBackListener;
import com.eldera.android.dk.mvp.model.ProductGirdModel;
import com.eldera.android.dk.mvp.view.IProductGridView;
import com.qxq.base.QxqBasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductGridPresenter extends QxqBasePresenter<IProductGridView> implements HttpRequestCallBackListener{

    private ProductGirdModel mProductModel;

    private Context mContext;
    private IProductGridView mProductView;

    /**
     * The model is created here once and reused for every request; each call registers this
     * presenter as its callback.
     */
    public ProductGridPresenter(Context mContext, IProductGridView mProductView){
        this.mContext = mContext;
        this.mProductView = mProductView;
        this.mProductModel = new ProductGirdModel();
    }

    public void getList(String url){
        mProductModel.getList(url, this);
    }

    public void getSortProductList(String integrate, String amount, String type, int page){
        mProductModel.getSortProductList(integrate, amount, type, page, this);
    }

    @Override
    public void onComplete(int type, String response) {
        try {
            JSONObject obj = new JSONObject(response);
            JSONObject data = obj.getJSONObject("data");
            // ProductGirdModel only sends tags 0 and 1; any other tag would be parsed as far as
            // data and then ignored.
            if(type == 0 || type == 1){
                JSONArray list = data.getJSONArray("list");
                List<ProductModel> productList = new ArrayList<>();
                for(int i = 0; i < list.length(); i++){
                    JSONObject obj1 = list.getJSONObject(i);
                    ProductModel pm = new ProductModel();
                    pm.setApp_id(obj1.getInt("app_id"));
                    pm.setApp_title(obj1.getString("app_title"));
                    pm.setApp_icon(obj1.getString("app_icon"));
                    pm.setApp_url(obj1.getString("app_url"));
                    pm.setMax_sum(obj1.getString("max_sum"));
                    pm.setIntro(obj1.getString("intro"));
                    pm.setIntro2(obj1.getString("intro2"));
                    pm.setIntro3(obj1.getString("intro3"));
                    // Unlike the new product helper, this requires app_opentime: one entry without
                    // it throws, the whole page is dropped, and updateList is not called.
                    pm.setApp_opentime(obj1.getString("app_opentime"));
                    pm.setApp_hottag(obj1.getString("app_hottag"));
                    productList.add(pm);
                }
                mProductView.updateList(productList);
            }
        } catch (JSONException e) {
            // A parse failure is only printed; the view keeps whatever list it showed before.
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(String error) {

    }
}
