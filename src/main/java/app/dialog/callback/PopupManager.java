/*
 * Shows a list of image popups one after another as dialogs. showPopups starts the chain at index
 * 0. showPopupAt loads one popup's image through showPopup and gives it a runnable. Once the
 * dialog closes or the image fails to load, that runnable posts showPopupAt for the next index on
 * the shared handler after 500 ms. When the index passes the end of the list, the caller's
 * onDismiss runs once. For three popups, dialog 0 closes, dialog 1 shows 500 ms later, and so on;
 * onDismiss runs 500 ms after dialog 2 closes.
 */
package app.dialog.callback;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ralnorix.kankan.data.entity.PopupInfo;
import com.ralnorix.kankan.ui.dialog.PopupDialog;

import com.bumptech.glide.Glide;
import app.util.CollectionUtils;

import java.util.List;

public final class PopupManager {
    public static PopupManager instance;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the manager, so every
     * delayed step runs on that thread.
     */
    public Handler handler = new Handler();

    public final void showPopupAt(final FragmentActivity activity, final List<PopupInfo> popups, final int index, final Runnable onDismiss) {
        // popups must be non-null. An index at or past the size ends the chain.
        if (index < popups.size()) {
            final PopupInfo next = popups.get(index);
            final Runnable runnable = () -> handler.postDelayed(() -> showPopupAt(activity, popups, index + 1, onDismiss), 500);
            showPopup(activity, next, runnable);
        } else {
            if (onDismiss != null) {
                onDismiss.run();
            }
        }
    }

    public void showPopups(FragmentActivity activity, List<PopupInfo> popups, Runnable onDismiss) {
        if (!CollectionUtils.isEmpty(popups)) {
            showPopupAt(activity, popups, 0, onDismiss);
        } else {
            if (onDismiss != null) {
                onDismiss.run();
            }
        }
    }

    /**
     * Creates the single shared manager on the first call, with no locking.
     */
    public static PopupManager getInstance() {
        if (instance == null) {
            instance = new PopupManager();
        }
        return instance;
    }

    public final void showPopup(FragmentActivity activity, PopupInfo popup, Runnable onDismiss) {
        Glide.with(activity).load(popup.getImage()).into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                PopupDialog dialog = new PopupDialog();
                // A positive isCancelable() value lets the user close the dialog with back or an
                // outside touch.
                dialog.setCancelable(popup.isCancelable() > 0);
                dialog.setBanner(resource);
                dialog.setUrl(popup.getUrl());
                dialog.setLoginRequired(popup.getAuth());
                dialog.setOnDismissListener(dialog1 -> {
                    if (onDismiss != null) {
                        onDismiss.run();
                    }
                });
                dialog.show(activity.getSupportFragmentManager(), "ad_dialog");
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (onDismiss != null) {
                    onDismiss.run();
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) { }
        });
    }
}
