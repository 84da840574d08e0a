package com.evranor.makefriends.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * Turns a list of beans into a JSON array, to send as one form value.
 */
public class JSONArrayUtil {

    public static JSONArray getJSONArrayByList(List<?> list) {
        return (JSONArray) JSON.toJSON(list);
    }
}
