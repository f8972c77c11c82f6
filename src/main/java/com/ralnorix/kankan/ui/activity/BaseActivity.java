/*
 * Mirrors the activity lifecycle into an Rx BehaviorSubject so that Rx streams can end themselves
 * at a matching lifecycle point. Each callback pushes its ActivityEvent: CREATE, START and RESUME
 * after the framework call, and PAUSE, STOP and DESTROY before it. Subscribers bound through these
 * events therefore stop before teardown begins. The LifecycleProvider methods build their
 * transformers from that one subject.
 */
package com.ralnorix.kankan.ui.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.trello.rxlifecycle3.android.ActivityEvent;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class BaseActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {
    public static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * BehaviorSubject replays the latest event to each new subscriber, so a stream bound late
     * still knows the current phase.
     */
    public final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG,"onCreate");
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    @CallSuper
    public void onStart() {
        // The framework call, the log and the START event run only when the current state is
        // CREATED; a call in any other state skips all three.
        if (getLifecycle().getCurrentState() != Lifecycle.State.CREATED) {
            // an activity that observes its own loads gets this call again when a load starts
            return;
        }
        super.onStart();
        Log.d(TAG,"onStart");
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        Log.d(TAG,"onResume");
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    public void onPause() {
        // The event is sent before super so streams bound to PAUSE end while the activity is still
        // fully resumed.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
        Log.d(TAG,"onPause");
    }

    @Override
    @CallSuper
    public void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
        Log.d(TAG,"onStop");
    }

    @Override
    @CallSuper
    public void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
        Log.d(TAG,"onDestroy");
    }

    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // The returned transformer ends the stream at the event opposite the latest one seen:
        // CREATE pairs with DESTROY, START with STOP, RESUME with PAUSE.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @NonNull
    @Override
    public final Observable<ActivityEvent> lifecycle() {
        // hide() returns a plain Observable, so callers cannot cast it back to the subject and
        // push events.
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        // The stream ends at the first emission equal to the given event.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }
}
