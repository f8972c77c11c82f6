/*
 * ButterKnife binding for CheckInDialog. The constructor stores the title, summary, check-in
 * button and grid views on the target. It routes clicks on the check-in button to checkIn and
 * clicks on the cancel button to cancel. Every lookup is required, so a view missing from the
 * layout, or of another type, throws during binding.
 */
package com.ralnorix.kankan.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.ui.widget.LoadingButton;
import com.ralnorix.kankan.ui.widget.xrecyclerview.XRecyclerView;

public class CheckInDialog_ViewBinding implements Unbinder {
  @UiThread
  public CheckInDialog_ViewBinding(final CheckInDialog target, View source) {
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    View btnCheckInView;
    btnCheckInView = Utils.findRequiredView(source, R.id.btn_check_in, "field 'btnCheckIn' and method 'checkIn'");
    target.btnCheckIn = Utils.castView(btnCheckInView, R.id.btn_check_in, "field 'btnCheckIn'", LoadingButton.class);
    btnCheckInView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkIn();
      }
    });
    target.rvCheckIn = Utils.findRequiredViewAsType(source, R.id.rv_check_in, "field 'rvCheckIn'", XRecyclerView.class);
    View view;
    // The cancel button is looked up only to attach its listener; it has no field on the dialog.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
