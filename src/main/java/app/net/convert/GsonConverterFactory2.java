/*
 * Retrofit converter factory that writes request bodies and parses response bodies with one Gson
 * instance. For each type Retrofit asks about, it looks up Gson's TypeAdapter and wraps it in a
 * GsonRequestBodyConverter or a GsonResponseBodyConverter. The optional ErrorCallback goes only to
 * response converters, which pass it each raw response text. create and createDefault leave that
 * callback null.
 */
package app.net.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import app.request.ErrorCallback;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 装换成gson的格式化转换器
 */
public class GsonConverterFactory2 extends Converter.Factory {
  public final Gson gson;
  public final ErrorCallback responseListener;

  /**
   * Create an instance using a default {@link Gson} instance for conversion. Encoding to JSON and
   * decoding from JSON will use UTF-8.
   */
  public static GsonConverterFactory2 createDefault() {
    return create(new Gson());
  }

  /**
   * Create an instance using {@code gson} for conversion. Encoding to JSON and
   * decoding from JSON will use UTF-8.
   */
  public static GsonConverterFactory2 create(Gson gson) {
    return new GsonConverterFactory2(gson);
  }

  /**
   * Uses the given Gson and also reports each raw response body string to listener.
   */
  public static GsonConverterFactory2 createWithGsonAndListener(Gson gson, ErrorCallback listener) {
    return new GsonConverterFactory2(gson, listener);
  }

  public static GsonConverterFactory2 createWithListener(ErrorCallback listener) {
    return createWithGsonAndListener(new Gson(), listener);
  }

  public GsonConverterFactory2(Gson gson) {
    // Gson is required. A null listener is allowed and simply turns off the raw-response hook.
    if (gson == null) throw new NullPointerException("gson == null");
    this.gson = gson;
    this.responseListener = null;
  }

  public GsonConverterFactory2(Gson gson, ErrorCallback listener) {
    if (gson == null) {
      throw new NullPointerException("gson == null");
    }
    this.gson = gson;
    this.responseListener = listener;
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                        Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonRequestBodyConverter<>(gson, adapter);
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                          Annotation[] annotations, Retrofit retrofit) {
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    // responseListener may be null here; the converter checks it before each call.
    return new GsonResponseBodyConverter<>(gson, adapter, responseListener);
  }
}
