/*
 * Gives a Material bottom-sheet dialog fragment the same RxLifecycle event stream as BaseFragment.
 * It emits each FragmentEvent in the same order around the super calls and reuses
 * BaseFragment.isFrameworkStart to skip extra onStart calls. It also inflates its own layout from
 * layoutRes. Once the dialog is shown, it opens the sheet fully expanded and non-draggable, and it
 * forwards dismissal to one optional listener.
 */
package com.ralnorix.kankan.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ContentView;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnorix.kankan.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.trello.rxlifecycle3.android.FragmentEvent;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class BottomSheetBaseFragment extends BottomSheetDialogFragment implements LifecycleProvider<FragmentEvent> {

    @LayoutRes
    public int layoutRes;

    /**
     * Holds a single listener; setOnDismissListener replaces any earlier one.
     */
    public DialogInterface.OnDismissListener dismissListener;

    public final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    public BottomSheetBaseFragment() {
    }

    @ContentView
    public BottomSheetBaseFragment(@LayoutRes int contentLayoutId) {
        // The id is stored instead of being passed to a super constructor, and onCreateView does
        // the inflation itself.
        layoutRes = contentLayoutId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        // Same guard as BaseFragment: only the framework's call gets through, so an extra call
        // runs neither super.onStart nor a second START.
        if (!BaseFragment.isFrameworkStart(this)) {
            return;
        }
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Teardown events go out before super, so bound streams end before the framework tears the
        // fragment down.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // A subscription made after CREATE_VIEW, for instance, ends at DESTROY_VIEW.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @NonNull
    @Override
    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The sheet container is looked up when the dialog is shown, and the step is skipped if it
        // is not found, so configureBehavior always gets a real behavior.
        dialog.setOnShowListener((di)-> {
            FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                configureBehavior(behavior);
            }
        });
        return dialog;
    }

    /**
     * Subclasses can override these defaults: the height fits the content, the sheet opens
     * expanded and dragging is off.
     */
    public void configureBehavior(BottomSheetBehavior behavior) {
        behavior.setFitToContents(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setDraggable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false and returned so the dialog can place it.
        return layoutRes != 0 ? inflater.inflate(layoutRes, container, false) : null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // super runs first, then the optional listener receives the same dialog.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }
}
