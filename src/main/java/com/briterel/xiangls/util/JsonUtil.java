/*
 * Wraps one Gson instance for turning maps and objects into JSON strings and JSON strings back
 * into objects of a given class. The Gson is created only in the private constructor, so
 * getInstance must have run once before any static conversion method is called, or gson is still
 * null.
 */
package com.briterel.xiangls.util;

import com.google.gson.Gson;

import java.util.Map;

public class JsonUtil {
    private static Gson gson;
    private Map<String, Object> map;
    private static JsonUtil jsonUtil = null;

    private JsonUtil() {
        gson = new Gson();
    }

    public static synchronized JsonUtil getInstance() {
        if (jsonUtil == null) {
            jsonUtil = new JsonUtil();
        }
        return jsonUtil;
    }

    /**
     * 集合转换成json字符串
     */
    public static String mapJsonString(Map map) {
        String jsonString = gson.toJson(map);
        return jsonString;
    }


    /**
     * 对象转json字符串
     *
     * @param object
     * @return
     */
    public static String objJsonString(Object object) {
        String jsonString = gson.toJson(object);
        return jsonString;
    }




    /**
     * json字符串转java对象
     */
    public static <T> T jsonObj(String jsonString, Class<T> clzz) {

        T json = gson.fromJson(jsonString, clzz);
        return json;
    }

    /**
     * Same conversion as jsonObj but untyped, so the caller must cast the returned Object.
     */
    public static Object jsonObjWithEx(String jsonString, Class clzz) throws Exception {

        Object json = gson.fromJson(jsonString, clzz);
        return json;

    }

}
