package com.sf.trtms.lib.util.init;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * SharedPreferences 帮助类。
 * 在[内部存储]中存储不重要、可随意删除的数据，如：点击计数、数据维度、小数据量的快速访问模块数据等。
 */
@SuppressWarnings(value = { "unused", "unchecked" })
public class SharedPreferenceUtil {

    /**
     * SharedPreferences 在被操作之前可以经过拦截器进行拦截，进而做一些预先处理。
     */
    public interface SharedPreferenceInterceptor {

        /**
         * 拦截器置于{@link #getSp(String)}中<br/>
         *
         * @param spName 将要被操作的 SharedPreference
         */
        void intercept(String spName);
    }

    // The file used by every overload that takes no file name.
    private static final String DEFAULT_FILE_NAME = "preferences";
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;
    private static SharedPreferenceInterceptor sInterceptor;

    private String spName;
    private String key;
    private HashMap<String, Object> map;

    public static SharedPreferences.Editor editor(String spName) {
        return getSp(spName).edit();
    }

    public static SharedPreferenceUtil getInstance() {
        // Each call creates a new builder. Call name() before put, apply or commit, because name()
        // creates the map. Call key() before get().
        return new SharedPreferenceUtil();
    }

    public static SharedPreferences getSp(String spName) {
        // The interceptor sees the file name before every access, including edits made through
        // editor().
        intercept(spName);
        // There is no init check here. init(Context) must have run first.
        return mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * 获取默认 SharedPreferences 存储文件中 {@code key} 对应的 {@code value} 值。
     *
     * @param key          需要获取存储数据内容的唯一 key 标识
     * @param defaultValue 需要获取存储数据的数据类型，如果存储文件对应的 key 不存在，将返回该 defaultValue 做默认值。
     *
     * @return 默认 SharedPreferences 存储文件中 {@code key} 对应的 {@code value} 值
     */
    public static <T> T getValue(String key, T defaultValue) {
        return getValue(DEFAULT_FILE_NAME, key, defaultValue);
    }

    public static void init(Context context) {
        // Can be called again. Each call replaces the stored context, and only the application
        // context is kept.
        mContext = context.getApplicationContext();
    }

    private static void intercept(String spName) {
        if (sInterceptor != null) {
            sInterceptor.intercept(spName);
        }
    }

    // The runtime type of value picks the editor method. A null value matches no branch and throws
    // IllegalArgumentException. Use removeField to delete a key.
    private static <T> void put(String key, T value, SharedPreferences.Editor editor) {
        if (value instanceof Boolean) {
            editor.putBoolean(key, (boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (int) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            throw new IllegalArgumentException(
                    "value 参数格式错误，支持参数格式为：Boolean/Integer/Long/Float/String/Set<String>."
            );
        }
    }

    /**
     * 删除默认 SharedPreferences 存储文件中 {@code key} 对应的内容。
     *
     * @param key 需要删除的内容对应的 key
     */
    public static void removeField(String key) {
        removeField(DEFAULT_FILE_NAME, key);
    }

    /**
     * 存储内容至默认 SharedPreferences 文件。
     * <p>
     * 若内容为成员变量，建议重写变量的 getter、setter 方法，并在对应的 setter 方法中添加调用。
     * 以 int 类型为例，大致如下：
     * <p>
     * <pre class="prettyprint">
     * private int index = -1;
     *
     * void setIndex(int index) {
     *      this.index = index;
     *      SharedPreferenceUtil.saveValue("indexKey", index);
     * }
     *
     * int getIndex() {
     *      if (index == -1) {
     *          index = SharedPreferenceUtil.getValue("indexKey", 0);
     *      }
     *      return index;
     * }
     * </pre>
     *
     * @param key   需要存储内容的唯一 key
     * @param value 需要存储到文件中的内容
     */
    public static <T> void saveValue(String key, T value) {
        saveValue(DEFAULT_FILE_NAME, key, value);
    }

    /**
     * 同步存储内容至默认 SharedPreferences 文件。
     * <p>
     * 作用与{@link #saveValue(String, Object)}一致，区别在于{@link #saveValue(String, Object)}使用
     * {@link android.content.SharedPreferences.Editor#apply()}异步写入文件，
     * 而{@link #saveValueSync(String, Object)}使用{@link android.content.SharedPreferences.Editor#commit()}
     * 同步写入文件，会阻塞当前线程，故不要在主线程中使用。
     * <p>
     * 若内容为成员变量，建议重写变量的 getter、setter 方法，并在对应的 setter 方法中添加调用。
     * 以 int 类型为例，大致如下：
     * <p>
     * <pre class="prettyprint">
     * private int index = -1;
     *
     * void setIndex(int index) {
     *      this.index = index;
     *      SharedPreferenceUtil.saveValue("indexKey", index);
     * }
     *
     * int getIndex() {
     *      if (index == -1) {
     *          index = SharedPreferenceUtil.getValue("indexKey", 0);
     *      }
     *      return index;
     * }
     * </pre>
     *
     * @param key   需要存储内容的唯一 key
     * @param value 需要存储到文件中的内容
     */
    public static <T> void saveValueSync(String key, T value) {
        saveValueSync(DEFAULT_FILE_NAME, key, value);
    }

    public static void setInterceptor(SharedPreferenceInterceptor interceptor) {
        // Only one interceptor is held. A new one replaces the old, and null turns interception
        // off.
        SharedPreferenceUtil.sInterceptor = interceptor;
    }

    public void apply() {
        SharedPreferences.Editor editor = editor(spName);

        // All queued entries go into one editor. If a value has an unsupported type, put throws
        // part way through the loop. In that case editor.apply is never reached and the map is not
        // cleared.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue(), editor);
        }
        editor.apply();
        // Cleared only after the write is handed off, so the same instance can queue another batch
        // for the same file.
        map.clear();
    }

    public void commit() {
        SharedPreferences.Editor editor = editor(spName);

        for (Map.Entry<String, Object> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue(), editor);
        }
        // commit writes synchronously and blocks the calling thread, unlike apply above.
        editor.commit();
        map.clear();
    }

    public <T> T get(T defaultValue) {
        return getValue(spName, key, defaultValue);
    }

    public SharedPreferenceUtil key(String key) {
        this.key = key;
        return this;
    }

    public SharedPreferenceUtil name(String spName) {
        this.spName = spName;
        // Calling name() again replaces the map and drops any entries that were queued but not yet
        // written.
        map = new HashMap<>(6);
        return this;
    }

    /**
     * 获取存储在 SharedPreferences 文件中 {@code key} 对应的 {@code value} 值。
     *
     * @param spName       需要操作的 SharedPreferences 文件名
     * @param key          需要获取存储数据内容的唯一 key 标识
     * @param defaultValue 需要获取存储数据的数据类型，如果存储文件对应的 key 不存在，将返回该 defaultValue 做默认值。
     *
     * @return 该 SharedPreferences 存储文件中 {@code key} 对应的 {@code value} 值
     */
    public static <T> T getValue(String spName, String key, T defaultValue) {
        Objects.requireNonNull(mContext, "请先初始化SharedPreferenceUtil.init(ctx)!!! --- init ---");

        SharedPreferences sp = getSp(spName);
        // The type of defaultValue alone picks the getter. For example, getValue("k", 0) reads an
        // int. If "k" was stored as a long, SharedPreferences throws ClassCastException. A null
        // defaultValue falls through to IllegalArgumentException.
        if (defaultValue instanceof Boolean) {
            return (T) (Boolean) sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return (T) (Integer) sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return (T) (Long) sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return (T) (Float) sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof String) {
            return (T) sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Set) {
            // The unchecked cast accepts any Set at compile time. Only Set<String> matches the
            // stored type.
            return (T) sp.getStringSet(key, (Set<String>) defaultValue);
        } else {
            throw new IllegalArgumentException(
                    "defaultValue 参数格式错误，支持参数格式为：Boolean/Integer/Long/Float/String/Set<String>."
            );
        }
    }

    /**
     * 删除 SharedPreferences 存储文件中 {@code key} 对应的内容。
     *
     * @param spName SharedPreferences 文件名
     * @param key    需要删除的内容对应的 key
     */
    public static void removeField(String spName, String key) {
        Objects.requireNonNull(mContext, "请先初始化SharedPreferenceUtil.init(ctx)!!! --- init ---");

        SharedPreferences.Editor editor = editor(spName);
        editor.remove(key);
        // Removal is asynchronous, just like saveValue.
        editor.apply();
    }

    /**
     * 存储内容至 SharedPreferences 文件。
     * <p>
     * 若内容为成员变量，建议重写变量的 getter、setter 方法，并在对应的 setter 方法中添加调用。
     * 以 int 类型为例，大致如下：
     * <p>
     * <pre class="prettyprint">
     * private int index = -1;
     *
     * void setIndex(int index) {
     *      this.index = index;
     *      SharedPreferenceUtil.saveValue("spName", "indexKey", index);
     * }
     *
     * int getIndex() {
     *      if (index == -1) {
     *          index = SharedPreferenceUtil.getValue("spName", "indexKey", 0);
     *      }
     *      return index;
     * }
     * </pre>
     *
     * @param spName SharedPreferences 文件名
     * @param key    需要存储内容的唯一 key
     * @param value  需要存储到文件中的内容
     */
    public static <T> void saveValue(String spName, String key, T value) {
        Objects.requireNonNull(mContext, "请先初始化SharedPreferenceUtil.init(ctx)!!! --- init ---");

        SharedPreferences.Editor editor = editor(spName);
        put(key, value, editor);
        editor.apply();
    }

    /**
     * 同步存储内容至 SharedPreferences 文件，比{@link #saveValue(String, String, Object)}执行得更实时。
     *
     * @see #saveValueSync(String, Object)
     */
    @SuppressLint("ApplySharedPref")
    public static <T> void saveValueSync(String spName, String key, T value) {
        Objects.requireNonNull(mContext, "请先初始化SharedPreferenceUtil.init(ctx)!!! --- init ---");

        SharedPreferences.Editor editor = editor(spName);
        put(key, value, editor);
        editor.commit();
    }

    public SharedPreferenceUtil put(String key, Object value) {
        map.put(key, value);
        return this;
    }
}
