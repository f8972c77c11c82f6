/*
 * Connects a MineFragment to the views in its layout. The constructor looks up each field view by
 * id and checks its type. It then attaches debouncing click listeners that forward taps to the
 * fragment's user, recharge, message, check-in, coin, exp and coupon handlers. A missing or
 * wrongly typed view makes the lookup fail with the quoted description. Several buttons are looked
 * up only to attach listeners and are never stored in a field.
 */
package com.ralnorix.kankan.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.ui.widget.VipBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserDesc = Utils.findRequiredViewAsType(source, R.id.tv_user_desc, "field 'tvUserDesc'", TextView.class);
    // The VIP bar is both a field and a click target. It is found once and then cast with a type
    // check, and its clicks call recharge.
    View view = Utils.findRequiredView(source, R.id.vip_bar, "field 'vipBar' and method 'recharge'");
    target.vipBar = Utils.castView(view, R.id.vip_bar, "field 'vipBar'", VipBar.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recharge();
      }
    });
    target.tvUserCoin = Utils.findRequiredViewAsType(source, R.id.tv_user_coin, "field 'tvUserCoin'", TextView.class);
    target.tvUserExp = Utils.findRequiredViewAsType(source, R.id.tv_user_exp, "field 'tvUserExp'", TextView.class);
    target.tvUserCoupon = Utils.findRequiredViewAsType(source, R.id.tv_user_coupon, "field 'tvUserCoupon'", TextView.class);
    target.rvFunc = Utils.findRequiredViewAsType(source, R.id.rv_func, "field 'rvFunc'", RecyclerView.class);
    // The avatar, message, check-in, coin, exp and coupon buttons are separate views from the text
    // fields that show the values, so each one is looked up again just for its listener.
    // llUserInfo gets no listener.
    Utils.findRequiredView(source, R.id.btn_user_avatar, "method 'userBase'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.userBase();
          }
        });
    Utils.findRequiredView(source, R.id.btn_msg, "method 'clickMessage'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.clickMessage();
          }
        });
    Utils.findRequiredView(source, R.id.btn_check_in, "method 'clickCheckIn'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.clickCheckIn();
          }
        });
    Utils.findRequiredView(source, R.id.btn_user_coin, "method 'clickCoin'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.clickCoin();
          }
        });
    Utils.findRequiredView(source, R.id.btn_user_exp, "method 'clickExp'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.clickExp();
          }
        });
    Utils.findRequiredView(source, R.id.btn_user_coupon, "method 'clickCoupon'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.clickCoupon();
          }
        });
  }

  /**
   * Unbinding releases nothing: fields keep their views and listeners stay attached.
   */
  @Override
  public void unbind() {
    /* Do Nothing */
  }
}
