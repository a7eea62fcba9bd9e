/*
 * Drives the home fragment: each public request method asks IndexFragmentModel for one resource
 * and passes this presenter as the callback. onComplete then parses the tagged JSON reply and
 * pushes the result to IIndexFragmentView. The stored login key links several calls: getScrollList
 * sends it, checkLogin opens the login dialog when it is empty, and a successful login writes it
 * along with nickname and phone. Sort options (tag 4) go to three static lists on AppApplication
 * instead of to the view, where other code can read them later. When parsing fails the error is
 * printed and the view is not called for that reply.
 */
package com.eldera.android.dk.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldera.android.dk.AppApplication;
import com.eldera.android.dk.bean.ArticleModel;
import com.eldera.android.dk.bean.ProductModel;
import com.eldera.android.dk.bean.SortModel;
import com.eldera.android.dk.bean.TypeModel;
import com.eldera.android.dk.mvp.model.HttpRequestCallBackListener;
import com.eldera.android.dk.mvp.model.IndexFragmentModel;
import com.eldera.android.dk.mvp.view.IIndexFragmentView;
import com.eldera.android.dk.utils.Storage;
import com.qxq.base.QxqBasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexFramgentPresenter extends QxqBasePresenter<IIndexFragmentView> implements HttpRequestCallBackListener{

    /**
     * Created once in the constructor and reused; every request registers this presenter, so all
     * replies come back through onComplete.
     */
    private IndexFragmentModel mIndexModel;

    private Context mContext;
    private IIndexFragmentView mIndexView;

    /**
     * The context is used only for Storage reads and writes of the login key and user details.
     */
    public IndexFramgentPresenter(Context mContext, IIndexFragmentView mIndexView){
        this.mContext = mContext;
        this.mIndexView = mIndexView;
        this.mIndexModel = new IndexFragmentModel();
    }

    public void getScrollList(){
        // Reads the key that the tag 6 branch of onComplete saves, so the scroll request carries
        // the current login.
        String sign = Storage.getString(mContext, "login_key");
        mIndexModel.getScrollList(sign, this);
    }

    public void getExchangeList(){
        mIndexModel.getExchangeList(this);
    }

    public void getTypeList(){
        mIndexModel.getTypeList(this);
    }

    public void getList(){
        mIndexModel.getList(this);
    }

    public void getSortList(){
        mIndexModel.getSortList(this);
    }

    public void getArticleList(){
        mIndexModel.getNews(this);
    }

    /**
     * 获取手机验证码
     */
    public void getSmsCode(String phone){
        mIndexModel.getYzm(phone, this);
    }

    public void login(String phone, String verifyCode, String channelName){
        mIndexModel.login(phone, verifyCode, channelName, this);
    }

    public void checkLogin(){
        String login_key = Storage.getString(mContext, "login_key");
        // TextUtils.isEmpty is true for both null and an empty string, so a key that was never
        // saved and a blank one both prompt login; when a key exists nothing happens.
        if(TextUtils.isEmpty(login_key)){
            mIndexView.showLoginDialog();
        }
    }

    @Override
    public void onComplete(int type, String response) {
        // If the body is not JSON or has no "data" object, the exception is swallowed and data
        // stays empty, so reading it throws a JSONException, caught below. Types 5 and failed logins
        // read only top-level fields from response.
        JSONObject data = new JSONObject();
        try {
            JSONObject obj = new JSONObject(response);
            data = obj.getJSONObject("data");
        }catch(JSONException e){

        }
        try {
            // A missing field in any carousel entry throws and abandons the whole list, so the
            // view gets nothing; each entry's msg text is stored as intro3.
            if(type == 0){
                // 首页轮播
                JSONArray list = data.getJSONArray("list");
                List<ProductModel> messageList = new ArrayList<>();
                for(int i = 0; i < list.length(); i++){
                    JSONObject obj1 = list.getJSONObject(i);
                    ProductModel pm = new ProductModel();
                    pm.setIntro3(obj1.getString("msg"));
                    pm.setApp_url(obj1.getString("app_url"));
                    pm.setApp_icon(obj1.getString("app_icon"));
                    pm.setApp_title(obj1.getString("app_title"));
                    pm.setApp_id(obj1.getInt("app_id"));
                    pm.setIntro(obj1.getString("intro"));
                    messageList.add(pm);
                }
                mIndexView.set_message_list(messageList);
            }else if(type == 1){
                // 极速兑换
                JSONArray list = data.getJSONArray("list");
                List<ProductModel> exchangeList = new ArrayList<>();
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
                    pm.setRate_pass(obj1.getInt("rate_pass"));
                    exchangeList.add(pm);
                }
                mIndexView.set_exchange_layout(exchangeList);
            }else if(type == 2){
                // 分类
                JSONArray list = data.getJSONArray("list");
                List<TypeModel> typeList = new ArrayList<>();
                for(int i = 0; i < list.length(); i++){
                    JSONObject obj1 = list.getJSONObject(i);
                    TypeModel tm = new TypeModel();
                    tm.setType(obj1.getInt("typeid"));
                    tm.setName(obj1.getString("typename"));
                    tm.setImage(obj1.getString("typeicon"));
                    typeList.add(tm);
                }
                mIndexView.set_type_layout(typeList);
            }else if(type == 3){
                // 精品推荐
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
                    pm.setRate_pass(obj1.getInt("rate_pass"));
                    pm.setApp_hottag(obj1.getString("app_hottag"));
                    productList.add(pm);
                }
                mIndexView.update_list(productList);
            }else if(type == 4){
                // All three arrays are read before the shared lists are cleared, so a reply
                // missing any of them leaves the previous options in place. An error inside the
                // loops, though, leaves the lists cleared or partly filled.
                JSONObject select = data.getJSONObject("select");
                JSONArray integrate = select.getJSONArray("integrate");
                JSONArray amount = select.getJSONArray("amount");
                JSONArray type3 = select.getJSONArray("type");
                AppApplication.sortModelList1.clear();
                AppApplication.sortModelList2.clear();
                AppApplication.sortModelList3.clear();
                for(int i = 0; i < integrate.length(); i++){
                    JSONObject obj1 = integrate.getJSONObject(i);
                    AppApplication.sortModelList1.add(new SortModel(obj1.getString("flag"), obj1.getString("desc")));
                }
                for(int i = 0; i < amount.length(); i++){
                    JSONObject obj1 = amount.getJSONObject(i);
                    AppApplication.sortModelList2.add(new SortModel(obj1.getString("flag"), obj1.getString("desc")));
                }
                for(int i = 0; i < type3.length(); i++){
                    JSONObject obj1 = type3.getJSONObject(i);
                    AppApplication.sortModelList3.add(new SortModel(obj1.getString("flag"), obj1.getString("desc")));
                }
            }else if(type == 5){
                JSONObject obj = new JSONObject(response);
                String msg = obj.getString("message");
                // The top-level message is passed on regardless of the reply's code, so the view
                // shows it for success and failure alike.
                mIndexView.sms_code_callback(msg);
            }else if(type == 6){
                JSONObject obj = new JSONObject(response);
                int code = obj.getInt("code");
                // Only code 200 counts as success; any other value reports 201 to the view with
                // the server's message.
                if(code == 200){
                    // The sign is saved first, so if user_info is missing the key is stored but
                    // nickname, phone and the view callback are skipped.
                    String loginKey = data.getString("sign");
                    Storage.saveString(mContext, "login_key", loginKey);
                    JSONObject userInfo = data.getJSONObject("user_info");
                    String nickname = userInfo.getString("nick_name");
                    Storage.saveString(mContext, "nickname", nickname);
                    String phone = userInfo.getString("mobile");
                    Storage.saveString(mContext, "phone", phone);
                    // The view receives 200 for success and 201 for any other server code.
                    mIndexView.login_callback(200, "登录成功!");
                }else{
                    String msg = obj.getString("message");
                    mIndexView.login_callback(201, msg);
                }
            }else if(type == 7){
                JSONArray list = data.getJSONArray("list");
                List<ArticleModel> articleList = new ArrayList<>();
                for(int i = 0; i < list.length(); i++){
                    JSONObject obj1 = list.getJSONObject(i);
                    ArticleModel am = new ArticleModel();
                    am.setCnt_id(obj1.getInt("cnt_id"));
                    am.setCnt_title(obj1.getString("cnt_title"));
                    // The href field is stored as the article URL.
                    am.setCnt_url(obj1.getString("href"));
                    articleList.add(am);
                }
                mIndexView.set_article_list(articleList);
            }
        } catch (JSONException e) {
            // A missing field ends parsing of this reply. Nothing partial reaches the view, but
            // what tags 4 and 6 already wrote to the shared lists or to storage stays.
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(String error) {

    }
}
