/*
 * Shows the welfare screen: the coin balance, a sign-in card, and lists of daily and newbie tasks,
 * all filled from one TaskInfo load. onResume starts that load with the activity as its
 * LoadObserver, so each return to the screen reloads it, and onNext rebuilds the views and
 * adapters from the result. A sign-in press sends a DoTaskRequest with the check-in id saved by
 * the latest onNext. Task rows call back through the TaskAdapter listener either to open a task's
 * URL or to run the task request.
 */
package com.ralnorix.kankan.ui.activity;

import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.CheckInTask;
import com.ralnorix.kankan.data.entity.Result;
import com.ralnorix.kankan.data.entity.Task;
import com.ralnorix.kankan.data.entity.TaskCollection;
import com.ralnorix.kankan.data.entity.TaskInfo;
import com.ralnorix.kankan.ui.dialog.CommonDialog;
import com.ralnorix.kankan.ui.listadapter.SignInTaskAdapter;
import com.ralnorix.kankan.ui.listadapter.TaskAdapter;
import com.ralnorix.kankan.ui.listadapter.TaskCollectionAdapter;
import com.ralnorix.kankan.ui.widget.LoadingButton;
import com.ralnorix.kankan.ui.widget.LoadingLayout;
import com.ralnorix.kankan.ui.widget.scrim.OnScrimChangeListener;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import session.RouterUtils;
import session.Session;
import app.paging.LoadObserver;
import app.paging.MapParams;
import app.paging.ObserverKt;
import app.paging.ui.LoadingBinder;
import app.comic.request.DoTaskRequest;
import app.comic.request.TaskInfoRequest;
import app.ui.callback.WelfareCallback;
import app.util.DisplayUtils;
import app.util.NumberFormatUtils;
import app.util.StatusBarUtils;
import app.util.ToastUtils;

import java.util.Locale;

public class WelfareActivity extends CommonBaseActivity implements LoadObserver<TaskInfo>, TaskAdapter.OnTaskActionListener {

    @BindView(R.id.scroll_view)
    public NestedScrollView scrollView;

    @BindView(R.id.tv_my_coin)
    public TextView tvMyCoin;

    @BindView(R.id.tv_sign_in_title)
    public TextView tvSignInTitle;

    @BindView(R.id.tv_sign_in_summary)
    public TextView tvSignInSummary;

    @BindView(R.id.btn_sign_in)
    public LoadingButton btnSignIn;

    @BindView(R.id.rv_sign_in_tasks)
    public RecyclerView rvSignInTasks;

    @BindView(R.id.rv_task_collection)
    public RecyclerView rvTaskCollection;

    /**
     * Id of the check-in task from the latest onNext, sent as the "id" parameter by signIn; it
     * stays null until a load delivers a check-in task.
     */
    public String checkInTaskId;

