/*
 * Drives the home screen under Robolectric against the stub ApiServer and checks what each home
 * section shows and where its clicks lead. Most tests start from home(), which stores a login key,
 * starts MainActivity and waits until every section has been filled from the server's replies. The
 * small helpers read child counts and label texts from the view tree, so the tests assert on what
 * is drawn rather than on presenter state. Tests that stop or replace the server do so only after
 * home() has loaded the default data. The login test skips home(), so no login key is saved before
 * the activity starts.
 */
package com.eldera.android.dk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eldera.android.dk.activity.InfoActivity;
import com.eldera.android.dk.activity.ListActivity;
import com.eldera.android.dk.activity.MainActivity;
import com.eldera.android.dk.fragment.IndexFragment;
import com.eldera.android.dk.mvp.presenter.IndexFramgentPresenter;
import com.eldera.android.dk.utils.Storage;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.ApiServer;

public class HomeTest extends AppTestBase {

    /**
     * The login key is saved before setupActivity; the login test, which starts MainActivity
     * without it, gets the login dialog instead. The wait asks for one sign from each home
     * request: six recommended rows, two articles, two carousel rows, two category cells, a
     * non-empty exchange name and two entries in sortModelList3. Callers can then assert on any
     * section at once.
     */
    private MainActivity home() {
        Storage.saveString(org.robolectric.RuntimeEnvironment.getApplication(), "login_key", "key");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // every home request has been answered
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildCount() == 6
                && children(main, R.id.article_flipper) == 2 && children(main, R.id.view_flipper) == 2
                && children(main, R.id.index_top2_types_layout) == 2 && text(main, R.id.name).length() > 0
                && AppApplication.sortModelList3.size() == 2);
        return main;
    }

    /**
     * The id must name a container, since the found view is cast to ViewGroup; the result is its
     * current child count.
     */
    private static int children(MainActivity main, int id) {
        return ((ViewGroup) main.findViewById(id)).getChildCount();
    }

    /**
     * Reads one label per flipper child, in child order. A child that is itself a TextView is read
     * directly, and any other child is searched for its R.id.text view, so flippers of bare labels
     * and flippers of wrapped rows both work.
     */
    private static List<String> flipped(MainActivity main, int id) {
        List<String> texts = new ArrayList<>();
        ViewGroup flipper = (ViewGroup) main.findViewById(id);
        for (int i = 0; i < flipper.getChildCount(); i++) {
            View child = flipper.getChildAt(i);
            texts.add(((TextView) (child instanceof TextView ? child : child.findViewById(R.id.text))).getText().toString());
        }
        return texts;
    }

    /**
     * get() throws when no IndexFragment is attached, so this is only used while the home tab's
     * fragment is in the manager.
     */
    private static IndexFragment index(MainActivity main) {
        return (IndexFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof IndexFragment).findFirst().get();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void carouselRowsOpenTheirProduct() {
        MainActivity main = home();
        ViewGroup flipper = (ViewGroup) main.findViewById(R.id.view_flipper);
        assertEquals(Arrays.asList("用户138****0001成功借款", "用户139****0002成功借款"), flipped(main, R.id.view_flipper));
        // The click goes to the second row's R.id.layout child, and the opened InfoActivity must
        // carry the second product's name and page URL.
        flipper.getChildAt(1).findViewById(R.id.layout).performClick();
        InfoActivity info = follow(main, InfoActivity.class);
        assertEquals("产品2", info.getIntent().getStringExtra("name"));
        assertEquals("http://127.0.0.1:18765/app/2", info.getIntent().getStringExtra("url"));
    }

    @Test
    public void exchangeCycles_wrapsAndGoesToItsProduct_andRestartsOnAShorterList() throws Exception {
        MainActivity main = home();
        assertEquals(Arrays.asList("产品3", "介绍3", "说明3", "3000"),
                Arrays.asList(text(main, R.id.name), text(main, R.id.des1), text(main, R.id.des2), text(main, R.id.price)));
        main.findViewById(R.id.exchange_btn).performClick();
        assertEquals("产品4", text(main, R.id.name));
        main.findViewById(R.id.exchange_btn).performClick();
        main.findViewById(R.id.exchange_btn).performClick();
        assertEquals("产品3", text(main, R.id.name));
        // A fourth click shows product 4 again, and go_btn must open InfoActivity for that
        // product's id.
        main.findViewById(R.id.exchange_btn).performClick();
        main.findViewById(R.id.go_btn).performClick();
        assertEquals("4", follow(main, InfoActivity.class).getIntent().getStringExtra("app_id"));

        // The server restarts with change_app holding the single id 5. After the refresh the card
        // must show product 5, which a one-entry list can only give from its first position,
        // although the card was on its second item.
        server.stop();
        server = new ApiServer(main.getString(R.string.api_base), data().put("change_app", new JSONArray("[5]")).toString());
        pull(main.findViewById(R.id.refresh_layout));
        waitFor(() -> "产品5".equals(text(main, R.id.name)));
    }

    @Test
    public void categoryCellsOpenTheirList() {
        MainActivity main = home();
        ViewGroup types = (ViewGroup) main.findViewById(R.id.index_top2_types_layout);
        assertEquals(Arrays.asList("信用贷", "抵押贷"), texts(types));
        // Clicking the second cell must pass that cell's name and the id "2" to ListActivity as
        // typeName and typeId.
        types.getChildAt(1).performClick();
        ListActivity list = follow(main, ListActivity.class);
        assertEquals("抵押贷", list.getIntent().getStringExtra("typeName"));
        assertEquals("2", list.getIntent().getStringExtra("typeId"));
    }

    @Test
    public void recommendedRowsOpenInfo_fillSearchListAndSortOptions_andKeepOnAReplyWithoutData() {
        MainActivity main = home();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        // The texts of the first row must be the title, intro and amount of product 1, in view
        // order.
        assertEquals(Arrays.asList("产品1", "介绍1", "1000"), texts(list.getChildAt(0)));
        // The home load also fills these shared lists: six search entries, three "more product"
        // views, and the second option of each sort list.
        assertEquals(6, AppApplication.searchAppList.size());
        assertEquals(3, children(main, R.id.more_product_layout));
        assertEquals("通过率最高", AppApplication.sortModelList1.get(1).getDesc());
        assertEquals("0-5000", AppApplication.sortModelList2.get(1).getFlag());
        // The sixth row must open InfoActivity with product 6's id and intro.
        list.getChildAt(5).performClick();
        InfoActivity info = follow(main, InfoActivity.class);
        assertEquals("6", info.getIntent().getStringExtra("app_id"));
        assertEquals("介绍6", info.getIntent().getStringExtra("intro"));

        // A second presenter on the same fragment is given request code 3 with a reply whose code
        // is 500 and which has no data. The adapter must still hold the six earlier rows, so that
        // reply leaves the list as it was.
        new IndexFramgentPresenter(main, index(main)).onComplete(3, "{\"code\":500,\"message\":\"服务器错误\"}");
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void countdownShowsTimeToNextSlot_andStopsWithTheView_andArticlesShowTitles() {
        MainActivity main = home();
        LocalDateTime now = LocalDateTime.now();
        // The expected slot starts as 10:00 tomorrow. The loop walks 20, 16, 14 and 10 from late
        // to early, and every hour still ahead of now overwrites it, so the earliest remaining
        // slot wins. At 15:30, 20:00 and then 16:00 match, giving 16:00. At 21:00 nothing matches,
        // and tomorrow 10:00 stays.
        LocalDateTime next = now.toLocalDate().plusDays(1).atTime(10, 0);
        for (int hour : new int[]{20, 16, 14, 10}) {
            if (now.isBefore(now.toLocalDate().atTime(hour, 0))) {
                next = now.toLocalDate().atTime(hour, 0);
            }
        }
        // Turns the three labels into seconds; 01:29:30 gives 3600 + 1740 + 30 = 5370.
        long shown = Long.parseLong(text(main, R.id.hour)) * 3600 + Long.parseLong(text(main, R.id.minute)) * 60
                + Long.parseLong(text(main, R.id.second));
        // The 10-second tolerance covers the time that passes between the countdown's start and
        // the reading of now.
        assertEquals(Duration.between(now, next).getSeconds(), shown, 10);
        assertEquals(Arrays.asList("公告一", "公告二"), flipped(main, R.id.article_flipper));

        TextView second = (TextView) main.findViewById(R.id.second);
        // commitNow removes the fragment at once. Two seconds of looper time later, the seconds
        // label must still hold the same text, so the ticking ends with the view.
        main.getSupportFragmentManager().beginTransaction().remove(index(main)).commitNow();
        String stopped = second.getText().toString();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(stopped, second.getText().toString());
    }

    @Test
    public void pullRefreshReloadsWithoutDuplicates_andToastsWhenServerIsDown() {
        MainActivity main = home();
        pull(main.findViewById(R.id.refresh_layout));
        // The refreshing label must appear right after the pull, and the next wait lets it go
        // away.
        assertTrue(texts(main.findViewById(R.id.refresh_layout)).contains("正在刷新..."));
        waitFor(() -> !texts(main.findViewById(R.id.refresh_layout)).contains("正在刷新..."));
        // After one more second of looper time, each section must have the same count as after the
        // first load. A refresh therefore replaces the items and does not append them.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(2, children(main, R.id.view_flipper));
        assertEquals(2, children(main, R.id.index_top2_types_layout));
        assertEquals(2, children(main, R.id.article_flipper));
        assertEquals(3, children(main, R.id.more_product_layout));
        assertEquals(6, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        server.stop();
        pull(main.findViewById(R.id.refresh_layout));
        // With the server down, the refreshing label must still be shown after seven seconds of
        // looper time. One second later the failure toast must have appeared and the label must be
        // gone.
        ShadowLooper.idleMainLooper(7, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(texts(main.findViewById(R.id.refresh_layout)).contains("正在刷新..."));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("加载失败,请检查网络是否正常!", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(main.findViewById(R.id.refresh_layout)).contains("正在刷新..."));
    }

    @Test
    public void loginDialog_checksPhone_countsDown_refusesWrongCode_storesUser() {
        // No login key is saved here, and the newest dialog must be the login dialog.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText phone = (EditText) dialog.findViewById(R.id.ed_phone);
        TextView getCode = (TextView) dialog.findViewById(R.id.get_yzm);
        // A ten-digit number must be refused with a toast, and the code button must stay enabled.
        phone.setText("1380000123");
        getCode.performClick();
        assertEquals("手机号码有误!", ShadowToast.getTextOfLatestToast());
        assertTrue(getCode.isEnabled());

        // An eleven-digit number starts the countdown. The button shows the 60-second label and is
        // disabled, and the issued code is then read back from the stub server.
        phone.setText("13800001234");
        getCode.performClick();
        waitFor(() -> "60秒后重新获取".equals(getCode.getText().toString()));
        assertFalse(getCode.isEnabled());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        String code = server.smsCode("13800001234");

        ((EditText) dialog.findViewById(R.id.ed_yzm)).setText(code.equals("0000") ? "0001" : "0000");
        // The wrong code is any code other than the issued one: "0001" when the issued code is
        // "0000", otherwise "0000". The dialog must stay open after the error toast.
        dialog.findViewById(R.id.login_btn).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.ed_yzm)).setText(code);
        // With the issued code the dialog closes, and the nickname, phone and a login key are
        // stored. The nickname ends in the phone's last four digits.
        dialog.findViewById(R.id.login_btn).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals("登录成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("用户1234", Storage.getString(main, "nickname"));
        assertEquals("13800001234", Storage.getString(main, "phone"));
        assertFalse(Storage.getString(main, "login_key").isEmpty());
        // The me tab must show the stored nickname.
        main.findViewById(R.id.tab_me).performClick();
        assertEquals("用户1234", text(main, R.id.nickname));
    }
}
