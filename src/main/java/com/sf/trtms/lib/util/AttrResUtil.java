/*
 * Resolves theme attributes of the given context into concrete values: colors, color state lists,
 * pixel sizes, floats, drawables and resource ids. The value getters resolve the attribute through
 * the theme with references followed. The drawable getters read it through obtainStyledAttributes
 * and pass the resource id to AppCompatResources, so vector drawables also load on older
 * platforms. Each one-attribute TypedArray is recycled right after index 0 is read.
 */
package com.sf.trtms.lib.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

/**
 * Attr属性文件的通用获取工具
 */
public class AttrResUtil {
    public static final String TAG = "AttrResUtil";

    /**
     * 从Attr属性中获取颜色
     *
     * @param context 上下文
     * @param attr    Attr属性资源
     * @return 颜色
     */
    public static int getAttrColor(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(attr, typedValue, true);
        // With resolveRefs true, an attribute that points at a color resource resolves to its
        // packed ARGB int in data; an unset attribute leaves data at 0.
        return typedValue.data;
    }

    /**
     * 获取自定义属性中的ColorStateList，用于设置文字颜色的StateList
     *
     * @param context 上下文
     * @param attr    Attr属性资源
     * @return ColorStateList
     */
    public static ColorStateList getAttrColorStateList(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(attr, typedValue, true);
        // Uses resourceId rather than data, so the attribute must point at a color or selector
        // resource; a literal color has no resource id.
        return ContextCompat.getColorStateList(context, typedValue.resourceId);
    }

    /**
     * 从Attr属性中获取尺寸
     *
     * @param context 上下文
     * @param attr    Attr属性资源
     * @return 尺寸
     */
    public static int getAttrDimen(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(attr, typedValue, true);
        Resources resources = context.getResources();
        // data holds a packed complex dimension, converted with the display metrics and rounded to
        // whole pixels, at least 1 for a non-zero size; for example, 16dp at density 2.0 gives 32.
        return TypedValue.complexToDimensionPixelSize(typedValue.data, resources.getDisplayMetrics());
    }

    /**
     * 从Attr属性中获取drawable,兼容矢量图
     *
     * @param context 上下文
     * @param attr    Attr属性资源
     * @return drawable
     */
    public static Drawable getAttrDrawable(Context context, int attr) {
        TypedArray drawableStyledAttributes = context.obtainStyledAttributes(new int[]{attr});
        Drawable attrDrawable = getAttrDrawable(context, drawableStyledAttributes, 0);
        // The drawable is loaded before recycling, so it stays valid after the TypedArray goes
        // back to the pool.
        drawableStyledAttributes.recycle();
        return attrDrawable;
    }

    /**
     * 获取自定义属性资源的id
     *
     * @param context 上下文
     * @param attr    Attr属性资源
     * @return Attr属性资源id
     */
    public static int getAttrDrawableId(Context context, int attr) {
        TypedArray drawableStyledAttributes = context.obtainStyledAttributes(new int[]{attr});
        // Gives 0 when the attribute is unset or is not a resource reference.
        int attrResourceId = drawableStyledAttributes.getResourceId(0, 0);
        drawableStyledAttributes.recycle();
        return attrResourceId;
    }

    /**
     * 从Attr属性中获取drawable,兼容矢量图
     *
     * @param context              上下文
     * @param drawableStyledAttrib TypedArray样式选择的数组
     * @param themeAttributeId     主题属性Id
     * @return drawable资源
     */
    public static Drawable getAttrDrawable(Context context, TypedArray drawableStyledAttrib, int themeAttributeId) {
        // themeAttributeId is used as an index into drawableStyledAttrib, not as an attribute id;
        // the one-attribute overload passes 0.
        TypedValue value = drawableStyledAttrib.peekValue(themeAttributeId);
        // TYPE_ATTRIBUTE means the value is still an unresolved theme reference, so no drawable
        // can be loaded; null is returned, as for an absent value or one with no resource id.
        if (value == null || value.type == TypedValue.TYPE_ATTRIBUTE) {
            return null;
        } else if (value.resourceId != 0) {
            return getVectorDrawable(context, value.resourceId);
        }
        return null;
    }

    /**
     * 获取attr属性的浮点值
     *
     * @param context 上下文
     * @param attr    Attr属性资源
     * @return 浮点值
     */
    public static float getAttrFloatValue(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(attr, typedValue, true);
        // getFloat reads the bits of data as a float, so the attribute must hold a float value.
        return typedValue.getFloat();
    }

    /**
     * 获取兼容后的矢量图
     *
     * @param context   上下文
     * @param resVector 矢量图id
     * @return 矢量图
     */
    public static Drawable getVectorDrawable(Context context, int resVector) {
        Drawable vectorDrawable = null;
        try {
            // Any failure is logged at debug level with the resource name, and null is returned
            // instead of an exception.
            vectorDrawable = AppCompatResources.getDrawable(context, resVector);
        } catch (Exception e) {
            Log.d(TAG, "Error in getVectorDrawable. resVector=" +
                    resVector + ", resName=" + context.getResources().getResourceName(resVector) +
                    e.getMessage());
        }
        return vectorDrawable;
    }

}
