/*
 * Builds the HTTP header maps for several interface versions, each as a new mutable HashMap the
 * caller can extend. Every builder sets traceId and appid. They differ in interfaceVersion, in the
 * sdkVersion string, and in whether CMCC-EncryptType, defendEOF and Connection: close are added.
 * Builders that take a requestId use it as traceId, while buildHeaderCmcc and buildHeaderV7 make
 * their own from a digested random UUID.
 */
package app.login.request;

import android.content.Context;
import android.os.Build;

import app.log.DigestUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RequestHeaders {

    /**
     * The 6.0 header set holds only the trace id, the app id and the two version fields, with no
     * encryption or connection headers.
     */
    public static Map<String, String> buildHeaderV6(Context context, String requestId, String appkey) {
        Map<String, String> headers = new HashMap<>();

        headers.put("traceId", requestId);
        headers.put("appid", appkey);
        headers.put("interfaceVersion", "6.0");
        headers.put("sdkVersion", "quick_login_android_5.8.1");


        return headers;
    }

    // with defendEOF
    public static Map<String, String> buildHeaderCmccDefend(final Context context, final String requestId, final String appkey) {
        Map<String, String> headers = new HashMap<>();

        headers.put("traceId", requestId);
        headers.put("appid", appkey);
        headers.put("interfaceVersion", "3.0");
        headers.put("sdkVersion", "quick_login_android_5.9.3");

        headers.put("CMCC-EncryptType", "STD");
        headers.put("defendEOF", "1");
        headers.put("Connection", "close");


        return headers;
    }

    // no defendEOF
    public static Map<String, String> buildHeaderCmccNoDefend(final Context context, final String requestId, final String appkey) {
        Map<String, String> headers = new HashMap<>();

        headers.put("traceId", requestId);
        headers.put("appid", appkey);
        headers.put("interfaceVersion", "3.0");
        headers.put("sdkVersion", "quick_login_android_5.9.3");

        headers.put("CMCC-EncryptType", "STD");
        headers.put("defendEOF", "0");
        headers.put("Connection", "close");


        return headers;
    }

    /**
     * Unlike the other builders, this one sets no interfaceVersion. Its traceId is the digest left
     * in whatever case the digest returns, while DeviceRequestParams lowercases its id.
     */
    public static Map<String, String> buildHeaderCmcc(final Context context, final String appkey) {
        Map<String, String> headers = new HashMap<>();

        headers.put("traceId", DigestUtil.digest(UUID.randomUUID().toString()));
        headers.put("appid", appkey);

        headers.put("CMCC-EncryptType", "STD");
        headers.put("sdkVersion", "quick_login_android_5.9.3");
        headers.put("Connection", "close");


        return headers;
    }

    public static Map<String, String> buildHeaderV7(Context context, String appkey) {
        Map<String, String> headers = new HashMap<>();

        headers.put("traceId", DigestUtil.digest(UUID.randomUUID().toString()));
        headers.put("appid", appkey);
        headers.put("interfaceVersion", "7.0");
        headers.put("sdkVersion", "quick_login_android_5.8.1");

        return headers;
    }

    /**
     * The plain 7.0 set plus defendEOF 1; buildHeaderV7Plain is the same set without it.
     */
    public static Map<String, String> buildHeaderV7Defend(Context context, String requestId, String appkey) {
        Map<String, String> headers = new HashMap<>();

        headers.put("traceId", requestId);
        headers.put("appid", appkey);
        headers.put("interfaceVersion", "7.0");
        headers.put("sdkVersion", "quick_login_android_5.8.1");
        headers.put("defendEOF", "1");

        return headers;
    }

    public static Map<String, String> buildHeaderV7Plain(Context context, String requestId, String appkey) {
        Map<String, String> headers = new HashMap<>();

        headers.put("traceId", requestId);
        headers.put("appid", appkey);
        headers.put("interfaceVersion", "7.0");
        headers.put("sdkVersion", "quick_login_android_5.8.1");


        return headers;
    }

    /**
     * Holds the same keys and values as buildHeaderCmccNoDefend, minus defendEOF. Insertion order
     * has no effect, because HashMap does not keep it.
     */
    public static Map<String, String> buildHeaderCmccOrdered(final Context context, String requestId, String appkey) {
        Map<String, String> headers = new HashMap<>();

        headers.put("traceId", requestId);
        headers.put("appid", appkey);
        headers.put("interfaceVersion", "3.0");
        headers.put("Connection", "close");
        headers.put("sdkVersion", "quick_login_android_5.9.3");
        headers.put("CMCC-EncryptType", "STD");

        return headers;
    }

    public static String getOsVersion() {
        return "android" + Build.VERSION.RELEASE;
    }

    /**
     * URL-encodes the brand as UTF-8 so spaces and reserved characters survive. The empty-string
     * fallback runs only if UTF-8 were unsupported, which a conforming JVM never reports.
     */
    public static String getEncodedBrand() {
        try {
            return URLEncoder.encode(Build.BRAND, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getEncodedModel() {
        try {
            return URLEncoder.encode(Build.MODEL, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

}
