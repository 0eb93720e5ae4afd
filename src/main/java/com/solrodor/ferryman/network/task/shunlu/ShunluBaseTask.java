/*
 * Builds the shared setup for request tasks whose subclasses send the actual request, either
 * through a callback that returns an RxJava Subscription or as an Observable. Each task gets a
 * token header and a fixed apiversion header when it is created. Its cookie jar never keeps or
 * sends cookies. generateJsonObj merges the URL parameters and then the form parameters into one
 * JSON object, and generateJson serialises that object to a string.
 */
package com.solrodor.ferryman.network.task.shunlu;

import app.common.shunlu.ShunluHelper;
import app.request.RequestTask;
import app.net.callback.RequestCallback;

import rx.Observable;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ShunluBaseTask<S> extends RequestTask<S> {

    public ShunluBaseTask() {
        // The token is whatever ShunluHelper returns at construction, so a task built before the
        // token changes keeps the old value.
        this.addHeaderParams("token", ShunluHelper.INSTANCE.getToken());
        this.addHeaderParams("apiversion", "7.3");
    }

    @Override
    public abstract Subscription doRequestData(final RequestCallback callback);

    public abstract Observable doRequestObservable();

    @Override
    public CookieJar createCookieStore() {
        // saveFromResponse drops every cookie and loadForRequest returns a new empty list on each
        // call, so no request sent with this jar carries cookies.
        return new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> cookies = new ArrayList<>();
                return cookies;
            }
        };
    }

    public String generateJson() {
        final JSONObject jsonObject = this.generateJsonObj();
        return jsonObject.toString();
    }

    public JSONObject generateJsonObj() {
        final JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : this.getUrlParams().entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }

            // Form parameters go in after URL parameters, and JSONObject.put replaces an existing
            // key, so a form value wins over a URL value with the same key.
            for (final Map.Entry<String, String> entry : this.getFormParams().entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return jsonObject;
    }
}
