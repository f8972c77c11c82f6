/*
 * Shows a banner image in a transparent modal, with a close button; tapping the banner opens a
 * routed url. Callers set the banner, url, login requirement and dismiss listener through the
 * setters before showing, because the banner is applied only in onViewCreated. A tap opens the url
 * at once when no login is needed or a session exists; otherwise it shows the login dialog and
 * opens the url from its callback. The popup closes only when RouterUtils.open returns true.
 */
package com.ralnorix.kankan.ui.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnorix.kankan.R;

import session.Session;
import session.RouterUtils;

public class PopupDialog extends DialogFragment {

    @BindView(R.id.iv_banner)
    public ImageView ivBanner;
    @BindView(R.id.btn_cancel)
    public ImageButton btnCancel;

    public DialogInterface.OnDismissListener dismissListener;

    public Drawable banner;
    public String url;
    /**
     * Zero means no login is needed; any other value requires a session before the url opens.
     */
    public int loginRequired;

    public PopupDialog() {
        super(R.layout.dialog_popup);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.transparent_modal);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        ivBanner.setImageDrawable(banner);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLoginRequired(int loginRequired) {
        this.loginRequired = loginRequired;
    }

    public void setBanner(Drawable banner) {
        this.banner = banner;
    }

    @OnClick(R.id.btn_cancel)
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.iv_banner)
    public void background() {
        if (loginRequired == 0 || Session.isLoggedIn()) {
            if (RouterUtils.open(getContext(), url)) {
                dismiss();
            }
        } else {
            Session.showLoginDialog(requireContext(), () -> {
                if (RouterUtils.open(getContext(), url)) {
                    dismiss();
                }
            });
        }
    }
}
