/*
 * Reads single fields from JSON response text and returns an empty string or -1 when the text is
 * empty, malformed or lacks the key, so the methods do not throw. getNestedDecodedString also
 * reads a value one or two levels deep and passes it through CodecUtils.decode.
 */
package com.callalia.ikoyofuel.api;

import android.text.TextUtils;

import com.albetia.hhbaseutils.CodecUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json解析
 */

public class JsonUtils {
    public static String getJsonString(String responseData, String key){
        if (!TextUtils.isEmpty(responseData)){
            JSONObject jsonObject=null;
            try {
                String json;
                jsonObject = new JSONObject(responseData);
                // isNull is true for a missing key and for an explicit JSON null, so both cases
                // give an empty string.
                json= jsonObject.isNull(key) ? "" : jsonObject.optString(key);
                if (TextUtils.isEmpty(json)){
                    return "";
                }
                return json;
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    /**
     * Gives -1 when the response has no "code" field that reads as an integer, using the same
     * rules as getJsonInt.
     */
    public static int getCode(String responseData){
        return getJsonInt(responseData,"code");
    }

    /**
     * The value is read as a string and then parsed, so both "code":200 and "code":"200" give 200.
     * Empty input, invalid JSON, a missing key or a value that is not a number gives -1.
     */
    public static int getJsonInt(String responseData, String key){
        if (!TextUtils.isEmpty(responseData)){
            JSONObject jsonObject= null;
            try {
                int json;
                jsonObject = new JSONObject(responseData);
                String js=jsonObject.getString(key);
                json=Integer.valueOf(js);
                return json;
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Reads outerKey as a string. With an empty innerKey that string is decoded directly;
     * otherwise it is parsed again as JSON and the string under innerKey is decoded. Any exception
     * along the way, such as malformed JSON or a missing key, gives an empty string.
     */
    public static String getNestedDecodedString(String responseData, String outerKey, String innerKey) {
        try {
            String content = new JSONObject(responseData).getString(outerKey);

            // 只有一层解析的情况
            if (TextUtils.isEmpty(innerKey)) {
                return CodecUtils.decode(content);
            } else {
                // 多层解析的情况
                String innerContent = new JSONObject(content).getString(innerKey);

                return CodecUtils.decode(innerContent);
            }
        } catch (Exception e) {
            e.printStackTrace();

            return "";
        }
    }
}
