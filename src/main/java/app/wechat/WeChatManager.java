/*
 * Wraps the WeChat OpenSDK to share web pages and images, start payments and route the results
 * back to caller callbacks. init must run first: it creates and registers the api, and until then
 * the share and pay methods report a not-initialized error instead of sending. A share or pay
 * request is sent through api.sendReq, and its callback is stored only if the send is accepted.
 * Results come back when an Intent is passed to handleIntent with eventHandler; onResp routes each
 * response by type to the matching handle*Resp method, which invokes the stored callback. Only one
 * pending callback per kind is held, so a newer accepted request replaces the earlier one.
 */
package app.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.BitmapCompressor;

import java.util.HashMap;
import java.util.Map;

public final class WeChatManager {
    /**
     * Created lazily by getInstance on its first call and reused afterwards.
     */
    public static WeChatManager instance;

    /**
     * Stays null until init runs; share and pay treat null as not initialized.
     */
    public IWXAPI api;
    /**
     * Read by handleAuthResp, which never clears it, unlike the share and pay callbacks.
     */
    public AuthCallback authCallback;
    /**
     * Holds the callback of the last accepted share; handleShareResp clears it after every
     * response.
     */
    public ShareCallback shareCallback;
    /**
     * Holds the callback of the last accepted payment; handlePayResp clears it after every
     * response.
     */
    public PayCallback payCallback;

