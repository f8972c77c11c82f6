package quicklogin.result;

/**
 * 获取 authCode 结果监听器，用于接收授权页登录操作后的回调结果。
 *
 */
public interface CompletionListener {
    /**
     * 授权页登录后的用户信息回调。
     *
     * @param info 登录结果信息
     */
    public void onComplete(LoginInfo info);
}
