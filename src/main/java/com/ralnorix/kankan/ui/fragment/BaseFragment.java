/*
 * Turns a support-library Fragment into an RxLifecycle provider. Each lifecycle callback pushes
 * the matching FragmentEvent into a BehaviorSubject, and the three provider methods build streams
 * or transformers from that subject. Start-side events are emitted after the super call and
 * teardown events before it, so a stream bound to STOP ends before the framework stops the
 * fragment. onStart ignores extra calls that do not come from the framework, using a check that
 * BottomSheetBaseFragment also calls.
 */
package com.ralnorix.kankan.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.ContentView;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.trello.rxlifecycle3.android.FragmentEvent;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class BaseFragment extends Fragment implements LifecycleProvider<FragmentEvent> {

    /**
     * BehaviorSubject replays the latest event to each new subscriber, which lets bindToLifecycle
     * pick the matching end event even for streams subscribed late.
     */
    public final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    public BaseFragment() {
        super();
    }

    @ContentView
    public BaseFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    /**
     * A fragment that observes its own loads gets onStart again when a load starts; only the
     * framework's call finds its view (or, without a view, itself) still CREATED.
     */
    static boolean isFrameworkStart(Fragment fragment) {
        Lifecycle lifecycle = fragment.getView() != null
                ? fragment.getViewLifecycleOwner().getLifecycle() : fragment.getLifecycle();
        return lifecycle.getCurrentState() == Lifecycle.State.CREATED;
    }

    @Override
    public void onStart() {
        // Returning before super keeps an extra call from emitting a second START or running the
        // framework's start logic again.
        if (!isFrameworkStart(this)) {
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
        // RxLifecycleAndroid.bindFragment ends the stream at the event paired with the latest one;
        // for example, a subscription made after RESUME completes at PAUSE.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @NonNull
    @Override
    public final Observable<FragmentEvent> lifecycle() {
        // hide() hands out a read-only view, so callers cannot push events into the subject.
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        // Ends the stream on the first emission of the given event.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }
}
