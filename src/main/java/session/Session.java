/*
 * Tracks login state through the stored access token, shows the login dialog, and performs logout.
 * Logout clears the local token, starts the server-side sign-out, broadcasts a logout action and
 * then returns the user to the main screen.
 */
package session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.paging.LoadObserver;
import app.paging.MapParams;
import app.paging.ObserverKt;
import app.comic.request.AccountRequest;
import app.util.AccessTokenStore;

import com.ralnorix.kankan.data.dao.Account;
import com.ralnorix.kankan.ui.activity.MainActivity;
import com.ralnorix.kankan.ui.dialog.LoginDialog;

public final class Session {

    public static boolean isLoggedIn() {
        return AccessTokenStore.hasAccessToken();
    }

    public static void showLoginDialog(Context context, @Nullable LoginCallback callback) {
        // A context that is not a FragmentActivity gets no dialog and the callback is never
        // called, because the dialog needs a support fragment manager.
        if (context instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
            LoginDialog dialog = new LoginDialog();
            dialog.setListener(callback);
            dialog.show(fm, "login");
        }
    }

    public static void logout(final Context context) {
        String token = AccessTokenStore.getAccessToken();
        // When no token is stored the server calls are skipped, but the broadcast and navigation
        // below still run.
        if (!TextUtils.isEmpty(token)) {
            // The token is read first and then cleared, so isLoggedIn turns false at once while
            // the saved copy is still sent to the server.
            AccessTokenStore.clearAccessToken();

            MapParams params = new MapParams();
            params.put("token", token);

            // Look up the account for the token, then sign its user out on the server
            final AccountRequest request = new AccountRequest(null);
            request.subscribeSecond(params, new LoadObserver<Account>() {
                @Override
                public void onNext(Account data) {
                    String userId = data.getUserId();
                    MapParams params = new MapParams();
                    params.put("id", userId);
                    // The second request passes a null observer, so its result is ignored, and
                    // errors from the lookup are dropped by the empty onError below.
                    request.subscribeFirst(params, null);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onStart() {
                    ObserverKt.defaultStart(this);
                }

                @Override
                public void onFinish() {
                    ObserverKt.defaultFinish(this);
                }
            });
        }
        // Receivers in the same process that are registered for this action learn of the logout,
        // whether or not a token existed.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.ralnorix.kankan.LOGOUT"));

        Intent startMain = new Intent(context, MainActivity.class);
        // CLEAR_TOP removes the activities above an existing MainActivity, and a context that is
        // not an activity also needs NEW_TASK, which the platform requires for starting an
        // activity from outside one.
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) {
            startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(startMain);
        // The calling activity is finished so that back navigation does not return to it.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public interface LoginCallback {
        void onLoggedIn();
    }
}
