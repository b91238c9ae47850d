/*
 * Reads and writes the signed-in user's data as strings in one private SharedPreferences file.
 * Most getters substitute a default when a key is missing or empty. Writers set single keys, copy
 * a map, or copy every non-empty field of a login or user-info model under the field's own name.
 * Login state comes from the user_id key, which clearUserInfo blanks while resetting the other
 * account values.
 */
package com.callalia.ikoyofuel.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.model.LoginModel;
import com.callalia.ikoyofuel.model.user.UserInfoModel;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;

/**
 * Description: 用户Prefs
 */
public class UserPrefs {
    public static String privacyAgreedKey = "is_agree_privacy_protect";

    public static String getCity(Context context) {
        SharedPreferences sp = getPrefs(context);
        String city = sp.getString("city", "");
        return TextUtils.isEmpty(city) ? "" : city;
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        return getPrefs(context).edit();
    }

    public static String getLatitude(Context context) {
        SharedPreferences sp = getPrefs(context);
        // A missing key and a stored empty string both fall back to the same default coordinate
        // string.
        String temp = sp.getString("la", "34.758896");
        return TextUtils.isEmpty(temp) ? "34.758896" : temp;
    }

    public static String getLongitude(Context context) {
        SharedPreferences sp = getPrefs(context);
        String temp = sp.getString("lo", "113.684886");
        return TextUtils.isEmpty(temp) ? "113.684886" : temp;
    }

    /**
     * Every reader and writer here uses this same file name in private mode, so all keys share one
     * namespace.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("NanYangFreight", Context.MODE_PRIVATE);
    }

    public static String getClientId(Context context) {
        SharedPreferences sp = getPrefs(context);
        String clientId = sp.getString("clientid", "");
        return TextUtils.isEmpty(clientId) ? "" : clientId;
    }

    public static String getUserId(Context context) {
        SharedPreferences sp = getPrefs(context);
        // Defaults to "0", while isLoggedIn uses "" for the same key, so with no stored id this
        // returns "0" and isLoggedIn returns false.
        String userId = sp.getString("user_id", "0");
        return TextUtils.isEmpty(userId) ? "0" : userId;
    }

    public static String getValue(Context context, String key) {
        SharedPreferences sp = getPrefs(context);
        return sp.getString(key, "");
    }

    public static String getUserType(Context context) {
        SharedPreferences sp = getPrefs(context);
        String userType = sp.getString("user_type", "0");
        return TextUtils.isEmpty(userType) ? "0" : userType;
    }

    /**
     * True for any non-empty stored id, including "0"; clearUserInfo writes an empty id, so
     * afterwards this is false.
     */
    public static boolean isLoggedIn(Context context) {
        SharedPreferences sp = getPrefs(context);
        String userId = sp.getString("user_id", "");
        return !TextUtils.isEmpty(userId);
    }

    /**
     * Account keys are reset to placeholder values rather than removed, and the nickname gets a
     * localized neutral label. commit writes synchronously, so isLoggedIn sees the change as soon
     * as this returns.
     */
    public static void clearUserInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("NanYangFreight", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("user_id", "");
        editor.putString("head_image", "");
        editor.putString("nick_name", context.getString(R.string.neutral_users));
        editor.putString("user_type", "0");
        editor.putString("user_points", "0");
        editor.putString("audit_state", "0");
        editor.putString("user_fees", "0.00");
        editor.putString("business_account_fees", "0.00");
        editor.putString("injection_fees", "0.00");
        editor.commit();
    }

    /**
     * A null map is ignored; entries overwrite existing keys in one synchronous commit.
     */
    public static void saveAll(Context context, Map<String, String> dataMap) {
        if (dataMap != null) {
            SharedPreferences.Editor editor = getEditor(context);
            Iterator<Map.Entry<String, String>> it = dataMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                editor.putString(entry.getKey(), entry.getValue());
            }
            editor.commit();
        }
    }

    /**
     * Reflection stores each field declared on the model's runtime class, at any visibility, under
     * the field name as its toString() value. Inherited fields are not included. Null or empty
     * fields are skipped, so their previously stored values stay in place.
     */
    public static void saveLoginModel(Context context, LoginModel loginModel) {
        if (loginModel != null) {
            SharedPreferences sp = context.getSharedPreferences("NanYangFreight", Context.MODE_PRIVATE);
            Field[] fields = loginModel.getClass().getDeclaredFields();

            SharedPreferences.Editor editor = sp.edit();
            try {
                for (int j = 0, l = fields.length; j < l; j++) {
                    Field f = fields[j];
                    f.setAccessible(true);
                    if (f.get(loginModel) != null && !TextUtils.isEmpty(f.get(loginModel).toString())) {
                        editor.putString(f.getName(), f.get(loginModel).toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The commit in finally keeps fields already put before an exception, so a failure
                // midway saves a partial set.
                editor.commit();
            }
        }
    }

    /**
     * Same reflective copy as saveLoginModel. Both write into one key space, so a field name
     * shared by the two models keeps whichever model was saved last.
     */
    public static void saveUserInfoModel(Context context, UserInfoModel userInfoModel) {
        if (userInfoModel != null) {
            SharedPreferences sp = context.getSharedPreferences("NanYangFreight", Context.MODE_PRIVATE);
            Field[] fields = userInfoModel.getClass().getDeclaredFields();

            SharedPreferences.Editor editor = sp.edit();
            try {
                for (int j = 0, l = fields.length; j < l; j++) {
                    Field f = fields[j];
                    f.setAccessible(true);
                    if (f.get(userInfoModel) != null && !TextUtils.isEmpty(f.get(userInfoModel).toString())) {
                        editor.putString(f.getName(), f.get(userInfoModel).toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                editor.commit();
            }
        }
    }

    /**
     * Writes one key with a synchronous commit, so any getter called right after sees the new
     * value.
     */
    public static void putValue(Context context, String key, String value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(key, value);
        editor.commit();
    }

}
