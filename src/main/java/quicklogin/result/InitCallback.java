package quicklogin.result;

/**
 * 初始化回调
 */
public interface InitCallback {
    /**
     * 初始化结果
     *
     * @param success 是否初始化成功
     * @param result  描述
     */
    void onInit(boolean success, String result);
}
