package auth.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import auth.core.common.error.ResultCode;
import quicklogin.result.InitCallback;
import quicklogin.result.LoginInfo;
import quicklogin.util.ConfigStore;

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

    /** The login's one result: a second one must not follow. */
    private static LoginInfo onlyResult(String appId, InitCallback init) throws InterruptedException {
        BlockingQueue<LoginInfo> results = new LinkedBlockingQueue<>();
        new QuickLoginManager(RuntimeEnvironment.getApplication(), appId, init).login(results::add, 5000);
        LoginInfo info = results.poll(20, TimeUnit.SECONDS);
        assertNotNull("login never reached its CompletionListener", info);
        assertNull("login answered twice", results.poll(2, TimeUnit.SECONDS));
        return info;
    }

    @Test
    public void loginEndsAtListenerWithKitError() throws Exception {
        // No key registration answers here, so the config gate fails the login.
        assertEquals(ResultCode.FAILED.getCode(), onlyResult("test-app-id", null).getResultCode());
    }

    @Test
    public void allOperatorFlowsFailingAnswerOnce() throws Exception {
        // Past the config gate, the unknown operator runs every flow; each fails here.
        ConfigStore settings = ConfigStore.getInstance(RuntimeEnvironment.getApplication());
        settings.setConfigInfoInit(true);
        try {
            assertEquals(ResultCode.FAILED.getCode(), onlyResult("test-app-id", null).getResultCode());
        } finally {
            settings.setConfigInfoInit(false);
        }
    }

    @Test
    public void emptyAppIdAnswersAppIdEmpty() throws Exception {
        assertEquals(ResultCode.APP_ID_EMPTY.getCode(), onlyResult("", null).getResultCode());
        assertEquals(ResultCode.APP_ID_EMPTY.getCode(), onlyResult("", (success, msg) -> { }).getResultCode());
    }
}