    /**
     * Passed to handleIntent through getEventHandler; incoming requests from WeChat are ignored in
     * onReq.
     */
    public IWXAPIEventHandler eventHandler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq baseReq) {

        }

        @Override
        public void onResp(BaseResp baseResp) {
            // Each cast relies on the response type matching its subclass; any other type falls
            // through and is ignored.
            switch (baseResp.getType()) {
                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX: // 分享回调
                    dispatchShareResp((SendMessageToWX.Resp)baseResp);
                    break;
                case ConstantsAPI.COMMAND_SENDAUTH: // 认证回调
                    dispatchAuthResp((SendAuth.Resp)baseResp);
                    break;
                case ConstantsAPI.COMMAND_PAY_BY_WX: // 微信支付回调
                    dispatchPayResp((PayResp)baseResp);
                    break;
            }
        }
    };

    public interface AuthCallback {
        void onAuthError(int errCode, Throwable error);

        void onAuthCancel(int errCode);
    }

    public interface ShareCallback {
        void onError(Throwable error);

        void onCancel();

        void onComplete();
    }

    public interface PayCallback {
        void onError(Throwable error);

        void onCancel();

        void onComplete();
    }

    public static WeChatManager getInstance() {
        if (instance == null) {
            instance = new WeChatManager();
        }
        return instance;
    }

    public boolean isWechatInstalled() {
        // Returns false before init, so the share and pay checks fail the same way either way.
        return api != null && api.isWXAppInstalled();
    }

    public boolean isPaySupported() {
        // Compares the value reported by getWXAppSupportAPI with the fixed threshold 0x22000001; a
        // null api or a lower value gives false.
        return api != null && api.getWXAppSupportAPI() >= 0x22000001;
    }

    public IWXAPIEventHandler getEventHandler() {
        return eventHandler;
    }

    public void init(Context context) {
        // The application context is used for both the api and the receiver so neither holds on to
        // the caller's context.
        Context applicationContext = context.getApplicationContext();
        api = WXAPIFactory.createWXAPI(applicationContext, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID"); // 向微信注册应用

        // Re-registers the app ID whenever WeChat sends the ACTION_REFRESH_WXAPP broadcast, so
        // registration survives WeChat refreshing its state.
        applicationContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp("YOUR_WECHAT_APP_ID"); // 向微信注册应用
            }
        }, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
    }

    /**
     * Uses api directly with no null check, so init must have run; the SDK then calls the
     * handler's onResp for a response Intent.
     */
    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        this.api.handleIntent(intent, handler);
    }

    public void shareWebpage(String title, String desc, String url, Bitmap thumb, ShareCallback callback) {
        // Checks run in order, not initialized and then not installed; each reports onError and
        // returns without storing the callback.
        if (api == null) {
            if (callback != null) {
                callback.onError(new Throwable("分享失败：未初始化SDK"));
            }
            return;
        }
        if (!isWechatInstalled()) {
            if (callback != null) {
                callback.onError(new Throwable("分享失败：没有安装微信"));
            }
            return;
        }

        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        // 构造WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        // Limits are 256*2 = 512 and 512*2 = 1024 characters; a 600-character title keeps its
        // first 512, and an empty title becomes placeholder text.
        msg.title = truncateText(title, 256*2); // 分享的网页的标题
        msg.description = truncateText(desc, 512*2); // 分享的网页的描述
        msg.mediaObject = webpage;

        // 构造分享请求的Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Two requests built in the same millisecond get the same transaction ID.
        req.transaction = String.valueOf(System.currentTimeMillis()); // 生成事务ID
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession; // 分享消息的场景：好友会话

        // The thumbnail is optional here; without it no thumbData is set.
        if (thumb != null) {
            // 设置缩略图
            msg.thumbData = BitmapCompressor.compress(thumb);
        }

        // 发送请求
        if (api.sendReq(req)) {
            // The callback is kept only when the SDK accepts the request; on rejection onError
            // fires at once and any earlier pending callback stays in place.
            this.shareCallback = callback;
        } else {
            if (callback != null) {
                callback.onError(new Throwable("分享失败：当前分享类型内容有误，缺少设置参数或内容不合规."));
            }
        }
    }

    public void shareImage(Bitmap image, Bitmap thumb, ShareCallback callback) {
        if (api == null) {
            if (callback != null) {
                callback.onError(new Throwable("分享失败：未初始化SDK"));
            }
            return;
        }
        if (!isWechatInstalled()) {
            if (callback != null) {
                callback.onError(new Throwable("分享失败：没有安装微信"));
            }
            return;
        }

        // 构造分享请求的WXMediaMessage
        WXImageObject media = new WXImageObject();
        WXMediaMessage msg = new WXMediaMessage();
        // Both the image and the thumbnail are compressed here, with no null check as shareWebpage
        // has.
        media.imageData = BitmapCompressor.compress(image);
        msg.thumbData = BitmapCompressor.compress(thumb);
        msg.mediaObject = media;

        // 构造分享请求的Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis()); // 生成事务ID
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;

        // 发送请求
        if (api.sendReq(req)) {
            // As in shareWebpage, a rejected send reports onError immediately and leaves
            // shareCallback unchanged.
            this.shareCallback = callback;
        } else {
            if (callback != null) {
                callback.onError(new Throwable("分享失败：当前分享类型内容有误，缺少设置参数或内容不合规."));
            }
        }
    }

    public void payFromQuery(String query, PayCallback callback) {
        // A null or empty query does nothing, and the callback is never called.
        if (!TextUtils.isEmpty(query)) {
            Map<String, String> params = new HashMap<String, String>();
            String[] parts = query.split("&");
            for (String part : parts) {
                // The split limit of 2 keeps later '=' inside the value: "sign=a=b" gives key sign
                // and value "a=b". A part without '=' is skipped, and for a repeated key the last
                // one wins.
                String[] kv = part.split("=", 2);
                if (kv.length == 2) {
                    params.put(kv[0], kv[1]);
                }
            }

            // Keys are matched exactly and case-sensitively; a missing key passes null into that
            // PayReq field.
            pay(params.get("appid"), params.get("partnerId"), params.get("prepayId"),
                    params.get("packageVal"), params.get("nonceStr"), params.get("timestamp"),
                    params.get("sign"), callback);
        }
    }

    // 支付
    public void pay(String appId, String partnerId, String prepayId, String packageValue,
                    String nonceStr, String timeStamp, String sign, PayCallback callback) {
        // Checks run in order (not initialized, not installed, version too low); each reports
        // onError and returns before a request is built.
        if (api == null) {
            if (callback != null) {
                callback.onError(new Throwable("支付失败：未初始化SDK"));
            }
            return;
        }
        if (!isWechatInstalled()) {
            if (callback != null) {
                callback.onError(new Throwable("支付失败：没有安装微信"));
            }
            return;
        }
        if (!isPaySupported()) {
            if (callback != null) {
                callback.onError(new Throwable("支付失败：当前微信版本太低，不支持支付功能"));
            }
            return;
        }

        // Values are copied as given with no checks here; an unacceptable set shows up as sendReq
        // returning false.
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;

        // 发送请求
        if (api.sendReq(req)) {
            this.payCallback = callback;
        } else {
            if (callback != null) {
                callback.onError(new Throwable("支付失败：缺少设置参数或参数不合规."));
            }
        }
    }

    /**
     * Length counts UTF-16 chars: with a limit of 512, a 700-char text returns chars 0 to 511, and
     * a 300-char text returns unchanged. Null or empty text returns the fixed placeholder.
     */
    public final String truncateText(String text, int length) {
        if (TextUtils.isEmpty(text)) {
            return "这里是描述";
        }
        if (text.length() > length) {
            return text.substring(0, length);
        }
        return text;
    }

    /**
     * These wrappers only forward from eventHandler to the public handlers, which can also be
     * called directly.
     */
    private void dispatchShareResp(SendMessageToWX.Resp resp) {
        handleShareResp(resp);
    }

    private void dispatchAuthResp(SendAuth.Resp resp) {
        handleAuthResp(resp);
    }

    private void dispatchPayResp(PayResp resp) {
        handlePayResp(resp);
    }

    /**
     * Success does nothing here; denied and user cancel both map to onAuthCancel, and the errCode
     * passed to the callback is always 0, never resp.errCode.
     */
    public final void handleAuthResp(SendAuth.Resp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK: // 0
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED: // -4
                if (authCallback != null) {
                    authCallback.onAuthCancel(0);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL: // -2
                if (authCallback != null) {
                    authCallback.onAuthCancel(0);
                }
                break;
            case BaseResp.ErrCode.ERR_BAN: // 错误签名
                if (authCallback != null) {
                    authCallback.onAuthError(0, new Throwable("授权失败：权限验证失败，请检查你的签名以及该平台Appkey权限."));
                }
                break;
            default:
                if (authCallback != null) {
                    authCallback.onAuthError(0, new Throwable("授权失败：code:" + resp.errCode + "msg:" + resp.errStr));
                }
                break;
        }
    }

    /**
     * Every response is delivered at most once, since the field is cleared at the end whatever
     * branch ran.
     */
    public final void handleShareResp(SendMessageToWX.Resp resp) {

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (shareCallback != null) {
                    shareCallback.onComplete();
                }
                shareCallback = null;
                break;
            // Send failure and the general error share one message that includes the SDK's errStr.
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            case BaseResp.ErrCode.ERR_COMM:
                if (shareCallback != null) {
                    shareCallback.onError(new Throwable("分享失败："+resp.errStr));
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL: // 用户取消
                if (shareCallback != null) {
                    shareCallback.onCancel();
                }
                shareCallback = null;
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT: // 不支持
                if (shareCallback != null) {
                    shareCallback.onError(new Throwable("分享失败：分享内容有误，请查看log或当前使用的客户端版本不支持分享或授权."));
                }
                break;
            case BaseResp.ErrCode.ERR_BAN: // 错误签名
                if (shareCallback != null) {
                    shareCallback.onError(new Throwable("分享失败：权限验证失败，请检查你的签名以及该平台Appkey权限."));
                }
                break;
            // Unlisted codes report both errCode and errStr so the cause can be traced.
            default:
                if (shareCallback != null) {
                    shareCallback.onError(new Throwable("分享失败：code:" + resp.errCode + "msg:" + resp.errStr));
                }
                shareCallback = null;
                break;
        }

        // This unconditional clear also covers the branches that do not clear the field
        // themselves.
        shareCallback = null;
    }

    /**
     * Maps 0 to onComplete and -2 to onCancel; any other code goes to onError with errCode and
     * errStr.
     */
    public final void handlePayResp(PayResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK: // 0 支付成功
                if (payCallback != null) {
                    payCallback.onComplete();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL: // -2 支付取消
                if (payCallback != null) {
                    payCallback.onCancel();
                }
                break;
            default:
                if (payCallback != null) {
                    payCallback.onError(new Throwable("支付失败：code:" + resp.errCode + "msg:" + resp.errStr));
                }
                break;
        }
        // Clearing means a later pay response without a new accepted pay request reaches no
        // callback.
        payCallback = null;
    }

}
