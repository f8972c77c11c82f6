/*
 * Drives the wallet and task screens end to end against a server that is started, with a logged-in
 * account, before each test. The screens are payment with its product, coupon and pay-way choices,
 * the coupon list and picker, bills, orders, experience, messages, daily check-in and welfare
 * tasks. Helpers find fragments by type, lay out recycler views by hand so that view holders
 * exist, and drain the main looper after clicks. Orders become paid only through server.markPaid,
 * and coin balances are then checked both on screen and on the server through run().
 */
package com.ralnorix.kankan.ui.activity;

import static testing.TestServer.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Result;
import com.ralnorix.kankan.data.entity.Coupon;
import com.ralnorix.kankan.data.entity.MineData;
import com.ralnorix.kankan.data.entity.UserInfo;
import com.ralnorix.kankan.ui.dialog.CheckInDialog;
import com.ralnorix.kankan.ui.fragment.CouponPickerFragment;
import com.ralnorix.kankan.ui.fragment.ObjectListFragment;
import com.ralnorix.kankan.ui.fragment.PaymentSheetFragment;
import com.ralnorix.kankan.ui.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import app.comic.request.BookLikeRequest;
import app.comic.request.MineDataRequest;
import app.comic.request.OrderCreateRequest;
import app.comic.request.DoTaskRequest;
import app.comic.request.UserInfoRequest;
import app.wechat.WeChatManager;
import app.widget.callback.LoadingViewFactory;
import server.ApiServer;
import testing.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Wallet and task screens (issue 8) against the API server's replacement, driven from the screens. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    private ApiServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // AsyncTask work runs inline on the calling thread, so background loads finish inside the
        // setup or click that started them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Must be set before any activity is built, since the screens' loading layouts take their
        // views from this default factory.
        LoadingLayout.setDefaultViewFactory(new LoadingViewFactory(context));
        server = TestServer.start();
        // Every test starts logged in with the same number; the coin checks assume a new account
        // starts at 0, as the first payment test asserts.
        TestServer.login(server, "13800000008");
    }

    @After
    public void tearDown() {
        idle(); // lets ButterKnife's debounced clicks enable again
        TestServer.stop(server);
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first attached fragment of the given type. If none is attached it throws an
     * AssertionError naming the type, so a missing part fails at the lookup rather than later.
     */
    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Works on screens whose list is an ObjectListFragment or a subclass of it, such as the coupon
     * picker.
     */
    private static RecyclerView list(FragmentActivity activity) {
        return fragment(activity, ObjectListFragment.class).recyclerView;
    }

    /**
     * The index extra picks the opening tab; "1" opens with the second indicator, the coin tab,
     * selected.
     */
    private static PaymentActivity openPayment(String index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtra("index", index);
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Taps pay, picks the pay way of the given position in the sheet and confirms. */
    private static void payWith(PaymentActivity activity, int position) {
        // Draining after the click lets the payment sheet fragment be added before it is looked
        // up.
        activity.findViewById(R.id.btn_payment).performClick();
        idle();
        PaymentSheetFragment sheet = fragment(activity, PaymentSheetFragment.class);
        // The sheet's list is laid out by hand because findViewHolderForAdapterPosition returns
        // null for rows that were never laid out.
        sheet.rvPaymentWay.measure(0, 0);
        sheet.rvPaymentWay.layout(0, 0, 1000, 1000);
        // The pay way is selected first and only then confirmed. The tests use positions 0, 1 and
        // 2, each a different pay way.
        sheet.rvPaymentWay.findViewHolderForAdapterPosition(position).itemView.performClick();
        sheet.btnPayment.performClick();
        idle();
    }

    @Test
    public void payInfoShowsProductsCouponAndAlipayEndsUnpaid() {
        PaymentActivity activity = openPayment("1");
        assertEquals("VIP会员", text(activity, R.id.indicator_1));
        assertEquals("书币充值", text(activity, R.id.indicator_2));
        assertTrue(activity.findViewById(R.id.indicator_2).isSelected());
        // the coins tab pre-selects 330书币 (30元); the server's suggested 八折券 takes off at most 5元
        assertEquals("p4", activity.selectedProduct.getId());
        assertEquals("八折券", text(activity, R.id.tv_coupon_desc));
        // Worked: twenty percent off 30 would be 6, but the 5 cap leaves 30 − 5 = 25.
        assertEquals("￥25", text(activity, R.id.tv_pay_amount));

        payWith(activity, 1); // 支付宝: the stand-in answers that the user left the cashier
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        // An order was created even though payment was cancelled, and no coins were credited for
        // it.
        assertNotNull(server.lastOrderId());
        assertEquals(0, ((UserInfo) run(new UserInfoRequest(null))).getCoin());
    }

    @Test
    public void weChatEndsWithTheSdkAnswerAndATestPaidOrderCreditsCoins() {
        WeChatManager.getInstance().init(context); // the start-up line
        PaymentActivity activity = openPayment("1");
        payWith(activity, 0); // 微信支付: no WeChat app on this machine
        assertEquals("支付失败：没有安装微信", ShadowToast.getTextOfLatestToast());

        payWith(activity, 2); // web checkout: WebActivity under request code 8
        Intent web = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The checkout URL carries the id of the order that was just created, as read back from
        // the server.
        assertTrue(web.getDataString().contains("/pay/checkout?order=" + server.lastOrderId()));

        List<Intent> profile = profileBroadcasts();
        assertTrue(server.markPaid(server.lastOrderId())); // only a test makes a payment succeed
        // The result carries no data; the order was marked paid just before, and the success toast
        // shows the screen finds it paid.
        shadowOf(activity).receiveResult(web, Activity.RESULT_OK, null);
        idle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, profile.size());
        // 0 at the start plus the 330 coins of the p4 product.
        assertEquals("330", text(activity, R.id.tv_user_coin).trim());
    }

    @Test
    public void couponListUseOpensPaymentAndPickerReturnsData() {
        CouponListActivity coupons = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        idle();
        RecyclerView rv = list(coupons);
        // The logged-in account holds four coupons on the server.
        assertEquals(4, rv.getAdapter().getItemCount());
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_coupon_use).performClick();
        Intent pay = shadowOf(coupons).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        // The use button hands the coupon to the payment screen as a parcelable extra.
        assertEquals("c1", ((Coupon) pay.getParcelableExtra("coupon")).getId());

        PaymentActivity payment = openPayment("1");
        payment.findViewById(R.id.ll_coupon).performClick();
        Intent pick = shadowOf(payment).getNextStartedActivityForResult().intent;
        // The picker is started with the coupon currently applied, c1, as its data, and it shows
        // that row selected.
        assertEquals("c1", ((Coupon) pick.getParcelableExtra("data")).getId());

        CouponPickerActivity picker = Robolectric.buildActivity(CouponPickerActivity.class, pick).setup().get();
        idle();
        RecyclerView choices = list(picker);
        assertTrue(choices.findViewHolderForAdapterPosition(0).itemView.isSelected());
        choices.findViewHolderForAdapterPosition(2).itemView.performClick(); // 过期券 can't be picked
        // The adapter's selection state is checked because the click on the expired row is ignored
        // rather than failing.
        assertFalse(((CouponPickerFragment) fragment(picker, ObjectListFragment.class)).adapter.isItemSelected(2));
        choices.findViewHolderForAdapterPosition(1).itemView.performClick(); // 满30减5
        picker.findViewById(R.id.btn_ok).performClick();
        idle();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent chosen = shadowOf(picker).getResultIntent();
        assertEquals("c2", ((Coupon) chosen.getParcelableExtra("data")).getId());

        // Feeds the picker's result back to the payment screen by hand, the way the framework
        // would on return.
        shadowOf(payment).receiveResult(pick, Activity.RESULT_OK, chosen);
        assertEquals("满30减5", text(payment, R.id.tv_coupon_desc));
        // 30 − 5 also gives 25, so the total equals the capped discount of the earlier coupon.
        assertEquals("￥25", text(payment, R.id.tv_pay_amount));
    }

    @Test
    public void billsByTypeOrdersExperienceAndMessages() {
        // Creates and pays an order directly on the server so that the bill lists include a
        // recharge.
        run(new OrderCreateRequest(null), "pid", "p3", "payway", 1);
        assertTrue(server.markPaid(server.lastOrderId()));
        run(new BookLikeRequest(null), "id", "b1"); // a like finishes the daily task t2
        // Claims the finished task, which adds its coins as a second income bill.
        assertTrue(((Result) run(new DoTaskRequest(null), "id", "t2")).isSuccess());

        ActivityController<BillListActivity> bills = Robolectric.buildActivity(BillListActivity.class).setup();
        idle();
        com.google.android.material.tabs.TabLayout tabs = bills.get().findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("充值", tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(1).select(); // 收入: the recharge and the task's coins
        idle();
        // Only the resumed page belongs to the selected tab, and its list must hold the two income
        // bills.
        for (Fragment shown : bills.get().getSupportFragmentManager().getFragments()) {
            if (shown.isResumed()) {
                assertEquals(2, ((ObjectListFragment<?>) shown).recyclerView.getAdapter().getItemCount());
            }
        }

        PaymentActivity payment = openPayment("0");
        // The order menu starts the order list; that list is then built with the same intent so
        // that it gets any extras.
        shadowOf(payment).clickMenuItem(R.id.menu_order);
        Intent orders = shadowOf(payment).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        OrderListActivity orderList = Robolectric.buildActivity(OrderListActivity.class, orders).setup().get();
        idle();
        assertEquals(1, list(orderList).getAdapter().getItemCount());

        ExpListActivity exp = Robolectric.buildActivity(ExpListActivity.class).setup().get();
        idle();
        assertEquals(1, list(exp).getAdapter().getItemCount());

        // Two messages are new before the list opens. Opening the list marks them read on the
        // server, which drops the count to 0.
        assertEquals(2, ((MineData) run(new MineDataRequest(null))).getNewMsg());
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        idle();
        RecyclerView rv = list(messages);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(0, ((MineData) run(new MineDataRequest(null))).getNewMsg());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick(); // 新作上线 → app://book?id=b5
        assertEquals("app://book?id=b5", shadowOf(messages).getNextStartedActivity().getDataString());
    }

    @Test
    public void checkInOnceThenRefused() {
        // A bare host gives the dialog a BaseActivity and its fragment manager.
        FragmentActivity host = Robolectric.buildActivity(BaseActivityHost.class).setup().get();
        CheckInDialog dialog = new CheckInDialog();
        dialog.show(host.getSupportFragmentManager(), "checkin");
        idle();
        assertEquals("每日签到", dialog.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, dialog.btnCheckIn.getVisibility());
        // One entry per day of the seven-day check-in row.
        assertEquals(7, dialog.rvCheckIn.getAdapter().getItemCount());
        assertTrue(dialog.btnCheckIn.isEnabled());

        dialog.btnCheckIn.performClick();
        idle();
        assertEquals("签到成功，获得5书币", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.btnCheckIn.isEnabled());
        assertEquals("今日已签到，明天再来吧~", dialog.btnCheckIn.getText().toString());

        // checkIn is called directly because the disabled button would ignore a click. The server
        // must refuse, so the balance stays at the first check-in's 5.
        dialog.checkIn(); // a second try the same day
        idle();
        assertEquals(5, ((UserInfo) run(new UserInfoRequest(null))).getCoin());
    }

    @Test
    public void checkInClosedBeforeTheAnswerStillRefreshesTheProfile() {
        FragmentActivity host = Robolectric.buildActivity(BaseActivityHost.class).setup().get();
        CheckInDialog dialog = new CheckInDialog();
        dialog.show(host.getSupportFragmentManager(), "checkin");
        idle();
        List<Intent> profile = profileBroadcasts();
        dialog.btnCheckIn.performClick();
        dialog.dismiss(); // closed before the answer arrives
        // Runs the dismiss transaction now, so the dialog is gone before the answer is delivered
        // on idle.
        host.getSupportFragmentManager().executePendingTransactions();
        idle();
        assertEquals(1, profile.size()); // Mine still shows the new coins
    }

    @Test
    public void welfareShowsTasksAndClaimsAFinishedOne() {
        run(new OrderCreateRequest(null), "pid", "p3", "payway", 1);
        assertTrue(server.markPaid(server.lastOrderId())); // finishes the newbie task "首次充值"

        WelfareActivity welfare = Robolectric.buildActivity(WelfareActivity.class).setup().get();
        idle();
        // 60 coins from the p3 order paid above.
        assertEquals("60", text(welfare, R.id.tv_my_coin).trim());
        assertEquals("签到任务", text(welfare, R.id.tv_sign_in_title));
        assertEquals(7, welfare.rvSignInTasks.getAdapter().getItemCount());
        RecyclerView sections = welfare.rvTaskCollection;
        // Two task sections, and position 1 is the newbie section.
        assertEquals(2, sections.getAdapter().getItemCount());
        sections.measure(0, 0);
        // Both the outer and the inner lists are laid out by hand, because a nested list's rows
        // exist only after its parent row is bound.
        sections.layout(0, 0, 1000, 4000);
        RecyclerView newbie = sections.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.task_rcv);
        newbie.measure(0, 0);
        newbie.layout(0, 0, 1000, 2000);
        // Row 1 of the newbie section is the finished first-recharge task, so its claim button is
        // shown.
        View claim = newbie.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_task_claim);
        assertEquals(View.VISIBLE, claim.getVisibility());
        claim.performClick();
        idle();
        // 60 + 50 = 110: the balance from the paid order plus the task's reward.
        assertEquals(110, ((UserInfo) run(new UserInfoRequest(null))).getCoin());
        assertEquals("110", text(welfare, R.id.tv_my_coin).trim());
    }

    /** A plain BaseActivity to host the check-in dialog, as Home and Mine do. */
    public static class BaseActivityHost extends BaseActivity {
    }

    /** The PROFILE broadcasts that tell Mine to reload, as they arrive. */
    private List<Intent> profileBroadcasts() {
        // Called before the action under test, so only broadcasts sent after that point are
        // collected.
        List<Intent> profile = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                profile.add(intent);
            }
        }, new IntentFilter("com.ralnorix.kankan.PROFILE"));
        return profile;
    }
}
