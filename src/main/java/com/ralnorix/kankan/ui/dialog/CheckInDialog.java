/*
 * Dialog that shows the check-in task. When its view is created it loads TaskInfo with itself as
 * observer, and onNext fills the title, summary, button state and a grid of check-in items.
 * Pressing the button sends a DoTaskRequest with the id saved by onNext. A success updates the
 * badge, the dialog's own task list and listeners of a local broadcast. Both requests are built on
 * the host activity, which must be a BaseActivity.
 */
package com.ralnorix.kankan.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.data.entity.CheckInTask;
import com.ralnorix.kankan.data.entity.Result;
import com.ralnorix.kankan.data.entity.TaskCollection;
import com.ralnorix.kankan.data.entity.TaskInfo;
import com.ralnorix.kankan.ui.activity.BaseActivity;
import com.ralnorix.kankan.ui.listadapter.CheckInAdapter;
import com.ralnorix.kankan.ui.widget.BadgeView;
import com.ralnorix.kankan.ui.widget.LoadingButton;
import com.ralnorix.kankan.ui.widget.xrecyclerview.XRecyclerView;
import com.ralnorix.kankan.ui.widget.xrecyclerview.XSpacingItemDecoration;

import app.paging.LoadObserver;
import app.paging.MapParams;
import app.paging.ObserverKt;
import app.comic.request.DoTaskRequest;
import app.comic.request.TaskInfoRequest;
import app.util.DisplayUtils;
import app.util.ToastUtils;

public class CheckInDialog extends DialogFragment implements LoadObserver<TaskInfo> {

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_summary)
    public TextView tvSummary;

    @BindView(R.id.btn_check_in)
    public LoadingButton btnCheckIn;

    @BindView(R.id.rv_check_in)
    public XRecyclerView rvCheckIn;

    /**
     * Set by each onNext and sent as the "id" of the check-in request; it is null until the first
     * load arrives.
     */
    public String checkInId;

    /**
     * Kept in a field because the span lookup reads its item count each time the grid lays out.
     */
    public CheckInAdapter adapter;

    @OnClick
    public void cancel() {
        dismiss();
    }

    @OnClick
    public void checkIn() {
        MapParams params = new MapParams();
        params.put("id", checkInId);
        // requireActivity throws if the dialog is no longer attached, and the cast requires the
        // host to be a BaseActivity. The host is kept for the answer, which may come after the
        // dialog was closed.
        BaseActivity activity = (BaseActivity) requireActivity();
        DoTaskRequest req = new DoTaskRequest(activity);
        req.load(params, new LoadObserver<Result>() {
            @Override
            public void onStart() {
                btnCheckIn.setLoading(true);
            }

            @Override
            public void onNext(Result result) {
                // The message is toasted for success and failure alike; only success goes on to
                // the steps below.
                ToastUtils.showToast(CheckInDialog.this, result.getMsg());
                if (result.isSuccess()) {
                    // On success this clears the "checkin" badge to 0, reloads this dialog's tasks
                    // while it is still shown and sends the PROFILE action as a local broadcast.
                    BadgeView.sendBadgeBroadcast(activity, 0, "checkin");
                    // refreshTasks calls requireActivity, which throws once the dialog has been
                    // detached, so the reload is skipped in that case.
                    if (isAdded()) {
                        refreshTasks();
                    }
                    LocalBroadcastManager.getInstance(activity)
                            .sendBroadcast(new Intent("com.ralnorix.kankan.PROFILE"));
                }
            }

            @Override
            public void onError(Throwable error) {
                ObserverKt.logError(this, error);
            }

            @Override
            public void onFinish() {
                btnCheckIn.setLoading(false);
            }
        });
    }

    public CheckInDialog() {
        // Passing the layout to the DialogFragment constructor lets the base class inflate it, so
        // onViewCreated receives the inflated view.
        super(R.layout.dialog_check_in);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so the title-less theme
        // applies.
        setStyle(STYLE_NO_TITLE, R.style.CommonDialogTheme);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // 5 dp spacing for a four-column grid; this span count belongs to the decoration and is
        // separate from the layout manager's own.
        rvCheckIn.addItemDecoration(new XSpacingItemDecoration.Builder()
                .setSpacing(DisplayUtils.dp2px(5.0F))
                .setSpanCount(4).build());
        // The first load happens here, after binding, because onNext writes to the bound views.
        refreshTasks();
    }

    public void refreshTasks() {
        // Builds a new request on each call; requireActivity throws if the dialog has no host.
        TaskInfoRequest request = new TaskInfoRequest((BaseActivity) requireActivity());
        request.load(null, this);
    }

    @Override
    public void onNext(TaskInfo value) {
        TaskCollection<CheckInTask> checkInTask = value.getCheckInTask();
        if (checkInTask != null) {
            CheckInTask task = checkInTask.getData();
            checkInId = task.getId();
            tvTitle.setText(task.getTitle());
            tvSummary.setText(task.getSummary());
            // The button is made visible only once a check-in task arrives.
            btnCheckIn.setVisibility(View.VISIBLE);
            if (task.getStatus() == 0) {
                btnCheckIn.setEnabled(true);
                btnCheckIn.setText("签 到");
            } else {
                btnCheckIn.setEnabled(false);
                btnCheckIn.setText("今日已签到，明天再来吧~");
            }
            adapter = new CheckInAdapter(task.getItems());
            rvCheckIn.setAdapter(adapter);
            // The cast expects the list to carry a GridLayoutManager.
            GridLayoutManager layoutManager = (GridLayoutManager) rvCheckIn.getLayoutManager();
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The last item takes two cells when it falls into the third column.
                    int gridCount = layoutManager.getSpanCount();
                    // With 4 columns and 7 items, the last position is 6 and 6 % 4 = 2, so that
                    // item spans the third and fourth cells. With 8 items, position 7 gives 3 and
                    // the item keeps one cell. This relies on every earlier item taking one cell.
                    if (position == adapter.getItemCount() - 1 && position % gridCount == 2) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            });
            // Asks for a new layout so the new span lookup applies to the rows already shown.
            layoutManager.requestLayout();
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
}
