// Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb): the signed-in account data a platform keeps (user id, name, icon, gender).
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Plain key/value store. Keys: "userID", "nickname", "icon", "gender" (and any others the provider
 * returned).
 */
public class PlatformDb {

    private final HashMap<String, String> data = new HashMap<>();

    public void put(String key, String value) {
        data.put(key, value);
    }

    public String getUserId() {
        return data.get("userID");
    }

    public String getUserName() {
        return data.get("nickname");
    }

    public String getUserIcon() {
        return data.get("icon");
    }

    public String getUserGender() {
        return data.get("gender");
    }

    void removeAccount() {
        data.clear();
    }
}
