/*
 * Gson target for the activation reply: an outer code plus a nested Data with its own code and the
 * licence in msg.
 */
package com.brivavio.ddscanner.activate;

/**
 * Activation server answer: {"code":0,"data":{"code":0,"msg":"<licence>"}}.
 */
public class Result {
    /**
     * Stays -1 when the JSON has no code field, because the field initialiser runs in the default
     * constructor Gson calls.
     */
    private int code = -1;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int code = -1;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
