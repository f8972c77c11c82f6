/*
 * Recharge screen that loads a PayInfo, shows the user's balances, offers up to two groups of
 * products, applies a coupon to the price and starts a payment order. onCreate builds the layout,
 * then starts a PayInfoRequest whose result reaches onNext. onNext rebuilds the grids and resets
 * selectedProduct, selectedCoupon and payWays, and updatePayAmount recomputes the total from them.
 * A tap on the pay button goes through payment() to createOrder(), which submits the order and
 * hands the returned pay data to WeChat, PayManager, a web page or the router. Request code 1
 * returns a picked coupon and code 8 returns from the web payment page.
 */
package com.ralnorix.kankan.ui.activity;

import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Coupon;
import com.ralnorix.kankan.data.entity.OrderInfo;
import com.ralnorix.kankan.data.entity.PayInfo;
import com.ralnorix.kankan.data.entity.Payway;
import com.ralnorix.kankan.data.entity.Product;
import com.ralnorix.kankan.data.entity.ProductSort;
import com.ralnorix.kankan.data.entity.UserInfo;
import com.ralnorix.kankan.net.ApiServiceException;
import com.ralnorix.kankan.ui.fragment.PaymentSheetFragment;
import com.ralnorix.kankan.ui.listadapter.ProductGridAdapter;
import com.ralnorix.kankan.ui.widget.LoadingButton;
import com.ralnorix.kankan.ui.widget.LoadingLayout;
import com.ralnorix.kankan.ui.widget.xrecyclerview.XRecyclerView;
import com.ralnorix.kankan.ui.widget.xrecyclerview.XSpacingItemDecoration;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.paging.BundleParams;
import app.paging.LoadObserver;
import app.paging.MapParams;
import app.paging.ui.LoadingBinder;
import app.comic.request.OrderCreateRequest;
import app.comic.request.PayInfoRequest;
import pay.PayManager;
import session.RouterUtils;
import session.Session;
import app.ui.callback.PaymentResultCallback;
import app.ui.callback.PaymentStepCallback;
import app.util.CollectionUtils;
import app.util.DateUtils;
import app.util.DisplayUtils;
import app.util.NumberFormatUtils;
import app.util.StatusBarUtils;
import app.util.ToastUtils;
import app.wechat.WeChatManager;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PaymentActivity extends CommonBaseActivity implements LoadObserver<PayInfo> {
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.indicator_container)
    public LinearLayout indicatorContainer;
    /**
     * Always two entries, indicator_1 then indicator_2, so index i matches productGridAdapters[i].
     */
    @BindViews({R.id.indicator_1, R.id.indicator_2})
    public TextView[] indicators;
    @BindView(R.id.rv_product_grid)
    public XRecyclerView rvProductGrid;
    @BindView(R.id.btn_payment)
    public LoadingButton btnPayment;

    @BindView(R.id.tv_user_vip)
    public TextView tvUserVip;
    @BindView(R.id.tv_user_coin)
    public TextView tvUserCoin;
    @BindView(R.id.tv_user_coupon)
    public TextView tvUserCoupon;
    @BindView(R.id.tv_tips)
    public TextView tvTips;
    @BindView(R.id.tv_coupon_desc)
    public TextView tvCouponDesc;
    @BindView(R.id.tv_pay_amount)
    public TextView tvPayAmount;

    /**
     * Loads the PayInfo shown on this screen; createOrder declares a local of the same name, so
     * its callbacks reach this field through PaymentActivity.this.presenter.
     */
    public PayInfoRequest presenter;

    /**
     * One adapter per product group; only used when at least two groups arrive, and onNext never
     * fills more than two.
     */
    public ProductGridAdapter[] productGridAdapters = new ProductGridAdapter[2];
    /**
     * Index of the group tab shown; may come from the "index" extra, so it can exceed 1 and is
     * checked before use as an array index.
     */
    public int selectedIndicator = 0;

    /**
     * Last product any adapter reported as selected; payment() refuses to continue while this is
     * null.
     */
    public Product selectedProduct;
    public Coupon selectedCoupon;//优惠券
    public List<Payway> payWays;

    @OnClick
    public void clickCoin() {
        if (Session.isLoggedIn()) {
            startActivity(new Intent(PaymentActivity.this, BillListActivity.class));
        } else {
            Session.showLoginDialog(PaymentActivity.this, () -> startActivity(new Intent(PaymentActivity.this, BillListActivity.class)));
        }
    }

    @OnClick
    public void clickCoupon() {
        if (Session.isLoggedIn()) {
            startActivity(new Intent(PaymentActivity.this, CouponListActivity.class));
        } else {
            Session.showLoginDialog(PaymentActivity.this, () -> startActivity(new Intent(PaymentActivity.this, CouponListActivity.class)));
        }
    }

    /**
     * Recomputes the price in cents and shows it divided by 100 with two decimals; with no product
     * the amount stays 0.
     */
    public final void updatePayAmount() {
        int amount = 0;
        if (selectedProduct != null) {
            amount = selectedProduct.getPrice();
            if (selectedCoupon != null) {
                // Type 1 is a rate discount truncated to int. Example: price 3000, rate 0.5 gives
                // discount 1500; with maxDiscountAmount 1000 it is capped to 1000 and 2000 is
                // charged, shown as 20. A cap of 0 or less means no cap.
                if (selectedCoupon.getType() == 1) {
                    int discount = (int) (amount * (1.0f - selectedCoupon.getDiscountRate()));
                    if (selectedCoupon.getMaxDiscountAmount() > 0) {
                        discount = Math.min(discount, selectedCoupon.getMaxDiscountAmount());
                    }
                    amount = amount - discount;
                } else if (selectedCoupon.getType() == 2) {
                    // Type 2 applies only at or above the threshold. Example: price 3000,
                    // fullAmount 2000, reduceAmount 500 charges 2500; price 1500 stays 1500. The
                    // result never drops below 0. Other coupon types leave the price unchanged.
                    if (amount >= selectedCoupon.getFullAmount()) {
                        amount = Math.max(amount - selectedCoupon.getReduceAmount(), 0);
                    }

                }
            }
        }
        // The coupon name is shown even when no product is selected, in which case the amount
        // shows 0.
        if (selectedCoupon != null) {
            tvCouponDesc.setText(selectedCoupon.getName());
        } else {
            tvCouponDesc.setText(null);
        }
        tvPayAmount.setText("￥" + NumberFormatUtils.formatFloat((float) amount / 100, 2));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the coupon picker started by selectCoupon; a result with no data leaves the
        // current coupon.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                selectedCoupon = data.getParcelableExtra("data");
                updatePayAmount();
            }
        }
        // Code 8 is the web payment page opened from createOrder. The reload is bound to the
        // loading layout like the first load, and the broadcast tells other listeners to refresh
        // the profile.
        if (requestCode == 8 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            ToastUtils.showToast(this, "支付成功", Toast.LENGTH_LONG);
            presenter.load(null, LoadingBinder.bind((LoadingLayout) getContentView(), this));
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.ralnorix.kankan.PROFILE"));
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        StatusBarUtils.setStatusBarFlags(this, false, true);
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        // The content is wrapped in a LoadingLayout, which getContentView() later returns and
        // casts, so the bind must follow this call.
        setContentView(LoadingLayout.createFromLayout(this, R.layout.activity_payment_content));
        ButterKnife.bind(this);

        String str = (String) BundleParams.fromActivity(this).get("index");
        // Only a non-empty, all-digit "index" replaces the default tab 0; anything else is
        // ignored.
        if (!TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str)) {
            selectedIndicator = Integer.parseInt(str);
        }

        toolbar.setFitsSystemWindows(true);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        toolbar.setStateListAnimator(AnimatorInflater.loadStateListAnimator(this, R.animator.app_bar_elevation));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_new);

        // With no item animator, selection changes in the grid redraw without animation.
        rvProductGrid.setItemAnimator(null);
        XSpacingItemDecoration.Builder builder = new XSpacingItemDecoration.Builder();
        builder.setReverse(false);
        builder.setSpanCount(2);
        builder.setSpacing(DisplayUtils.dp2px(10.0f));
        rvProductGrid.addItemDecoration(builder.build());

        LoadingLayout layout = (LoadingLayout) getContentView();
        presenter = new PayInfoRequest(this);
        // The first load is bound to the LoadingLayout, and the value load returns is kept as the
        // layout's retry task so the error state can repeat it.
        layout.setRetryTask(presenter.load(null, LoadingBinder.bind(layout, this)));

        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        // A pull-to-refresh reloads the same PayInfo but binds progress to the refresh layout
        // instead of the full-screen loading state.
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            presenter.load(null, LoadingBinder.bind(refreshLayout, this));
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_payment, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Only the orders item is handled here; every other item goes to the base class.
        if (id == R.id.menu_order) {
            startActivity(new Intent(PaymentActivity.this, OrderListActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment;
    }

    @OnClick
    public void payment() {
        // Guards createOrder, which dereferences selectedProduct without a null check.
        if (selectedProduct == null) {
            ToastUtils.showToast(this, "请选择充值项目");
            return;
        }
        if (CollectionUtils.isEmpty(payWays)) {
            ToastUtils.showToast(this, "没有支付渠道，请联系客服");
            return;
        }
        // With several pay ways the user picks one in a bottom sheet, which gets the product and a
        // copy of the list; with exactly one it is used directly.
        if (payWays.size() > 1) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", selectedProduct);
            bundle.putParcelableArrayList("type", new ArrayList<>(payWays));
            PaymentSheetFragment sheetFragment = new PaymentSheetFragment();
            sheetFragment.setArguments(bundle);
            sheetFragment.setPaymentCallback(payway -> {
                createOrder(payway.getType());
            });
            sheetFragment.show(getSupportFragmentManager(), "");
        } else {
            createOrder(payWays.get(0).getType());
        }
    }

    /**
     * Sends the current coupon so the picker can show it; the result returns in onActivityResult
     * under request code 1.
     */
    @OnClick
    public void selectCoupon() {
        Intent intend = new Intent(PaymentActivity.this, CouponPickerActivity.class);
        if (selectedCoupon != null) {
            intend.putExtra("data", selectedCoupon);
        }
        startActivityForResult(intend, 1);
    }

    @Override
    public void onNext(PayInfo payInfo) {
        UserInfo userInfo = payInfo.getUser();
        if (userInfo != null) {
            // VIP status 0 clears the text; otherwise a positive end time is in seconds and is
            // multiplied by 1000 for the date, and -1 means permanent. Any other end time leaves
            // the previous text.
            if (userInfo.getVipStatus() == 0) {
                tvUserVip.setText(null);
            } else if (userInfo.getVipEndTime() > 0) {
                tvUserVip.setText(DateUtils.formatDate((long) userInfo.getVipEndTime() * 1000));
            } else if (userInfo.getVipEndTime() == -1) {
                tvUserVip.setText("永久会员");
            }
            tvUserCoin.setText(NumberFormatUtils.formatWithUnit(userInfo.getCoin(), 2, " "));
            tvUserCoupon.setText(NumberFormatUtils.formatWithUnit(payInfo.getCpsCnt(), 2, " "));
        } else {
            tvUserVip.setText(null);
            tvUserCoin.setText("--");
            tvUserCoupon.setText("--");
        }

        // Every load resets the coupon: an intent "coupon" extra wins over the server's
        // suggestion, so a coupon picked earlier is replaced after a reload.
        Coupon newSelectedCoupon = getIntent().getParcelableExtra("coupon");
        if (newSelectedCoupon != null) {
            selectedCoupon = newSelectedCoupon;
        } else {
            selectedCoupon = payInfo.getCoupon();
        }

        payWays = payInfo.getPayWays();

        // Only the first two groups are used. One group hides the tabs and uses a standalone
        // adapter; two or more fill productGridAdapters and the tabs.
        List<ProductSort> productGroups = payInfo.getProducts();
        if (!CollectionUtils.isEmpty(productGroups)) {
            int count = Math.min(productGroups.size(), 2);
            if (count == 1) {
                ProductSort productSort = productGroups.get(0);
                indicatorContainer.setVisibility(View.GONE);

                ProductGridAdapter adapter = new ProductGridAdapter(0);
                // Only a selection, not a deselection, changes selectedProduct and the price.
                adapter.setOnSelectedChangeListener((position, selected) -> {
                    if (selected) {
                        selectedProduct = adapter.getItem(position);
                        updatePayAmount();
                    }
                });
                adapter.setData(productSort.getData());
                adapter.setItemSelected(productSort.getSelect(), true);
                rvProductGrid.setAdapter(adapter);
            } else if (count > 1) {
                for (int i = 0; i < count; i++) {
                    ProductSort productSort = productGroups.get(i);
                    // Copied to an effectively final local so the lambdas below capture this
                    // group's index rather than the loop variable.
                    final int position = i;

                    productGridAdapters[i] = new ProductGridAdapter(i);
                    productGridAdapters[i].setOnSelectedChangeListener((index, selected) -> {
                        if (selected) {
                            // selectedProduct is whichever adapter last reported a selection, not
                            // necessarily the tab on screen, because switching tabs does not
                            // change it.
                            selectedProduct = productGridAdapters[position].getItem(index);
                            updatePayAmount();
                        }
                    });
                    productGridAdapters[i].setData(productSort.getData());
                    productGridAdapters[i].setItemSelected(productSort.getSelect(), true);
                    indicators[i].setText(productSort.getName());
                    // A tab tap marks only its own indicator selected and swaps the grid's
                    // adapter; the other adapter keeps its selection state.
                    indicators[i].setOnClickListener(view -> {
                        for (int index = 0; index < count; index++) {
                            indicators[index].setSelected(index == position);
                        }
                        selectedIndicator = position;
                        rvProductGrid.setAdapter(productGridAdapters[position]);
                    });
                }
                for (int i = 0; i < count; i++) {
                    indicators[i].setSelected(i == selectedIndicator);
                }
                // Guards an "index" extra larger than the two-slot array; then no adapter is set
                // and the grid keeps its previous one.
                if (selectedIndicator < productGridAdapters.length) {
                    rvProductGrid.setAdapter(productGridAdapters[selectedIndicator]);
                }
            }
        }

        // The tips row is only made visible here; a later load with empty tips does not hide it
        // again.
        if (!TextUtils.isEmpty(payInfo.getPayTips())) {
            ((ViewGroup) tvTips.getParent()).setVisibility(View.VISIBLE);
            tvTips.setText(payInfo.getPayTips());
        }
    }

    /**
     * Precondition: selectedProduct is non-null, which payment() checks. The coupon id is sent
     * only when a coupon is selected.
     */
    public final void createOrder(int payway) {
        MapParams params = new MapParams();
        params.put("pid", selectedProduct.getId());
        params.put("payway", payway);
        if (selectedCoupon != null) {
            params.put("cid", selectedCoupon.getId());
        }

        OrderCreateRequest presenter = new OrderCreateRequest(this);
        presenter.load(params, new PaymentListener() {

            // Same steps as onNextStep and as request code 8 in onActivityResult: toast,
            // RESULT_OK for the caller, reload the PayInfo (bound to the loading layout),
            // broadcast the profile refresh.
            public void onResultComplete() {
                ToastUtils.showToast(PaymentActivity.this, "支付成功");
                setResult(RESULT_OK);
                PaymentActivity.this.presenter.load(null, LoadingBinder.bind((LoadingLayout) getContentView(), PaymentActivity.this));
                LocalBroadcastManager.getInstance(PaymentActivity.this).sendBroadcast(new Intent("com.ralnorix.kankan.PROFILE"));
            }

            public void onNextStep() {
                ToastUtils.showToast(PaymentActivity.this, "支付成功");
                setResult(RESULT_OK);
                PaymentActivity.this.presenter.load(null, LoadingBinder.bind((LoadingLayout) getContentView(), PaymentActivity.this));
                LocalBroadcastManager.getInstance(PaymentActivity.this).sendBroadcast(new Intent("com.ralnorix.kankan.PROFILE"));
            }

            @Override
            public void onFinish() {
                // Clears the loading state on the pay button that onStart set.
                btnPayment.setLoading(false);
            }

            @Override
            public void onStart() {
                btnPayment.setLoading(true);
            }

            @Override
            public void onNext(OrderInfo orderInfo) {
                // Pay way 1 goes to WeChatManager and 2 to PayManager, each getting a callback
                // built around this observer. Other ways treat the pay data as a target: an http
                // address opens WebActivity under code 8, any other non-empty value goes to
                // RouterUtils, and an empty one does nothing.
                if (payway == 1) {
                    WeChatManager.getInstance().payFromQuery(orderInfo.getPayData(), new PaymentResultCallback(this));
                } else if (payway == 2) {
                    PayManager.getInstance().pay(PaymentActivity.this, orderInfo.getPayData(), new PaymentStepCallback(this));
                } else {
                    String url = orderInfo.getPayData();
                    if (!TextUtils.isEmpty(url)) {
                        if (url.startsWith("http")) {
                            Intent intent = new Intent(PaymentActivity.this, WebActivity.class);
                            intent.setData(Uri.parse(url));
                            startActivityForResult(intent, 8);
                        } else {
                            RouterUtils.navigate(PaymentActivity.this, url);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // An ApiServiceException adds its message to the failure toast; any other error
                // shows the generic text.
                if (e instanceof ApiServiceException) {
                    ApiServiceException exception = (ApiServiceException) e;
                    ToastUtils.showToast(PaymentActivity.this, "支付失败:" + exception.getMsg());
                } else {
                    ToastUtils.showToast(PaymentActivity.this, "支付失败");
                }
            }
        });
    }

    /**
     * The activity observes its PayInfo loads; the loading view is shown by the binder each load
     * goes through, since an activity's onStart is its lifecycle method.
     */
    @Override
    public void onError(Throwable e) {
        ((LoadingLayout) getContentView()).showError();
    }

    @Override
    public void onFinish() {
        ((LoadingLayout) getContentView()).showContent();
    }

    /** The order observer that the WeChat and Alipay callbacks report a completed payment to. */
    public interface PaymentListener extends LoadObserver<OrderInfo> {
        void onResultComplete();

        void onNextStep();
    }
}
