/*
 * Converts user info to and from JSON text, delegating both directions to JsonUtils with UserInfo
 * as the target type.
 */
package db;

import androidx.annotation.Nullable;

import com.ralnorix.kankan.data.entity.UserInfo;

import app.util.JsonUtils;

public class UserInfoJson {
    public UserInfo fromJson(@Nullable String json) {
        return JsonUtils.fromJson(json, UserInfo.class);
    }

    public String toJson(@Nullable UserInfo userInfo) {
        return JsonUtils.toJson(userInfo);
    }
}
