package auth.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import auth.core.common.error.ResultCode;
import quicklogin.result.LoginInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The carrier one-click sign-in kit on a machine without carrier sign-in. */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginTest {

    private static LoginInfo firstResult(String appId) throws InterruptedException {
        BlockingQueue<LoginInfo> results = new LinkedBlockingQueue<>();
        new QuickLoginManager(RuntimeEnvironment.getApplication(), appId, null).login(results::add, 5000);
        LoginInfo info = results.poll(20, TimeUnit.SECONDS);
        assertNotNull("login never reached its CompletionListener", info);
        return info;
    }

    @Test
    public void loginEndsAtListenerWithKitError() throws Exception {
        // No key registration answers here, so the config gate fails the login.
        assertEquals(ResultCode.FAILED.getCode(), firstResult("test-app-id").getResultCode());
    }

    @Test
    public void emptyAppIdAnswersAppIdEmpty() throws Exception {
        assertEquals(ResultCode.APP_ID_EMPTY.getCode(), firstResult("").getResultCode());
    }
}
