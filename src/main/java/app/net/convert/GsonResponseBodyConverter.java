/*
 * Parses a response body into T with the given TypeAdapter. It first reads the whole body into
 * memory so the raw text can be handed to the optional ErrorCallback. The same bytes are then read
 * again as UTF-8 JSON, and the body is closed once parsing ends, whether it succeeds or throws.
 */
package app.net.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

import app.request.ErrorCallback;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 通过gson 格式化其 通用的接口返回数据
 */
public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  public final Gson gson;
  public final TypeAdapter<T> adapter;
  public final ErrorCallback responseListener;

  public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, ErrorCallback listener) {
    this.gson = gson;
    this.adapter = adapter;
    this.responseListener = listener;
  }

  @Override public T convert(ResponseBody value) throws IOException {
    byte[] intactResp = value.bytes();
    String respDataStr = new String(intactResp);
    
    if (responseListener != null) {
      // The listener receives the full text of every response, not only failed ones.
      responseListener.onError(respDataStr);
    }
    
    Reader reader = new InputStreamReader(new ByteArrayInputStream(intactResp), "UTF-8");
    JsonReader jsonReader = gson.newJsonReader(reader);
    try {
      return adapter.read(jsonReader);
    } finally {
      value.close();
    }
  }
}
