/*
 * One page of a result plus its total count; the items are converted only on demand.
 */
package com.sf.tbp.lib.slbase.bean;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 分页数据：list 未定类型，由调用方按 getList(type) 转换
 */
public class PageWrapper extends BaseBean {
    private int total;
    private List<Object> list;

    public int getTotal() {
        return total;
    }

    /**
     * Writes list back to JSON and parses that as type, e.g. a List<Foo> TypeToken; a null list
     * gives null.
     */
    public <T> List<T> getList(Type type) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(list), type);
    }
}
