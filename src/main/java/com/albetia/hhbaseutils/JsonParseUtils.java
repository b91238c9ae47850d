package com.albetia.hhbaseutils;

import com.albetia.hhbaseutils.imp.Ignore;
import com.albetia.hhbaseutils.imp.InstanceModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 把服务器返回的 {"code":..,"msg":..,"result":..} 中的result解析成模型：
 * 模型的String字段取同名的值(decode时经CodecUtils.decode)，List字段取模型数组，
 * 带@InstanceModel的字段取嵌套对象，带@Ignore的字段跳过。解析失败时返回null。
 */
public class JsonParseUtils {

    public static <T> T parseModel(Class<T> cls, String json) {
        return parseModel(cls, json, true);
    }

    public static <T> T parseModel(Class<T> cls, String json, boolean decode) {
        try {
            return toModel(cls, new JSONObject(json).getJSONObject("result"), decode);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> parseList(Class<T> cls, String json) {
        try {
            return toList(cls, new JSONObject(json).getJSONArray("result"), true);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 取json中resultKey下的对象；json中没有codeKey时返回null
     */
    public static <T> T parseNestedModel(String codeKey, String resultKey, Class<T> cls, String json, boolean decode) {
        try {
            JSONObject envelope = new JSONObject(json);
            if (!envelope.has(codeKey)) {
                return null;
            }
            return toModel(cls, envelope.getJSONObject(resultKey), decode);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 取json中resultKey下的数组；json中没有codeKey时返回null
     */
    public static <T> List<T> parseResultList(String codeKey, String resultKey, Class<T> cls, String json, boolean decode) {
        try {
            JSONObject envelope = new JSONObject(json);
            if (!envelope.has(codeKey)) {
                return null;
            }
            return toList(cls, envelope.getJSONArray(resultKey), decode);
        } catch (Exception e) {
            return null;
        }
    }

    private static <T> List<T> toList(Class<T> cls, JSONArray array, boolean decode) throws Exception {
        List<T> list = new ArrayList<T>();
        for (int i = 0; i < array.length(); i++) {
            list.add(toModel(cls, array.getJSONObject(i), decode));
        }
        return list;
    }

    private static <T> T toModel(Class<T> cls, JSONObject object, boolean decode) throws Exception {
        T model = cls.getDeclaredConstructor().newInstance();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                        || field.isAnnotationPresent(Ignore.class) || !object.has(field.getName())
                        || object.isNull(field.getName())) {
                    continue;
                }
                Object value = readValue(field, object, decode);
                if (value != null) {
                    field.setAccessible(true);
                    field.set(model, value);
                }
            }
        }
        return model;
    }

    /**
     * @return 字段的值；其他类型的字段返回null，保持模型中的默认值
     */
    private static Object readValue(Field field, JSONObject object, boolean decode) throws Exception {
        String name = field.getName();
        Class<?> type = field.getType();
        if (type == String.class) {
            String value = object.getString(name);
            return decode ? CodecUtils.decode(value) : value;
        }
        if (List.class.isAssignableFrom(type)) {
            Type itemType = ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
            return toList((Class<?>) itemType, object.getJSONArray(name), decode);
        }
        if (field.isAnnotationPresent(InstanceModel.class)) {
            return toModel(type, object.getJSONObject(name), decode);
        }
        return null;
    }
}
