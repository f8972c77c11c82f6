/*
 * Runs a payment off the main thread and reports the outcome through a three-method callback. pay
 * starts an AsyncTask whose background step calls PayTask.payV2 with the order string and waits
 * for the result. onPostExecute runs on the main thread, reads the resultStatus entry from the
 * returned map, and calls exactly one callback method, or none when the callback is null.
 */
package pay;

import android.app.Activity;
import android.os.AsyncTask;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public final class PayManager {
    public static PayManager instance;

    /**
     * Created lazily on first use; the manager holds no state, so each pay call is independent of
     * the others.
     */
    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public interface PayCallback {
        void onComplete();
        void onCancel();
        void onError(Throwable e);
    }

    public void pay(Activity activity, String orderInfo, PayCallback callback) {
        // A new task is created on every call because an AsyncTask instance can be executed only
        // once.
        new PayAsyncTask(activity, callback).execute(orderInfo);
    }

    public static class PayAsyncTask extends AsyncTask<String, Integer, Map<String, String>> {
        public final PayTask payTask;
        public final PayCallback callback;

        public PayAsyncTask(Activity activity, PayCallback callback) {
            // The PayTask is bound to the given activity and is created on the calling thread,
            // before the background work starts.
            payTask = new PayTask(activity);
            this.callback = callback;
        }

        @Override
        public Map<String, String> doInBackground(String... strings) {
            return payTask.payV2(strings[0], true);
        }

        @Override
        public void onPostExecute(Map<String, String> data) {
            // A missing resultStatus falls through to the final unknown-error branch, and so does
            // any status that is not listed.
            String resultStatus = data.get("resultStatus");
            if ("9000".equals(resultStatus)) { // 支付成功
                if (callback != null) {
                    callback.onComplete();
                }
            } else if ("8000".equals(resultStatus)) { // 支付结果确认中
                if (callback != null) {
                    callback.onError(new Throwable("支付结果未知：请查询商户订单列表中订单的支付状态"));
                }
            } else if ("6001".equals(resultStatus)) { // 用户中途取消
                if (callback != null) {
                    callback.onCancel();
                }
            } else if ("6002".equals(resultStatus)) { // 网络连接出错
                if (callback != null) {
                    callback.onError(new Throwable("支付失败：网络连接出错"));
                }
            } else if ("4000".equals(resultStatus)) { // 订单支付失败
                if (callback != null) {
                    callback.onError(new Throwable("支付失败：订单支付失败"));
                }
            } else {
                if (callback != null) {
                    callback.onError(new Throwable("支付失败：未知错误"));
                }
            }
        }
    }
}
