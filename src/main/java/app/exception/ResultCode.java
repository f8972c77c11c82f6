/*
 * Holds shared WebException constants that pair numeric result codes with messages. Code 0 is
 * success, 11 is a host lookup failure, and a block from 10000 to 10019 covers cancellation,
 * setup, device, network and prefetch failures. Logger uses otherError's code to tag generic
 * exceptions.
 */
package app.exception;

import cc.quicklogin.common.exception.WebException;

public class ResultCode {
    public static final WebException success = new WebException(0, "成功");
    public static final WebException unknownHostError = new WebException(11, "UnknownHostException");
    public static final WebException userCancelled = new WebException(10000, "用户取消登录");
    /**
     * These fields are declared without initializers because the static block below assigns them
     * in code order. Each must be assigned exactly once there, or the class will not compile.
     */
    public static final WebException initFailed;
    public static final WebException appKeyMissing;
    public static final WebException noSimCard;
    public static final WebException networkDisconnected;
    public static final WebException cellularDisabled;
    public static final WebException otherError;
    public static final WebException telecomSdkMissing;
    public static final WebException requestFailed;
    public static final WebException preFetchFailed;
    public static final WebException preFetchTimeout;

    static {
        new WebException(10001, "先调用init:进行初始化设置，如已调用请检查状态是否成功或appKey是否正确!");
        initFailed = new WebException(10002, "初始化失败，请检查网络连接");
        appKeyMissing = new WebException(10003, "未填写appkey");
        noSimCard = new WebException(10004, "无sim卡或sim卡未就绪");
        networkDisconnected = new WebException(10005, "网络未连接");
        cellularDisabled = new WebException(10006, "蜂窝数据未开启");
        new WebException(10007, "网关IP错误，检查是否开启了vpn或者境外ip");
        new WebException(10008, "sdk异常");
        new WebException(10009, "不支持在模拟器中使用");
        otherError = new WebException(10010, "其他错误");
        new WebException(10011, "请求超时");
        new WebException(10012, "移动SDK未导入");
        new WebException(10013, "电信行业版SDK未导入");
        new WebException(10014, "电信行业版资源文件未导入");
        new WebException(10015, "电信专业版SDK未导入");
        telecomSdkMissing = new WebException(10016, "电信SDK未导入");
        requestFailed = new WebException(10017, "网络请求失败");
        preFetchFailed = new WebException(10018, "预取号失败");
        preFetchTimeout = new WebException(10019, "预取号超时");
    }
}
