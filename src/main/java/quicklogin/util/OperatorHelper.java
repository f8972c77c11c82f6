/*
 * Reads operator and network type from the JSON returned by GenAuthnHelper.getNetworkType, turning
 * the operator code into an OperatorType value.
 */
package quicklogin.util;

import android.content.Context;

import cc.quicklogin.sdk.open.OperatorType;

import com.cmic.geo.sdk.auth.GenAuthnHelper;

/**
 * 运营商判断等网络信息
 */
public class OperatorHelper {


    /**
     * 获取运营商类型
     *
     * @return 无法解析时返回 UNKNOWN
     */
    public static OperatorType getOperatorType(Context context) {
        String result = GenAuthnHelper.getInstance(context)
                .getNetworkType(context).optString("operatortype", String.valueOf(0));
        // A missing key yields 0; a non-numeric value or any exception from OperatorType.get maps
        // to UNKNOWN.
        try {
            return OperatorType.get(Integer.parseInt(result));
        } catch (Exception e) {
            return OperatorType.UNKNOWN;
        }
    }


    /**
     * 获取网络类型，默认 "0"
     */
    public static String getNetworkType(Context context) {
        return GenAuthnHelper.getInstance(context)
                .getNetworkType(context).optString("networktype", String.valueOf(0));
    }

}
