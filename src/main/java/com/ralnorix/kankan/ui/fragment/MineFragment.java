/*
 * Shows the user's page: name, avatar, VIP state, coin, exp and coupon counts, and a grid of
 * functions. onCreateView wraps the layout in a LoadingLayout. onViewCreated binds the views,
 * creates the MineDataRequest presenter, starts the first load and registers a local receiver for
 * profile and logout broadcasts. The screen reloads on pull-to-refresh, whenever it is unhidden,
 * on resume after a profile broadcast, and after an activity result with request code 1 and
 * RESULT_OK. Each result reaches onNext and then bindUserData, which fills or resets the views and
 * posts badge broadcasts on the handler that onDestroyView clears.
 */
package com.ralnorix.kankan.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.Func;
import com.ralnorix.kankan.data.entity.MineData;
import com.ralnorix.kankan.data.entity.UserInfo;
import com.ralnorix.kankan.ui.activity.BillListActivity;
import com.ralnorix.kankan.ui.activity.CouponListActivity;
import com.ralnorix.kankan.ui.activity.ExpListActivity;
import com.ralnorix.kankan.ui.activity.MessageListActivity;
import com.ralnorix.kankan.ui.activity.PaymentActivity;
import com.ralnorix.kankan.ui.activity.ProfileActivity;
import com.ralnorix.kankan.ui.dialog.CheckInDialog;
import com.ralnorix.kankan.ui.listadapter.MineFuncAdapter;
import com.ralnorix.kankan.ui.widget.BadgeView;
import com.ralnorix.kankan.ui.widget.LoadingLayout;
import com.ralnorix.kankan.ui.widget.VipBar;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.paging.BundleParams;
import app.paging.LoadObserver;
import app.paging.ObserverKt;
import app.paging.Reload;
import app.paging.ui.LoadingBinder;
import app.comic.request.MineDataRequest;
import session.ServerClock;
import session.Session;
import app.widget.outline.CircleOutlineProvider;
import app.util.CollectionUtils;
import app.util.DateUtils;
import app.util.NumberFormatUtils;
import app.util.UriUtils;

import java.util.List;
import java.util.Locale;

