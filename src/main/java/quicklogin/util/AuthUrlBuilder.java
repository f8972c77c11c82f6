/*
 * Builds an authorization URL by appending an AES-encrypted JSON parameter block to a token. It
 * also derives a request serial number from a masked mobile plus either a trace ID or a random
 * UUID digest.
 */
package quicklogin.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

import org.json.JSONObject;

import quicklogin.base.AesEncryptor;
import quicklogin.base.AppConfigProvider;
import app.log.DigestUtil;
import quicklogin.base.NumberCodec;

/**
 * 授权页面 URL 构建
 */
public class AuthUrlBuilder {

    /**
     * 在 token 后追加加密的请求参数，出错时原样返回 token
     */
    public static String buildAuthUrl(Context context, String token, String traceId,
                                      String operatorAppId, String authCode) {
        // Starts as the bare token, so any failure below returns the token unchanged; the suffix
        // is added only after encryption succeeds.
        String url = token; // 基础拼接字符串
        try {
            JSONObject o = new JSONObject();
            o.put("did", DeviceIdProvider.getDeviceId(context));
            o.put("sv", "2.0.1");
            o.put("oid", operatorAppId);
            o.put("t", traceId);
            o.put("p", "1");
            // Key a is left out entirely when authCode is null or empty.
            if (!TextUtils.isEmpty(authCode)) {
                o.put("a", authCode);
            }
            String params = o.toString();
            // 加密
            String key = AppConfigProvider.getInstance(context).getAppKey();
            params = AesEncryptor.encrypt(params, key);
            url += ("&" + params);
        } catch (Exception e) {
            // ignore
        }
        return url;
    }

    /**
     * 构建请求流水号
     *
     * @param traceId 追踪 ID
     * @param mobile  手机号码
     * @return 组合后的流水号
     */
    public static String buildRequestId(String traceId, String mobile) {
        String code = "";
        if (!TextUtils.isEmpty(mobile)) {
            String doneMobile = mobile.replace("****", "");
            // Removing the mask leaves only the visible digits, e.g. 138****1234 becomes 1381234;
            // a non-numeric or out-of-int-range remainder makes parseInt throw, and nothing here
            // catches it.
            code = NumberCodec.encode(Integer.parseInt(doneMobile));
            if (code.length() == 4) {
                code += 'F';
            }
        }
        if (!TextUtils.isEmpty(traceId)) {
            return code + traceId;
        }
        // Without a traceId, an uppercased digest of a random UUID stands in, followed by F.
        String item = DigestUtil.digest(UUID.randomUUID().toString()).toUpperCase();
        return code + item + "F";
    }
}
