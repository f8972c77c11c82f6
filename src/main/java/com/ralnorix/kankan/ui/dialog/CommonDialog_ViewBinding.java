/*
 * ButterKnife binding for CommonDialog: it stores the icon, message, bottom bar and three button
 * views on the target, all as required lookups. button1 becomes the positive button, button2 the
 * neutral one and button3 the negative one. No click listeners are attached here, because
 * CommonDialog sets them itself in onViewCreated.
 */
package com.ralnorix.kankan.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.ralnorix.kankan.R;

public class CommonDialog_ViewBinding implements Unbinder {
  @UiThread
  public CommonDialog_ViewBinding(CommonDialog target, View source) {
    target.ivIcon = Utils.findRequiredViewAsType(source, android.R.id.icon, "field 'ivIcon'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, android.R.id.message, "field 'tvMessage'", TextView.class);
    target.llBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'llBottomBar'", LinearLayout.class);
    target.btnPositive = Utils.findRequiredViewAsType(source, android.R.id.button1, "field 'btnPositive'", TextView.class);
    target.btnNeutral = Utils.findRequiredViewAsType(source, android.R.id.button2, "field 'btnNeutral'", TextView.class);
    target.btnNegative = Utils.findRequiredViewAsType(source, android.R.id.button3, "field 'btnNegative'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
