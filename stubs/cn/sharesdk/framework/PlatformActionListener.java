// Stand-in for ShareSDK (cn.sharesdk.framework.PlatformActionListener): outcome of an authorize / user-info / share action.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
