package com.ralnorix.kankan.ui.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.trello.rxlifecycle3.android.ActivityEvent;

import d.k.a.b_2;
import d.k.a.c_2;

import e.a.u.a_2;

public class BaseActivity extends AppCompatActivity implements b_2<ActivityEvent> {
    public static final String TAG = BaseActivity.class.getSimpleName();
    public final a_2<ActivityEvent> lifecycleSubject = a_2.i();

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
    public final <T> c_2<T> b() {
        return d.k.a.e.a_2.a(lifecycleSubject);
    }
}
