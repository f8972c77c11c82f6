/*
 * Drives the account screens end to end under Robolectric against an API server that TestServer
 * starts before each test and stops after it. The flows covered are mobile-code and e-mail login,
 * registration, password reset, profile editing, logout, account deletion and the settings links.
 * Each test builds real activities and dialogs, fills their fields and clicks through click() so
 * that posted main-looper work runs. It then checks toasts, started intents, the stored access
 * token and, through run(), the server's own view of the account. Verification codes are read back
 * with server.lastCode, so each read must follow the click that asked the server to send one.
 */
package com.ralnorix.kankan.ui.activity;

import static testing.TestServer.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralnorix.kankan.R;
import com.ralnorix.kankan.ui.fragment.MineFragment;
import com.ralnorix.kankan.data.entity.AccountInfo;
import com.ralnorix.kankan.data.entity.UserInfo;
import com.ralnorix.kankan.net.ApiServiceException;
import com.ralnorix.kankan.ui.dialog.CommonDialog;
import com.ralnorix.kankan.ui.dialog.LoginDialog;
import com.ralnorix.kankan.ui.widget.glide.GlideImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.comic.request.EmailVerifyRequest;
import app.comic.request.LoginRequest;
import app.comic.request.RegisterRequest;
import app.comic.request.UserInfoRequest;
import app.util.AccessTokenStore;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import session.Session;
import server.ApiServer;
import testing.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The account jobs driven from their screens against the API server's replacement (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * No test here ever advances this clock, so anything scheduled on the computation scheduler
     * stays at its starting point for the whole test.
     */
    private final TestScheduler clock = new TestScheduler();
    private ApiServer server;

    @Before
    public void setUp() {
        // The handler ignores the default scheduler it is handed and returns the same manual clock
        // for every request; it is installed before the server starts and before any screen is
        // built.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock); // countdowns stand still
        // The server instance is kept so that tests can read sent codes and order ids from it and
        // so that tearDown can stop it.
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    /**
     * Runs the tasks already queued on the main looper, so that work posted by a click, such as
     * fragment transactions and toasts, is done before the next assertion.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * performClick alone would leave posted work pending, for example a dialog's show or a toast;
     * draining right after the click lets the caller assert on the results.
     */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * The view found by the id must be an EditText, otherwise the cast throws ClassCastException.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Creates an e-mail account without the UI by first asking for a register code and then
     * registering. lastCode is evaluated when the second call's arguments are built, which is
     * after the verify request ran, so it returns that request's code.
     */
    private void registerByEmail(String email, String password) {
        run(new EmailVerifyRequest(null), "email", email, "type", "register");
        run(new RegisterRequest(null), "username", email, "password", password,
                "authcode", server.lastCode(email), "agent", "test");
    }

    /** Taps an entry of Mine's function list and starts the screen that its link resolves to. */
    private static <T extends Activity> T openFromMine(String title, Class<T> screen) {
        // Index 3 is used both to select the tab and to read the fragment array, and the cast to
        // MineFragment needs the two to match.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(3);
        idle();
        RecyclerView funcs = ((MineFragment) main.navigator.fragments[3]).rvFunc;
        // Only rows that are already child views are searched, and every row whose title matches
        // is clicked. If none matches, no activity is started and the lines below fail.
        for (int i = 0; i < funcs.getChildCount(); i++) {
            if (title.contentEquals(((TextView) funcs.getChildAt(i).findViewById(android.R.id.title)).getText())) {
                click(funcs.getChildAt(i));
            }
        }
        Intent link = shadowOf(main).getNextStartedActivity();
        // The started intent is resolved through the package manager instead of reading a
        // component, so links that name no class are checked against the manifest too.
        assertEquals(screen.getName(), main.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // The target screen is built from the same intent, so it gets the data and extras that the
        // link carried.
        return Robolectric.buildActivity(screen, link).setup().get();
    }

    private static LoginDialog loginDialog(FragmentActivity activity) {
        // A null result means the dialog is not showing. The tests use this both to see that the
        // dialog opened and to see that it closed after a successful login.
        return (LoginDialog) activity.getSupportFragmentManager().findFragmentByTag("login");
    }

    @Test
    public void logInByMobileCodeRunsThePendingAction() {
        AccountSettingsActivity activity = Robolectric.setupActivity(AccountSettingsActivity.class);
        click(activity.findViewById(R.id.option_profile_settings)); // needs a login first
        LoginDialog dialog = loginDialog(activity);
        assertNotNull(dialog);
        assertEquals(0, dialog.loginForm.getDisplayedChild()); // mobile + SMS code by default

        // The code is read only after the send-code click below, since lastCode returns what that
        // click caused the server to send.
        dialog.etMobile.setText("13800000009");
        click(dialog.btnVcode);
        assertFalse(dialog.btnVcode.isEnabled()); // counting down
        dialog.etVcode.setText(server.lastCode("13800000009"));
        click(dialog.btnSubmit);

        assertTrue(AccessTokenStore.hasAccessToken());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertNull(loginDialog(activity));
        // Once logged in, the action that needed a login runs, and the profile screen is started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emailLoginWrongPasswordThenUnknownAccountSwitchesToCode() {
        registerByEmail("old@b.cn", "secret1");
        AccountSettingsActivity activity = Robolectric.setupActivity(AccountSettingsActivity.class);
        click(activity.findViewById(R.id.option_profile_settings));
        LoginDialog dialog = loginDialog(activity);
        // Switches to the account-and-password form, which is child 1 of the form flipper.
        click(dialog.getView().findViewById(R.id.btn_login));
        assertEquals(1, dialog.loginForm.getDisplayedChild());

        dialog.etUsername.setText("old@b.cn");
        dialog.etPassword.setText("123"); // refused before any request
        click(dialog.btnSubmit);
        assertEquals("请输入长度不小于6位数的密码", ShadowToast.getTextOfLatestToast());

        // This password is long enough to pass the local check, so the request reaches the server
        // and the server's refusal is shown.
        dialog.etPassword.setText("wrong99");
        click(dialog.btnSubmit);
        assertEquals("登录失败：账号或密码错误", ShadowToast.getTextOfLatestToast());

        dialog.etUsername.setText("new@b.cn"); // unknown: 300 switches to e-mail + code
        click(dialog.btnSubmit);
        // The code field's parent row is checked because switching to code login makes that whole
        // row visible.
        assertEquals(View.VISIBLE, ((View) dialog.etAuthcode.getParent()).getVisibility());
        // A code for the new address exists only after this click, which is why lastCode is read
        // on the next line.
        click(dialog.btnAuthcode);
        dialog.etAuthcode.setText(server.lastCode("new@b.cn"));
        click(dialog.btnSubmit);
        assertTrue(AccessTokenStore.hasAccessToken());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExpiredTokenOpensTheLoginAndRetries() {
        // The server does not know this token, so the profile load that starts with the screen
        // gets the expired-token answer.
        AccessTokenStore.saveAccessToken("bogus");
        ProfileActivity activity = Robolectric.setupActivity(ProfileActivity.class);
        // Draining lets the failed profile load come back and open the login dialog.
        idle();
        LoginDialog dialog = loginDialog(activity); // code 2001 from /api/user/info
        assertNotNull(dialog);
        dialog.etMobile.setText("13800000008");
        click(dialog.btnVcode);
        dialog.etVcode.setText(server.lastCode("13800000008"));
        click(dialog.btnSubmit);
        // Reads the profile straight from the server with the token saved by the dialog, to
        // compare it with what the retried load put on screen.
        UserInfo me = run(new UserInfoRequest(null));
        assertEquals(me.getName(), activity.etName.getText().toString()); // the retried load filled the form
    }

    @Test
    public void registerWithEmailCode() {
        // Reaching the screen through Mine also checks that the entry's link resolves to this
        // activity.
        RegisterActivity activity = openFromMine("注册", RegisterActivity.class);
        type(activity, R.id.et_username, "reg@b.cn");
        click(activity.findViewById(R.id.btn_get_captcha));
        assertEquals("验证码已发送，请查收邮箱", ShadowToast.getTextOfLatestToast());
        // This password is five characters long, so the screen refuses it before registering and
        // no token is stored.
        type(activity, R.id.et_password, "12345");
        type(activity, R.id.et_captcha, server.lastCode("reg@b.cn"));
        click(activity.findViewById(R.id.btn_register));
        assertEquals("请输入长度不小于6位数的密码", ShadowToast.getTextOfLatestToast());
        assertFalse(AccessTokenStore.hasAccessToken());

        type(activity, R.id.et_password, "secret1");
        click(activity.findViewById(R.id.btn_register));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AccessTokenStore.hasAccessToken());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // Logging in again with the chosen password shows that the account exists on the server,
        // not only in local state.
        assertNotNull(((AccountInfo) run(new LoginRequest(null), "username", "reg@b.cn", "password", "secret1")).getToken());
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        registerByEmail("forgot@b.cn", "secret1");
        PasswordResetActivity activity = openFromMine("重置密码", PasswordResetActivity.class);
        assertEquals("重置密码", activity.toolbar.getTitle().toString()); // its label
        type(activity, R.id.et_username, "forgot@b.cn");
        click(activity.findViewById(R.id.btn_get_captcha));
        type(activity, R.id.et_password, "secret2");
        type(activity, R.id.et_captcha, server.lastCode("forgot@b.cn"));
        // The reset screen submits through a view with the register button's id.
        click(activity.findViewById(R.id.btn_register));
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // In these tests run() hands back the ApiServiceException instead of throwing, so a
        // refused login is checked by the type of the returned object.
        Object old = run(new LoginRequest(null), "username", "forgot@b.cn", "password", "secret1");
        assertTrue(old instanceof ApiServiceException);
        assertNotNull(((AccountInfo) run(new LoginRequest(null), "username", "forgot@b.cn", "password", "secret2")).getToken());
    }

    @Test
    public void editProfileSavesNameGenderBirthdayAndAvatar() throws Exception {
        // Gets a session for the number before the screen opens, so the profile load succeeds and
        // the form is filled.
        TestServer.login(server, "13800000007");
        List<Intent> broadcasts = new ArrayList<>();
        Context app = RuntimeEnvironment.getApplication();
        // The receiver is registered before the screen opens, so only broadcasts sent during this
        // test are counted. Exactly one is expected after saving.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("com.ralnorix.kankan.PROFILE"));

        ProfileActivity activity = Robolectric.setupActivity(ProfileActivity.class);
        idle();
        type(activity, R.id.et_name, "新名字");

        click(activity.findViewById(R.id.et_gender));
        AlertDialog genders = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(genders).clickOnItem(1); // 男 / 女 / 保密
        idle();
        assertEquals("女", ((TextView) activity.findViewById(R.id.et_gender)).getText().toString());

        click(activity.findViewById(R.id.et_birthday));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is May. That is why the field reads
        // 1990-05-05 and the server stores 19900505.
        date.updateDate(1990, 4, 5);
        click(date.getButton(DatePickerDialog.BUTTON_POSITIVE));
        assertEquals("1990-05-05", ((TextView) activity.findViewById(R.id.et_birthday)).getText().toString());

        // the avatar: the system's image picker returns a 1600x1200 picture, cropped to 1024x1024 and uploaded
        click(activity.findViewById(R.id.iv_avatar));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picture is written to the app's cache dir so that the screen can open it through the
        // file Uri given as the picker's result.
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the picker's result as if the user had chosen that file; idle then lets the
        // screen finish handling it before saving.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();

        click(activity.findViewById(R.id.btn_save));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, broadcasts.size());
        assertTrue(activity.isFinishing());

        UserInfo me = run(new UserInfoRequest(null));
        assertEquals("新名字", me.getName());
        // List item 1 is shown as the second label, but the server stores it as gender 2, so
        // stored values are the item position plus one.
        assertEquals(Integer.valueOf(2), me.getGender());
        assertEquals(Integer.valueOf(19900505), me.getBirthday());
        Bitmap avatar;
        // Downloads the avatar from the URL the server now reports, to check the size of what was
        // actually uploaded.
        try (InputStream in = new URL(me.getAvatar()).openStream()) {
            avatar = BitmapFactory.decodeStream(in);
        }
        assertEquals(1024, avatar.getWidth());
        assertEquals(1024, avatar.getHeight());
        // After saving, the avatar view loads the server's URL rather than the local picked file.
        assertEquals(me.getAvatar(), ((GlideImageView) activity.ivAvatar).imageUri.toString());
    }

    private static void confirm(FragmentActivity activity, String tag) {
        // Finds the confirmation by its fragment tag; if no dialog is showing under that tag, the
        // click throws NullPointerException.
        CommonDialog dialog = (CommonDialog) activity.getSupportFragmentManager().findFragmentByTag(tag);
        click(dialog.btnPositive);
    }

    @Test
    public void mineShowsTheUserAndResetsOnLogout() {
        TestServer.login(server, "13800000009");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(3);
        idle();
        MineFragment mine = (MineFragment) main.navigator.fragments[3];
        // Any text other than the logged-out prompt shows that a user's data was loaded.
        assertNotEquals("点击登录", mine.tvUserName.getText().toString());
        // Logs out using the activity as context; the fragment that is already shown must update
        // its label without being rebuilt.
        Session.logout(main);
        idle();
        assertEquals("点击登录", mine.tvUserName.getText().toString());
        assertNotNull(mine.vipBar.titleView.getHint()); // the recharge entry reads without a user
        assertNotNull(mine.vipBar.buttonView.getHint());
    }

    @Test
    public void logOutThenDeleteAccount() {
        // The token is kept so that, after the account is deleted, it can be put back to ask the
        // server directly.
        String token = TestServer.login(server, "13800000006");
        AccountSettingsActivity activity = Robolectric.setupActivity(AccountSettingsActivity.class);
        click(activity.findViewById(R.id.logout));
        confirm(activity, "logout");
        assertFalse(AccessTokenStore.hasAccessToken());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A new login is needed because the logout above cleared the stored token.
        token = TestServer.login(server, "13800000006");
        activity = Robolectric.setupActivity(AccountSettingsActivity.class);
        click(activity.findViewById(R.id.unregister));
        confirm(activity, "unregister");
        assertEquals("账号注销成功", ShadowToast.getTextOfLatestToast());
        assertFalse(AccessTokenStore.hasAccessToken());
        // The deleted account's token is restored only to query the server; it answers with the
        // same 2001 that opened the login dialog in the expired-token test.
        AccessTokenStore.saveAccessToken(token);
        assertEquals(2001, ((ApiServiceException) run(new UserInfoRequest(null))).getCode()); // gone on the server
    }
    @Test
    public void settingsCheckUpgradeAndOpenLinks() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        click(activity.findViewById(R.id.option_check_upgrade)); // the app is version 25, the server has 26
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("upgrade"));
        click(activity.findViewById(R.id.option_account_settings));
        assertEquals(AccountSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.option_about));
        assertEquals(AboutUsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Only checks that the about screen starts without error.
        Robolectric.setupActivity(AboutUsActivity.class);
        click(activity.findViewById(R.id.option_contact));
        assertEquals(ContactActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ContactActivity contact = Robolectric.setupActivity(ContactActivity.class);
        idle();
        RecyclerView list = contact.findViewById(R.id.rv_contact_list);
        // The list is measured and laid out by hand so that its rows exist as child views;
        // otherwise getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        click(list.getChildAt(0).findViewById(android.R.id.summary)); // "…复制…" rows copy their value
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("help@kankan.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theScreenRestoresWhileAConfirmationShows() {
        TestServer.login(server, "13800000006");
        ActivityController<AccountSettingsActivity> controller = Robolectric.buildActivity(AccountSettingsActivity.class).setup();
        click(controller.get().findViewById(R.id.logout));
        controller.recreate(); // the process was ended in the background while "logout" asked
        idle();
        // Recreating the activity while the confirmation was up must not carry out the logout: the
        // token stays and the screen is rebuilt.
        assertTrue(AccessTokenStore.hasAccessToken());
        assertNotNull(controller.get().findViewById(R.id.logout));
    }

    @Test
    public void logoutFromTheApplicationContextOpensMain() {
        TestServer.login(server, "13800000009");
        Session.logout(RuntimeEnvironment.getApplication()); // as a service or a notification would
        assertFalse(AccessTokenStore.hasAccessToken());
        // With only an application context, the start is recorded on the application, which is
        // where the main screen's intent is found.
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }
}
