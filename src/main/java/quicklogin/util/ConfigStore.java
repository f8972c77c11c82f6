/*
 * Persists SDK configuration and operator data in one preferences store, through a process-wide
 * singleton that also keeps an in-memory copy of most values. Setters write the field and storage
 * together. String getters read storage first and fall back to the field when storage is empty,
 * while update time and force-update read the field first and storage only when the field is null;
 * clearCache resets those two to force a storage read. needsUpdate combines expiry, measured from
 * markUpdateTime plus a minute count, with the force flag. takeInitCount and incrementInitCount
 * keep a counter that is read once and reset.
 */
package quicklogin.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import quicklogin.base.PrefsStore;

/**
 * 配置 - 本地存储。
 */
public class ConfigStore extends PrefsStore {

    private static final String KEY_CONFIG_VERSION = "config_version";

    private static final String KEY_IS_CLIENT_VALID = "client_valid";

    private static final String KEY_FORCE_UPDATE = "force_update_config_info";
    private static final String KEY_CONFIG_EXP = "config_info_exp";
    private static final String KEY_CONFIG_INIT = "config_info_init";
    private static final String KEY_INIT_COUNT = "init_count";

    private static final String KEY_CONFIG_LAST_UPDATE_TIME = "config_info_last_update_time";

    private static final String KEY_ON_TYPE = "on_type";
    private static final String KEY_UAID_SWITCH = "uaid_switch";

    private static final String KEY_SCONFIG_Info = "sconfig_Info";
    private static final String KEY_OPERATOR_INFO = "operator_info";

    private static final String KEY_CM_INFO = "cm_info";
    private static final String KEY_CM_PHONE_ID = "cm_phone_id";
    private static final String KEY_CM1_INFO = "cm1_info";
    private static final String KEY_CM2_INFO = "cm2_info";

    private static final String KEY_CT_INFO = "ct_info";
    private static final String KEY_CT1_INFO = "ct1_info";
    private static final String KEY_CT2_INFO = "ct2_info";
    private static final String KEY_CT3_INFO = "ct3_info";

    private static final String KEY_CU_INFO = "cu_info";
    private static final String KEY_SW_Info = "sw_Info";

    /**
     * Cached last update time in milliseconds; null means not cached yet, so getLastUpdateTime
     * reads storage.
     */
    public Long lastUpdateTime;
    public String cmInfo;
    public String cuInfo;
    public String ctInfo;
    public String ct1Info;
    public String ct2Info;
    public String ct3Info;
    public String cm1Info;
    public String cm2Info;
    public String sconfigInfo;
    public String operatorInfo;
    public String swInfo;
    /**
     * Cached force-update flag; null means read it from storage.
     */
    public Boolean forceUpdate;
    public String uaidSwitch;
    /**
     * Pending init count; zero means take it from storage instead.
     */
    public int initCount = 0;


    /**
     * Shared instance built from the Context of the first call; later calls return it without
     * using their Context.
     */
    public static ConfigStore instance = null;

    public ConfigStore(Context context) {
        // All instances pass the same store name to PrefsStore.
        super(context, "quick_login_sdk");
    }

