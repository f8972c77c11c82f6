/*
 * Runs the upgrade flow from static methods. show picks a silent download, a forced prompt or an
 * optional prompt from UpgradeInfo's flags. download fetches the package into the cache directory,
 * reports progress in an optional ProgressDialog and hands the finished file to the installer. A
 * null ProgressDialog makes the download silent: no progress is shown, but a failure still shows a
 * toast.
 */
package com.ralnorix.kankan.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.ralnorix.kankan.data.entity.UpgradeInfo;

import app.comic.api.FileDownloader;
import app.util.IntentUtils;
import app.util.ToastUtils;

import java.io.File;

/**
 * 升级提示：询问（静默升级不问）→ 下载安装包并显示进度 → 安装
 */
public final class UpgradeDialog {

    public static void show(FragmentActivity activity, UpgradeInfo info) {
        // Any non-zero silence flag skips the prompt and downloads with no progress dialog.
        if (info.getSilenceUpdate() != 0) {
            download(activity, info, null);
            return;
        }
        // A forceUpdate of 0 makes the prompt dismissible by the "later" button, the back key and
        // outside taps; any other value leaves only the update button.
        boolean optional = info.getForceUpdate() == 0;
        CommonDialog.Builder builder = new CommonDialog.Builder()
                .setMessage("发现新版本 " + info.getVerName() + "\n" + info.getVerDesc())
                .setPositiveButton("立即更新", v -> download(activity, info, new ProgressDialog(activity)));
        if (optional) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.cancelable = optional;
        builder.canceledOnTouchOutside = optional;
        builder.show(activity.getSupportFragmentManager(), "upgrade");
    }

    public static void download(Context context, UpgradeInfo info, ProgressDialog progress) {
        if (progress != null) {
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setMessage("正在下载新版本…");
            progress.setMax(100);
            progress.setCancelable(false);
            progress.show();
        }
        // Every download uses the same cache path.
        File file = new File(context.getCacheDir(), "upgrade.apk");
        new FileDownloader().download(info.getDlUrl(), file, new FileDownloader.ProgressListener() {
            @Override
            public void onProgress(long downloaded, long total, boolean done) {
                // A total of 0 or less (length unknown) leaves the bar unchanged and avoids
                // dividing by zero. For example, 3,500,000 of 7,000,000 bytes gives 50; the
                // product is computed in long before the int cast.
                if (progress != null && total > 0) {
                    progress.setProgress((int) (downloaded * 100 / total));
                }
            }

            @Override
            public void onSuccess(File file) {
                if (progress != null) {
                    progress.dismiss();
                }
                // Installs from the file the listener reports.
                IntentUtils.installApk(context, file.getPath());
            }

            @Override
            public void onFailure(Exception e) {
                if (progress != null) {
                    progress.dismiss();
                }
                ToastUtils.showToast(context, "下载失败");
            }
        });
    }
}
