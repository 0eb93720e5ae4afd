/*
 * Custom View that spins a bitmap in place as a loading indicator. The constructor takes the
 * bitmap from the drawable attribute or falls back to a bundled default, and initDrawing caches
 * its size. onMeasure sizes the view to that bitmap plus padding. onDraw rotates the bitmap one
 * step and invalidates again, so frames keep coming while show is true, and setShow starts or
 * stops that loop.
 */
package com.solrodor.ferryman.lib.commonui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.solrodor.ferryman.R;

/**
 * 加载中View
 */

public class LoadingProgressView extends View {
    /**
     * Current angle in degrees, stepped down by 8 each frame and kept between 0 and -360.
     */
    public float rotation = 0;
    public boolean show = true;

    public Drawable drawable;
    public Bitmap bitmap;
    public float density;
    public Matrix matrix;
    public Paint paint;
    public int bitmapWidth;
    public int bitmapHeight;

    public LoadingProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LoadingProgressView, defStyle, 0);
            drawable = array.getDrawable(R.styleable.LoadingProgressView_drawable);
            if (drawable != null) {
                // Casts to BitmapDrawable, so the attribute must reference a bitmap image.
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loading_sf_rotate);
            }

            array.recycle();
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loading_sf_rotate);
        }

        initDrawing();
    }

    public final void initDrawing() {
        matrix = new Matrix();
        density = getResources().getDisplayMetrics().density;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (show) {
            // After 45 frames of -8 the angle reaches -360; the next frame resets it to 0 and then
            // steps it to -8.
            if (rotation <= -360) {
                rotation = 0;
            }
            rotation -= 8;
            // Rotates about the bitmap centre, then shifts by the left and top padding so the
            // bitmap lands inside the padded area.
            matrix.setRotate(rotation, bitmapWidth / 2, bitmapHeight / 2);// 设置角度
            matrix.postTranslate(getPaddingLeft(), getPaddingTop());
            canvas.drawBitmap(bitmap, matrix, paint);
            // Requesting another draw from onDraw keeps the animation running; when show is false,
            // no invalidate is issued and the frames stop.
            invalidate();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored; for example, a 48px bitmap with 8px padding on each side
        // measures 64 by 64.
        int w = (int) (getPaddingLeft() + getPaddingRight() + bitmapWidth);
        int h = (int) (getPaddingTop() + getPaddingBottom() + bitmapHeight);

        setMeasuredDimension(w, h);
    }

    public void setShow(boolean show) {
        this.show = show;
        // Restarting resets the angle so the spin begins from the unrotated position.
        if (show) {
            rotation = 0;
        }
        invalidate();
    }
}
