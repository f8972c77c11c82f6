/*
 * Application subclass that keeps the application context in a static field and sets up the
 * libraries once the process starts. Code can then reach a Context through getAppContext().
 */
package com.ralnorix.kankan.common;

import android.app.Application;
import android.content.Context;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.ralnorix.kankan.ui.widget.LoadingLayout;
import com.ralnorix.kankan.ui.widget.pullrefresh.PullRefreshFooter;
import com.ralnorix.kankan.ui.widget.pullrefresh.PullRefreshHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.opencv.android.OpenCVLoader;

import app.wechat.WeChatManager;
import app.widget.callback.LoadingViewFactory;

public class ContextProvider extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first so the setup calls below can already use getAppContext(). Before
        // onCreate runs, it returns null.
        appContext = getApplicationContext();
        DeviceIdentifier.register(this);
        LoadingLayout.setDefaultViewFactory(new LoadingViewFactory(this));
        // These factories supply the header and footer for SmartRefreshLayout instances that have
        // none of their own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new PullRefreshHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new PullRefreshFooter(context));
        WeChatManager.getInstance().init(this);
        OpenCVLoader.initLocal();
    }
}