public class MineFragment extends BaseFragment implements LoadObserver<MineData> {

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_user_info)
    public LinearLayout llUserInfo;
    @BindView(R.id.iv_user_avatar)
    public ImageView ivUserAvatar;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_user_desc)
    public TextView tvUserDesc;
    @BindView(R.id.vip_bar)
    public VipBar vipBar;
    @BindView(R.id.tv_user_coin)
    public TextView tvUserCoin;
    @BindView(R.id.tv_user_exp)
    public TextView tvUserExp;
    @BindView(R.id.tv_user_coupon)
    public TextView tvUserCoupon;
    @BindView(R.id.rv_func)
    public RecyclerView rvFunc;

    /**
     * This is the root view that onCreateView returns. It stays null until onViewCreated runs.
     */
    public LoadingLayout loadingLayout;
    /**
     * Stays null until onViewCreated runs. For this reason onResume, onHiddenChanged and
     * onActivityResult check it before loading.
     */
    public MineDataRequest presenter;
    /**
     * Set by a profile broadcast and cleared in onResume, so returning from an edit causes exactly
     * one reload.
     */
    public boolean profileChanged = false;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment. It only carries the delayed badge updates.
     */
    public Handler handler = new Handler();

    /**
     * One receiver is registered for both actions. A logout clears the views at once, while a
     * profile change only marks the data for reload on the next resume.
     */
    public BroadcastReceiver userReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.ralnorix.kankan.LOGOUT".equals(intent.getAction())) {
                MineFragment.this.resetUserViews();
            } else if ("com.ralnorix.kankan.PROFILE".equals(intent.getAction())) {
                profileChanged = true;
            }
        }
    };

    public MineFragment() {
        super(R.layout.fragment_mine);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Clipping to a CircleOutlineProvider outline draws the avatar as a circle.
        ivUserAvatar.setClipToOutline(true);
        ivUserAvatar.setOutlineProvider(new CircleOutlineProvider());

        // The cast holds because onCreateView returned a LoadingLayout. The assignment must come
        // before setupRetryTask, which uses this field.
        loadingLayout = (LoadingLayout) getView();

        presenter = new MineDataRequest(this);
        setupRetryTask();

        // A pull-to-refresh load is bound to the refresh layout, so its indicator stops when the
        // load ends. It passes null params, where every other load passes the fragment's
        // arguments.
        refreshLayout.setRefreshHeader(new MaterialHeader(requireContext()));
        refreshLayout.setOnRefreshListener(layout ->
            presenter.load(null, LoadingBinder.bind(layout, this)));

        // The receiver is registered once per view here and unregistered in onDestroyView, which
        // keeps the two calls paired over the view's lifetime.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(requireContext());
        manager.registerReceiver(userReceiver, new IntentFilter("com.ralnorix.kankan.PROFILE"));
        manager.registerReceiver(userReceiver, new IntentFilter("com.ralnorix.kankan.LOGOUT"));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Wrapping the inflated view makes the LoadingLayout the fragment's root, so getView()
        // returns it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return LoadingLayout.createFromView(requireContext(), view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the load, so several profile broadcasts still lead to a
        // single reload.
        if (profileChanged) {
            profileChanged = false;
            if (presenter != null) {
                presenter.load(BundleParams.fromFragment(this), this);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads every time the fragment becomes visible again through show or hide, not only the
        // first time.
        if (!hidden && presenter != null) {
            presenter.load(BundleParams.fromFragment(this), this);
        }
    }

    @Override
    public void onNext(MineData mineData) {
        bindUserData(mineData);
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        ObserverKt.logError(this, throwable);
    }

    @Override
    public void onFinish() {
        ObserverKt.defaultFinish(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping pending callbacks stops a delayed badge update from running after the view is
        // gone.
        handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(userReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK reloads. Any other result leaves the shown data as it
        // is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && presenter != null) {
            presenter.load(BundleParams.fromFragment(this), this);
        }
    }

    /**
     * A logged-out tap opens the login dialog. Its callback reruns setupRetryTask, which reloads
     * the page for the new session instead of opening the profile.
     */
    @OnClick
    public void userBase() {
        if (Session.isLoggedIn()) {
            startActivity(new Intent(requireContext(), ProfileActivity.class));
        } else {
            Session.showLoginDialog(requireContext(), this::setupRetryTask);
        }
    }

    @OnClick
    public void recharge() {
        if (Session.isLoggedIn()) {
            startActivity(new Intent(requireContext(), PaymentActivity.class));
        } else {
            Session.showLoginDialog(requireContext(), this::setupRetryTask);
        }
    }

    /**
     * Opens the message list without checking login.
     */
    @OnClick
    public void clickMessage() {
        startActivity(new Intent(requireActivity(), MessageListActivity.class));
    }

    /**
     * Once login succeeds, the check-in dialog opens directly from the login callback.
     */
    @OnClick
    public void clickCheckIn() {
        if (Session.isLoggedIn()) {
            new CheckInDialog().show(getParentFragmentManager(), "checkin");
        } else {
            Session.showLoginDialog(requireContext(), () ->
                new CheckInDialog().show(getParentFragmentManager(), "checkin"));
        }
    }

    @OnClick
    public void clickCoin() {
        if (Session.isLoggedIn()) {
            startActivity(new Intent(requireContext(), BillListActivity.class));
        } else {
            Session.showLoginDialog(requireContext(), () ->
                    startActivity(new Intent(requireContext(), BillListActivity.class)));
        }
    }

    @OnClick
    public void clickExp() {
        if (Session.isLoggedIn()) {
            startActivity(new Intent(requireContext(), ExpListActivity.class));
        } else {
            Session.showLoginDialog(requireContext(), () ->
                    startActivity(new Intent(requireContext(), ExpListActivity.class)));
        }
    }

    @OnClick
    public void clickCoupon() {
        if (Session.isLoggedIn()) {
            startActivity(new Intent(requireContext(), CouponListActivity.class));
        } else {
            Session.showLoginDialog(requireContext(), () ->
                    startActivity(new Intent(requireContext(), CouponListActivity.class)));
        }
    }

    /**
     * Binds the load to loadingLayout so the loading and error states appear on screen. The
     * returned Reload becomes the retry action, so retrying repeats the same request. presenter
     * and loadingLayout must both be set before this is called.
     */
    public final void setupRetryTask() {
        Reload reload = presenter.load(BundleParams.fromFragment(this), LoadingBinder.bind(loadingLayout, this));
        loadingLayout.setRetryTask(reload);
    }

    /**
     * Puts the views into the logged-out state: fixed name text, empty description and avatar,
     * "--" in place of the counts, and a cleared VIP bar.
     */
    public final void resetUserViews() {
        tvUserName.setText("点击登录");
        tvUserDesc.setText(null);
        tvUserDesc.setSelected(false);
        ivUserAvatar.setImageURI(null);
        tvUserCoin.setText("--");
        tvUserExp.setText("--");
        tvUserCoupon.setText("--");
        vipBar.setTitle(null);
        vipBar.setButtonText(null);
    }

    /**
     * A null user resets the views. The function grid is only replaced when the list has items, so
     * an empty or null list keeps the previous grid.
     */
    public final void bindUserData(MineData data) {
        UserInfo user = data.getUser();
        if (user != null) {
            tvUserName.setText(user.getName());
            ivUserAvatar.setImageURI(UriUtils.parseUri(user.getAvatar()));
            // A VIP status of 0 clears the VIP texts. Any other status sets the renew button text
            // and marks the description selected.
            if (user.getVipStatus() == 0) {
                vipBar.setTitle(null);
                vipBar.setButtonText(null);
                tvUserDesc.setText(null);
                tvUserDesc.setSelected(false);
            } else {
                vipBar.setButtonText("立即续期");
                // The end time is multiplied by 1000L, which keeps the arithmetic in long:
                // 3,000,000 becomes 3,000,000,000 ms, past the int maximum of 2,147,483,647. The
                // remaining days are counted against server time. An end time of -1 shows the
                // permanent text. Other values of 0 or below leave the title and description as
                // they were.
                if (user.getVipEndTime() > 0) {
                    int expiresDay = DateUtils.daysBetween(ServerClock.getInstance().getServerTime(), user.getVipEndTime() * 1000L);
                    vipBar.setTitle(String.format(Locale.getDefault(),
                        "会员权益将于%d天后到期", expiresDay));
                    tvUserDesc.setText("会员截止于 " + DateUtils.formatDate(user.getVipEndTime() * 1000L));
                } else if (user.getVipEndTime() == -1) {
                    vipBar.setTitle("永久享受会员权益");
                    tvUserDesc.setText("永久享受会员权益");
                }
                tvUserDesc.setSelected(true);
            }
            tvUserCoin.setText(NumberFormatUtils.formatWithUnit(user.getCoin(), 2, " "));
            tvUserExp.setText(NumberFormatUtils.formatWithUnit(user.getExp(), 2, " "));
            tvUserCoupon.setText(NumberFormatUtils.formatWithUnit(data.getCpsCnt(), 2, " "));
        } else {
            resetUserViews();
        }
        List<Func> funcs = data.getFuncs();
        if (!CollectionUtils.isEmpty(funcs)) {
            rvFunc.setAdapter(new MineFuncAdapter(funcs));
        }
        // Badges are updated one second later; a check-in value of 0 shows the check-in badge.
        handler.postDelayed(() -> {
            // The runnable captures this result's data. If two loads finish within a second, both
            // updates still run, in the order they were posted.
            int messageCount = data.getNewMsg();
            BadgeView.sendBadgeBroadcast(getContext(), messageCount, "message");
            int checkInCount = data.getCheckIn() == 0 ? 1 : 0;
            BadgeView.sendBadgeBroadcast(getContext(), checkInCount, "checkin");
        }, 1000);
    }

}
