/*
 * Builds a fresh parameter map for each call. The map holds a request id, made by digesting a
 * random UUID and lowercasing the result, plus the device id for the given context.
 */
package app.login.request;

import android.content.Context;

import quicklogin.util.DeviceIdProvider;
import app.log.DigestUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DeviceRequestParams {

    public static Map<String, String> buildDeviceParams(Context context) {
        Map<String, String> params = new HashMap<>();

        String reqId = DigestUtil.digest(UUID.randomUUID().toString()).toLowerCase();
        params.put("reqId", reqId);
        params.put("deviceId", DeviceIdProvider.getDeviceId(context));

        return params;
    }

}
