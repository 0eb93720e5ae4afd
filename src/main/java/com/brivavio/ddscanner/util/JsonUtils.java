package com.brivavio.ddscanner.util;

import com.brivavio.ddscanner.activate.Result;
import com.google.gson.Gson;

public class JsonUtils {

    /**
     * Parses the activation server's answer; null when it is not such JSON.
     */
    public static Result fromJson(String json) {
        try {
            return new Gson().fromJson(json, Result.class);
        } catch (Exception e) {
            LogUtils.e(e);
            return null;
        }
    }
}
