/*
 * Headless fragment that starts an activity for result on behalf of any FragmentActivity and hands
 * the result to a callback. start adds it without a view and with state loss allowed. Once its
 * activity is created, it launches the intent with request code 1. When the result comes back, it
 * forwards the result and removes itself.
 */
package com.ralnorix.kankan.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class DummyFragment extends Fragment {

    public Intent intent;
    public ActivityResultCallback resultCallback;

    public DummyFragment() {
    }

    /**
     * The intent and the callback live only in fields. A fragment rebuilt by the system through
     * the empty constructor has both set to null, so it removes itself without launching anything.
     */
    public DummyFragment(@NonNull Intent intent, ActivityResultCallback resultCallback) {
        this.intent = intent;
        this.resultCallback = resultCallback;
    }

    public static void start(Context context, Intent intent, ActivityResultCallback resultCallback) {
        // Any other kind of context is ignored without notice, and the callback is never called.
        if(context instanceof FragmentActivity) {
            DummyFragment fragment = new DummyFragment(intent, resultCallback);
            FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(fragment, "");
            transaction.commitAllowingStateLoss();
        }
    }

    public final void removeSelf() {
        FragmentTransaction transaction = requireFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If no activity resolves for the intent, the fragment removes itself without calling the
        // callback.
        if (intent != null && requireContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivityForResult(intent, 1);
        } else {
            removeSelf();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The callback receives request code 1 and whatever result code the launched activity
        // returned, including a cancel.
        if (resultCallback != null) {
            resultCallback.onResult(requestCode, resultCode, data);
        }
        removeSelf();
    }

    /**
     * Activity结果回调
     */
    public interface ActivityResultCallback {
        void onResult(int requestCode, int resultCode, @Nullable Intent data);
    }
}
