/*
 * Tests the shop and wallet screens reached from the fourth tab of the main screen. fromUserCentre
 * logs in, clicks an entry on that tab and rebuilds the activity it starts. amount reads an
 * account's balance straight from the server, so the tests can check results without going through
 * the UI. The shop must list the membership goods, the coin goods and the VIP status on every
 * opening. It must refuse payment until a good and a way to pay are chosen, and a cancelled PayPal
 * screen must leave the account unpaid. The wallet must show the balance with its records, or an
 * empty state when there are none.
 */
package com.velravel.main.activity;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.paypal.android.sdk.payments.PaymentActivity;
import com.velravel.Backend;
import com.velravel.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.velravel.Backend.nextStarted;
import static com.velravel.Backend.settle;
import static com.velravel.Backend.texts;
import static com.velravel.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    @Rule
    public Backend backend = new Backend();

    /** Opens one of my screens from the user-centre tab. */
    private static <T extends Activity> T fromUserCentre(String account, int entry, Class<T> screen) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Backend.login(account)).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(3).select();
        main.findViewById(entry).performClick();
        return Robolectric.buildActivity(screen, nextStarted()).setup().get();
    }

    private static JSONObject amount(String account) throws Exception {
        // The answer nests the balance under data and then amountInfo; a missing key throws and
        // fails the test.
        return Backend.post("/VelraVelServer/Api/VelraVel/getAmount.action", "userToken", Backend.token(account))
                .getJSONObject("data").getJSONObject("amountInfo");
    }

    @Test
    public void theShopListsMembershipAndCoinGoodsAndTheVipStatusEachTimeItOpens() throws Exception {
        showsTheGoods(fromUserCentre("chloe", R.id.users_shop, AtShopActivity.class));
        // Opened again, with the goods' answer handled before its pages have their views.
        ActivityController<AtShopActivity> again = Robolectric.buildActivity(AtShopActivity.class).create();
        // Only create runs before settle, so the goods answer is handled before the later
        // lifecycle steps give the pages their views.
        settle();
        showsTheGoods(again.start().postCreate(null).resume().visible().get());
    }

    private static void showsTheGoods(final AtShopActivity shop) throws Exception {
        waitFor(() -> texts(shop.findViewById(R.id.shop_vipstatus_tv)).contains("您的VIP将在2027-06-30 23:59:59到期"));
        waitFor(() -> texts(shop.findViewById(R.id.member_fragment_gridview)).equals(Arrays.asList("一个月", "一季度", "半年", "一年")));

        ((ViewPager) shop.findViewById(R.id.shop_viewpager)).setCurrentItem(1);
        waitFor(() -> shop.findViewById(R.id.at_fragment_gridview) != null
                && texts(shop.findViewById(R.id.at_fragment_gridview)).size() == 6);
        assertEquals(Arrays.asList("10 AT", "30 AT", "60 AT", "120 AT", "300 AT", "600 AT"), texts(shop.findViewById(R.id.at_fragment_gridview)));
        assertEquals("0", ((TextView) shop.findViewById(R.id.atfragment_balancetv)).getText().toString());
        // memberlist and atlist are static, so they outlive a single opening. Finding six on the
        // second opening shows that reopening the shop does not add to them.
        assertEquals(6, AtShopActivity.memberlist.size());
        assertEquals(6, AtShopActivity.atlist.size());
    }

    @Test
    public void payingNeedsAGoodAndAWayAndLeavesItUnpaid() throws Exception {
        final AtShopActivity shop = fromUserCentre("alice", R.id.users_shop, AtShopActivity.class);
        waitFor(() -> texts(shop.findViewById(R.id.shop_vipstatus_tv)).contains("您从未购买过VIP"));
        final GridView goods = (GridView) shop.findViewById(R.id.member_fragment_gridview);
        waitFor(() -> goods.getAdapter() != null);
        View pay = shop.findViewById(R.id.member_fragment_clicktv);

        pay.performClick();
        // Each missing choice has its own toast, checked in order: first the good, then the way to
        // pay.
        assertEquals("请选择付款付款金额", ShadowToast.getTextOfLatestToast());
        goods.performItemClick(null, 0, 0);
        // Choosing the first good shows its price of 30.0.
        assertEquals("￥30.0", ((TextView) shop.findViewById(R.id.member_fragment_showpricetv)).getText().toString());
        pay.performClick();
        assertEquals("请选择付款方式", ShadowToast.getTextOfLatestToast());

        ((RadioButton) shop.findViewById(R.id.member_fragment_ali)).setChecked(true);
        pay.performClick();
        ((RadioButton) shop.findViewById(R.id.member_fragment_paypal)).setChecked(true);
        pay.performClick();
        // The payment screen is built and left without any user action, so its result stays
        // RESULT_CANCELED and nothing is paid.
        PaymentActivity paypal = Robolectric.buildActivity(PaymentActivity.class, nextStarted()).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(paypal).getResultCode());
        settle();

        JSONObject vip = Backend.post("/VelraVelServer/Api/VelraVel/getVipStatus.action", "userToken", Backend.token("alice")).getJSONObject("data");
        // After the cancel, alice still has no VIP and keeps her starting balance of 100.
        assertEquals(0, vip.getInt("vipStatus"));
        assertEquals("100", amount("alice").getString("balance"));
    }

    @Test
    public void theWalletShowsTheBalanceAndEveryKindOfRecordNewestFirst() throws Exception {
        // Buying lesson 1 with buyType 2 straight through the server takes 10 from alice's 100,
        // which is why the wallet below shows 90.
        Backend.post("/VelraVelServer/Api/Lesson/buyLesson.action", "userToken", Backend.token("alice"),
                "buyType", "2", "classNo", "1", "lessonId", "1");
        final AtWalletActivity wallet = fromUserCentre("alice", R.id.users_wallet, AtWalletActivity.class);
        waitFor(() -> "90".equals(((TextView) wallet.findViewById(R.id.at_wallet_money)).getText().toString()));

        List<String> rows = texts(wallet.findViewById(R.id.at_wallet_listview));
        // Each record fills three texts, with its title first and its amount third. The four
        // records start at texts 0, 3, 6 and 9, and their amounts sit at 2, 5, 8 and 11.
        List<String> titles = Arrays.asList(rows.get(0), rows.get(3), rows.get(6), rows.get(9));
        // The purchase just made is listed first, which shows that the newest record comes at the
        // top.
        assertEquals(Arrays.asList("购买课程", "分享拿AT币", "充值卡充值", "充值"), titles);
        assertEquals(Arrays.asList("-10", "+5", "+50", "+60"), Arrays.asList(rows.get(2), rows.get(5), rows.get(8), rows.get(11)));
        assertEquals(View.GONE, wallet.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void anEmptyWalletShowsItsEmptyState() throws Exception {
        final AtWalletActivity wallet = fromUserCentre("bob", R.id.users_wallet, AtWalletActivity.class);
        // bob has a balance of 5 but no records, so the empty view shows and the list holds no
        // text.
        waitFor(() -> "5".equals(((TextView) wallet.findViewById(R.id.at_wallet_money)).getText().toString()));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.empty).getVisibility());
        assertTrue(texts(wallet.findViewById(R.id.at_wallet_listview)).isEmpty());
    }
}
