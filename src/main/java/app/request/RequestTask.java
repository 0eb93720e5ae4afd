/*
 * Keeps the url, form and header params of one request in maps that subclasses fill, and builds a
 * Retrofit service for the type given as the subclass's type argument. Header params reach each
 * call through an OkHttp interceptor that reads the map when the call is sent, so headers added
 * after createService still go out.
 */
package app.request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.net.callback.RequestCallback;
import app.net.convert.GsonConverterFactory2;
import app.network.NetConfig;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Subscription;

/**
 * Base of the app's requests: holds the url, form and header params of one call and builds the
 * Retrofit service S (the type argument of the subclass) that sends them.
 */
public abstract class RequestTask<S> {

    private final Map<String, String> urlParams = new HashMap<>();
    private final Map<String, String> formParams = new HashMap<>();
    private final Map<String, String> headerParams = new HashMap<>();
    private Subscription taskSubscription;

    public abstract Subscription doRequestData(RequestCallback callback);

    public CookieJar createCookieStore() {
        return CookieJar.NO_COOKIES;
    }

    /**
     * Builds the service for baseUrl; every call carries the header params and the task's cookies.
     */
    @SuppressWarnings("unchecked")
    public S createService(String baseUrl) {
        // Timeouts come from NetConfig in milliseconds. The cookie store comes from
        // createCookieStore, which subclasses may override; by default no cookies are kept.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(NetConfig.Companion.getConnectTimeoutMs(), TimeUnit.MILLISECONDS)
                .readTimeout(NetConfig.Companion.getReadTimeoutMs(), TimeUnit.MILLISECONDS)
                .cookieJar(createCookieStore())
                .addInterceptor(chain -> {
                    // header() replaces any header of the same name already on the request, so a
                    // header param wins over one set elsewhere on the call.
                    Request.Builder builder = chain.request().newBuilder();
                    for (Map.Entry<String, String> entry : headerParams.entrySet()) {
                        builder.header(entry.getKey(), entry.getValue());
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory2.createDefault())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // The unchecked cast holds when serviceClass returns the class bound to S.
        return (S) retrofit.create(serviceClass());
    }

    /**
     * Walks up from the runtime class. For FooTask extends RequestTask<FooApi>, the generic
     * superclass of FooTask is RequestTask<FooApi>, so FooApi is returned. A level whose first
     * argument is not a plain class, such as a type variable, is skipped and its superclass is
     * tried.
     */
    private Class<?> serviceClass() {
        Class<?> c = getClass();
        while (c != null) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
            }
            c = c.getSuperclass();
        }
        // Reached when no level names a class, as with a raw subclass.
        throw new IllegalStateException(getClass() + " names no service type");
    }

    /** A null value is left out, as Retrofit refuses null map values. */
    public void addFormParams(String key, String value) {
        if (value != null) {
            formParams.put(key, value);
        }
    }

    public void addHeaderParams(String key, String value) {
        // As with form params, a null value is dropped and a repeated key replaces the earlier
        // value.
        if (value != null) {
            headerParams.put(key, value);
        }
    }

    /**
     * Returns the map itself, so changes made through it alter this request.
     */
    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    public Map<String, String> getFormParams() {
        return formParams;
    }

    public Map<String, String> getHeaderParams() {
        return headerParams;
    }

    public Subscription getTaskSubscription() {
        return taskSubscription;
    }

    public void setTaskSubscription(Subscription taskSubscription) {
        this.taskSubscription = taskSubscription;
    }
}