    /**
     * Created in onCreate and reused by onResume and by both reload paths that follow a successful
     * sign-in.
     */
    public TaskInfoRequest taskLoader;

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is fixed here, before the content view is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        StatusBarUtils.setStatusBarFlags(this, false, true);
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);

        // The welfare layout is wrapped in a LoadingLayout, which onResume later casts back from
        // getContentView to attach the loading state and a retry task.
        setContentView(LoadingLayout.createFromLayout(this, R.layout.activity_welfare));
        // Binding must follow setContentView, since the views it looks up only exist once the
        // layout is set.
        ButterKnife.bind(this);
        taskLoader = new TaskInfoRequest(this);

        // toolbar is inherited; it is made transparent here and takes a selected state from
        // ToolbarScrimListener once content scrolls under it.
        toolbar.setFitsSystemWindows(true);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        toolbar.setStateListAnimator(AnimatorInflater.loadStateListAnimator(this, R.animator.floating));

        scrollView.setOnScrollChangeListener(new ToolbarScrimListener());

        // The cast expects this list to carry a FlexboxLayoutManager; the null check only covers a
        // list with no layout manager at all.
        FlexboxLayoutManager layoutManager = (FlexboxLayoutManager) rvSignInTasks.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.setJustifyContent(JustifyContent.SPACE_EVENLY);
        }
    }

    /**
     * Layout resource handed to the base activity through this override; the welfare content
     * itself is installed in onCreate.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_common_overlay;
    }

    @Override
    public void onResume() {
        super.onResume();
        LoadingLayout contentView = (LoadingLayout) getContentView();
        // Runs on every resume, so coming back from a task page refreshes coins and task states.
        // LoadingBinder ties the layout's loading display to this activity as observer, and the
        // value that load returns becomes the layout's retry task.
        contentView.setRetryTask(taskLoader.load(null, LoadingBinder.bind(contentView, this)));
    }

    @Override
    public void onNext(TaskInfo value) {
        // When the response has no check-in task, the sign-in card is left as it was, and so is
        // the coin text, which is only set inside this block.
        TaskCollection<CheckInTask> checkInTask = value.getCheckInTask();
        if (checkInTask != null) {
            CheckInTask task = checkInTask.getData();
            checkInTaskId = task.getId();
            tvMyCoin.setText(NumberFormatUtils.formatCount(value.getCoin(), 2));
            // A done count of 3 gives the consecutive-days title with 3; a count of zero or below
            // falls back to the plain task title.
            if (task.getDoneCount() > 0) {
                tvSignInTitle.setText(String.format(Locale.getDefault(), "已连续签到 %d 天", task.getDoneCount()));
            } else {
                tvSignInTitle.setText("签到任务");
            }
            // Status 0 is the only state that leaves the button pressable; any other status
            // disables it and shows the already-signed-in text.
            if (task.getStatus() == 0) {
                btnSignIn.setEnabled(true);
                btnSignIn.setText("签 到");
            } else {
                btnSignIn.setEnabled(false);
                btnSignIn.setText("今日已签到，明天再来吧~");
            }
            SignInTaskAdapter adapter = new SignInTaskAdapter(task.getItems());
            rvSignInTasks.setAdapter(adapter);
        }
        // A new section adapter is built on each load, with daily tasks before newbie tasks, so
        // sections never pile up across reloads.
        TaskCollectionAdapter adapter = new TaskCollectionAdapter();
        adapter.setOnTaskClickListener(this);
        adapter.addSection(value.getDailyTask());
        adapter.addSection(value.getNewbieTask());
        rvTaskCollection.setAdapter(adapter);
    }

    @OnClick
    public void signIn() {
        MapParams params = new MapParams();
        params.put("id", checkInTaskId);
        DoTaskRequest request = new DoTaskRequest(this);
        // The button shows loading from onStart until onFinish. On success the server message
        // appears in a dialog and task info reloads; on failure the message is toasted.
        request.load(params, new LoadObserver<Result>() {
            @Override
            public void onStart() {
                btnSignIn.setLoading(true);
            }

            @Override
            public void onNext(Result value) {
                if (value.isSuccess()) {
                    new CommonDialog.Builder()
                            .setMessage(value.getMsg())
                            .setPositiveButton("我知道了", null)
                            .show(getSupportFragmentManager(), null);
                    // The reload goes straight to this activity as observer, without
                    // LoadingBinder, so the loading layout is not shown again.
                    taskLoader.load(null, WelfareActivity.this);
                } else {
                    ToastUtils.showToast(WelfareActivity.this, value.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                ObserverKt.logError(this, e);
            }

            @Override
            public void onFinish() {
                btnSignIn.setLoading(false);
            }
        });
    }

    /**
     * Gives a Result the same handling as the sign-in observer: a dialog and a reload on success,
     * a toast otherwise.
     */
    public void handleSignInResult(Result result) {
        if (result.isSuccess()) {
            new CommonDialog.Builder()
                    .setMessage(result.getMsg())
                    .setPositiveButton("我知道了", null)
                    .show(getSupportFragmentManager(), null);
            taskLoader.load(null, this);
        } else {
            ToastUtils.showToast(this, result.getMsg());
        }
    }

    @Override
    public void onError(Throwable error) {
        ObserverKt.logError(this, error);
    }

    @Override
    public void onFinish() {
        ObserverKt.defaultFinish(this);
    }

    @Override
    public void onPrimaryClick(Task task) {
        // A task with auth 0 opens at once. Any other auth opens at once only for a logged-in
        // session; otherwise a login dialog is shown, with a callback that opens the same URL.
        if (task.getAuth() == 0 || Session.isLoggedIn()) {
            RouterUtils.openUrl(this, task.getUrl());
        } else {
            Session.showLoginDialog(this, () -> {
                RouterUtils.openUrl(this, task.getUrl());
            });
        }
    }

    @Override
    public void onSecondaryClick(Task task) {
        // Sends the task's own id with a DoTaskRequest; the answer goes to a WelfareCallback built
        // on this activity.
        MapParams params = new MapParams();
        params.put("id", task.getId());
        DoTaskRequest request = new DoTaskRequest(this);
        request.load(params, new WelfareCallback(this));
    }

    // Marks the toolbar as selected once the content has scrolled past the scrim offset.
    public class ToolbarScrimListener extends OnScrimChangeListener {
        public ToolbarScrimListener() {
            // The scroll offset at which the scrim state flips is 50 dp, converted to pixels for
            // the current screen density.
            super(DisplayUtils.dp2px(50.0F));
        }

        @Override
        public void onScrimChanged(boolean visible) {
            toolbar.setSelected(visible);
        }
    }
}
