/*
 * ButterKnife binding for WelfareActivity. The constructor finds each bound view under source by
 * id, casts it to its field's type and stores it on the target. It also routes clicks on the
 * sign-in button to signIn. Every lookup is required, so a missing id or a view of the wrong type
 * throws, and the quoted field text goes into that error message.
 */
package com.ralnorix.kankan.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.ui.widget.LoadingButton;

public class WelfareActivity_ViewBinding implements Unbinder {
  @UiThread
  public WelfareActivity_ViewBinding(final WelfareActivity target, View source) {
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.tvMyCoin = Utils.findRequiredViewAsType(source, R.id.tv_my_coin, "field 'tvMyCoin'", TextView.class);
    target.tvSignInTitle = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_title, "field 'tvSignInTitle'", TextView.class);
    target.tvSignInSummary = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_summary, "field 'tvSignInSummary'", TextView.class);
    View btnSignInView;
    btnSignInView = Utils.findRequiredView(source, R.id.btn_sign_in, "field 'btnSignIn' and method 'signIn'");
    target.btnSignIn = Utils.castView(btnSignInView, R.id.btn_sign_in, "field 'btnSignIn'", LoadingButton.class);
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a quick double tap starts only one sign-in request.
    btnSignInView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn();
      }
    });
    target.rvSignInTasks = Utils.findRequiredViewAsType(source, R.id.rv_sign_in_tasks, "field 'rvSignInTasks'", RecyclerView.class);
    target.rvTaskCollection = Utils.findRequiredViewAsType(source, R.id.rv_task_collection, "field 'rvTaskCollection'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