    public static ConfigStore getInstance(Context context) {
        // Double-checked locking: the outer check skips the lock once created, the inner one stops
        // two threads that both saw null from building two stores.
        if (null == instance) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore(context);
                }
            }
        }
        return instance;
    }

    public long getLastUpdateTime() {
        if (null != lastUpdateTime) {
            return lastUpdateTime;
        } else {
            return getLong(KEY_CONFIG_LAST_UPDATE_TIME);
        }
    }

    public void setConfigVersion(int value) {
        putInt(KEY_CONFIG_VERSION, value);
    }

    public void setForceUpdate(boolean value) {
        this.forceUpdate = value;
        // The in-memory flag takes precedence over storage in isForceUpdate until clearCache sets
        // it back to null.
        putBoolean(KEY_FORCE_UPDATE, value);
    }

    public void setConfigInfoExp(int value) {
        putInt(KEY_CONFIG_EXP, value);
    }

    public void setConfigInfoInit(boolean value) {
        putBoolean(KEY_CONFIG_INIT, value);
    }

    public boolean isConfigExpired() {
        long lastUpdate = getLastUpdateTime();
        // Expiry is stored in minutes, default 10; e.g. 10 becomes 600000 ms, so a config updated
        // at time T expires once now exceeds T + 600000.
        long exp = TimeUnit.MINUTES.toMillis(getConfigInfoExp());
        return System.currentTimeMillis() > lastUpdate + exp;
    }

    public void markUpdateTime() {
        // Keeps cache and storage in step with one timestamp taken here.
        this.lastUpdateTime = System.currentTimeMillis();
        putLong(KEY_CONFIG_LAST_UPDATE_TIME, this.lastUpdateTime);
    }

    public void setOperatorInfo(String value) {
        this.operatorInfo = value;
        putString(KEY_OPERATOR_INFO, value);
    }

    public void setCmInfo(String value) {
        this.cmInfo = value;
        putString(KEY_CM_INFO, value);
    }

    public boolean isForceUpdate() {
        if (null != forceUpdate) {
            return forceUpdate;
        }
        return getBoolean(KEY_FORCE_UPDATE, false);
    }

    public void setCuInfo(String value) {
        this.cuInfo = value;
        putString(KEY_CU_INFO, value);
    }


    public boolean needsUpdate() {
        // Expiry is checked first; the force flag is read only when the config has not expired.
        return isConfigExpired() || isForceUpdate();
    }

    public void setCtInfo(String value) {
        this.ctInfo = value;
        putString(KEY_CT_INFO, value);
    }

    public boolean isConfigInitialized() {
        // False until setConfigInfoInit stores true.
        return getBoolean(KEY_CONFIG_INIT, false);
    }

    public int getConfigVersion() {
        // Defaults to 2 when no version has been stored.
        return getInt(KEY_CONFIG_VERSION, 2);
    }

    public void setCm1Info(String value) {
        this.cm1Info = value;
        putString(KEY_CM1_INFO, value);
    }

    public String getOperatorInfo() {
        // A null or empty stored string falls back to the in-memory copy, which may also be null;
        // the other string getters below follow the same order.
        String value = getString(KEY_OPERATOR_INFO);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return operatorInfo;
    }

    public void setCm2Info(String value) {
        this.cm2Info = value;
        putString(KEY_CM2_INFO, value);
    }

    public String getCmInfo() {
        String value = getString(KEY_CM_INFO);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return cmInfo;
    }

    public void setCt1Info(String value) {
        this.ct1Info = value;
        putString(KEY_CT1_INFO, value);
    }

    public String getCuInfo() {
        String value = getString(KEY_CU_INFO);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }

        return cuInfo;
    }

    public void setCt2Info(String value) {
        this.ct2Info = value;
        putString(KEY_CT2_INFO, value);
    }

    public String getCtInfo() {
        String value = getString(KEY_CT_INFO);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }

        return ctInfo;
    }

    public void setCt3Info(String value) {
        this.ct3Info = value;
        putString(KEY_CT3_INFO, value);
    }

    public String getCm1Info() {
        String value = getString(KEY_CM1_INFO);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return cm1Info;
    }

    public void setSconfigInfo(String value) {
        this.sconfigInfo = value;
        putString(KEY_SCONFIG_Info, value);
    }

    public String getCm2Info() {
        String value = getString(KEY_CM2_INFO);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return cm2Info;
    }

    public void setSwInfo(String value) {
        this.swInfo = value;
        putString(KEY_SW_Info, value);
    }


    public String getCt1Info() {
        String value = getString(KEY_CT1_INFO);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return ct1Info;
    }

    public void setUaidSwitch(String value) {
        this.uaidSwitch = value;
        putString(KEY_UAID_SWITCH, value);
    }

    /**
     * Phone ID, client-valid and on-type values are written only to storage, with no in-memory
     * copy.
     */
    public void setCmPhoneId(String value) {
        putString(KEY_CM_PHONE_ID, value);
    }

    public String getCt2Info() {
        String value = getString(KEY_CT2_INFO);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return ct2Info;
    }

    public void setClientValid(String value) {
        putString(KEY_IS_CLIENT_VALID, value);
    }

    public String getCt3Info() {
        String value = getString(KEY_CT3_INFO);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return ct3Info;
    }

    public String getSconfigInfo() {
        String value = getString(KEY_SCONFIG_Info);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return sconfigInfo;
    }

    public void setOnType(String value) {
        putString(KEY_ON_TYPE, value);
    }

    public String getSwInfo() {
        String value = getString(KEY_SW_Info);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return swInfo;
    }

    public String getUaidSwitch() {
        String value = getString(KEY_UAID_SWITCH);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return uaidSwitch;
    }

    public int getConfigInfoExp() {
        // Minutes until the config expires; 10 when unset.
        return getInt(KEY_CONFIG_EXP, 10);
    }

    public String getCmPhoneId() {
        return getString(KEY_CM_PHONE_ID);
    }


    public String getClientValid() {
        return getString(KEY_IS_CLIENT_VALID);
    }

    public String getOnType() {
        // Defaults to the string 2 when unset.
        return getString(KEY_ON_TYPE, "2");
    }

    public int takeInitCount() {
        int res;
        // A positive in-memory count wins over storage, since incrementInitCount writes both with
        // the same value.
        if (initCount > 0) {
            res = initCount;
        } else {
            res = getInt(KEY_INIT_COUNT, 0);
        }
        // Reading consumes the count: memory is always zeroed, and storage is rewritten only when
        // the count was nonzero, which skips a needless write.
        this.initCount = 0;
        if (res != 0) {
            putInt(KEY_INIT_COUNT, 0);
        }
        return res;
    }

    public void incrementInitCount() {
        // Counts from the stored value, not the field; e.g. stored 1 becomes 2 in both places, and
        // a following takeInitCount returns 2 and resets both to 0.
        initCount = getInt(KEY_INIT_COUNT, 0) + 1;
        putInt(KEY_INIT_COUNT, initCount);
    }

    // Drops the in-memory update time and force-update flag: the next reads take them from storage.
    public void clearCache() {
        lastUpdateTime = null;
        forceUpdate = null;
    }

    public String getDirectResultFlag() {
        // Reads a key that has no constant and no setter in this class.
        return getString("direct_result_flag");
    }

    public String getOperatorToken() {
        return getString("operator_token");
    }

}
