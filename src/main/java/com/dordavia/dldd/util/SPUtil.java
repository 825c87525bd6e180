/*
 * Wraps a single private SharedPreferences file named by spName. Each method first checks the
 * static mPreferences field and opens the file from the application context if the field is still
 * null; after that the instance is reused. Writes go through apply, so new values are readable at
 * once while the disk write happens in the background. Missing keys read as -1 or a caller-given
 * int, an empty string or false. Lists are stored as Gson JSON strings under a string key, and
 * addUserIdToKey makes keys per-user.
 */
package com.dordavia.dldd.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dordavia.dldd.app.MyApplication;

import java.lang.reflect.Type;
import java.util.List;

public class SPUtil {
    public static final String spName = "spinfo";
    private static SharedPreferences mPreferences;

    /**
     * 把int类型的值保存到SP文件中
     *
     * @param key   要保存的值对应的key
     * @param value 要保存的键值对中的值
     */
    public static void putIntValueToSP(String key, int value) {
        if (mPreferences == null) {
            mPreferences = MyApplication.getInstance().getApplicationContext()
                    .getSharedPreferences(spName, Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(key, value).apply();
    }

    /**
     * 从SP中获取int类型的数据，不存在时返回-1
     */
    public static int getIntValueFromSP(String key) {
        if (mPreferences == null) {
            mPreferences = MyApplication.getInstance().getApplicationContext()
                    .getSharedPreferences(spName, Context.MODE_PRIVATE);
        }
        // A missing key and a stored -1 both return -1; use the two-argument overload when -1 is a
        // valid value.
        return mPreferences.getInt(key, -1);
    }
    public static int getIntValueFromSP(String key,int value) {
        if (mPreferences == null) {
            mPreferences = MyApplication.getInstance().getApplicationContext()
                    .getSharedPreferences(spName, Context.MODE_PRIVATE);
        }
        return mPreferences.getInt(key, value);
    }
    /**
     * 把String类型的值保存到SP文件中
     */
    public static void putStringValueToSP(String key, String value) {
        if (mPreferences == null) {
            mPreferences = MyApplication.getInstance().getApplicationContext()
                    .getSharedPreferences(spName, Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(key, value).apply();
    }

    /**
     * 从SP中取出String类型的值，不存在时返回空字符串
     */
    public static String getStringValueFromSP(String key) {
        if (mPreferences == null) {
            mPreferences = MyApplication.getInstance().getApplicationContext()
                    .getSharedPreferences(spName, Context.MODE_PRIVATE);
        }

        return mPreferences.getString(key, "");
    }

    public static void putBooleanValueToSP(String key, boolean value) {
        if (mPreferences == null) {
            mPreferences = MyApplication.getInstance().getApplicationContext()
                    .getSharedPreferences(spName, Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(key, value).apply();
    }

    public static boolean getBooleanValueFromSP(String key) {
        if (mPreferences == null) {
            mPreferences = MyApplication.getInstance().getApplicationContext()
                    .getSharedPreferences(spName, Context.MODE_PRIVATE);
        }
        return mPreferences.getBoolean(key, false);
    }

    /**
     * Integer, Boolean, Float and Long keep their native type; anything else is stored as its
     * toString text. For example, a Double 1.5 becomes the string "1.5", readable only through
     * getStringValueFromSP. A null object throws NullPointerException at toString.
     */
    public static void put(String key, Object object) {
        if (mPreferences == null) {
            mPreferences = MyApplication.getInstance().getApplicationContext()
                    .getSharedPreferences(spName, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = mPreferences.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }

        editor.apply();
    }

    /**
     * 清空所有数据
     */
    public static void clearAllSPData() {
        if (mPreferences == null) {
            mPreferences = MyApplication.getInstance().getApplicationContext()
                    .getSharedPreferences(spName, Context.MODE_PRIVATE);
        }
        // Clears every key in this file, including keys made per-user by addUserIdToKey.
        mPreferences.edit().clear().apply();
    }

    /**
     * 把列表转成json保存，列表为null时不保存
     */
    public static <T> void putListToSP(List<T> mDatas, String key) {
        // A null list leaves any earlier value under the key unchanged, while an empty list is
        // saved as "[]".
        if (mDatas != null){
            String strGson = new Gson().toJson(mDatas);
            putStringValueToSP(key, strGson);
        }
    }

    /**
     * @param type 类型--传递
     */
    public static <T> List<T> getListFromSP(String key, Type type) {
        Gson gson = new Gson();
        String strJson = getStringValueFromSP(key);
        if (!TextUtils.isEmpty(strJson)) {
            // The type must describe the full generic list, for example one obtained from a Gson
            // TypeToken for List of some class; Gson uses it to rebuild the elements.
            List<T> mDatas = gson.fromJson(strJson, type);
            return mDatas;
        }
        // A missing key reads as the empty string and lands here, so callers get null rather than
        // an empty list.
        return null;
    }
    public static String addUserIdToKey(String key) {
        // Appends the logged-in user's id to the key; for example, "draft" for user 42 becomes
        // "draft42", and logged-out callers use "draft" unchanged.
        return UserUtil.isLoginEd()?key+ UserUtil.getUser().getId():key;
    }
}
