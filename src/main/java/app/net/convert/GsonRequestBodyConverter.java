/*
 * Turns a value into a JSON request body. The type adapter writes the value through a UTF-8 writer
 * into an in-memory okio Buffer, and the buffered bytes become a RequestBody tagged
 * application/json; charset=UTF-8.
 */
package app.net.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

/**
 * 通过gson 格式化其 通用的接口请求数据到网络上
 */
public class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
  public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
  public static final Charset UTF8 = Charset.forName("UTF-8");

  public final Gson gson;
  public final TypeAdapter<T> adapter;

  public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public RequestBody convert(T value) throws IOException {
    Buffer buffer = new Buffer();
    Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF8);
    JsonWriter jsonWriter = gson.newJsonWriter(writer);
    adapter.write(jsonWriter, value);
    // Closing the JsonWriter flushes the OutputStreamWriter's buffered characters into the Buffer;
    // reading the bytes before this step could miss data.
    jsonWriter.close();
    return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
  }
}
