/*
 * Draws a bitmap that spins while showing is true. Each onDraw turns it 8 degrees and calls
 * invalidate, so the view keeps redrawing itself. The bitmap comes from the drawable attribute or
 * from a default resource. init must run after the bitmap is set, because it copies the bitmap's
 * size into viewWidth and viewHeight. onMeasure and the rotation centre both use those two values.
 */
package com.evrario.lib_ui_view_loadingprogress;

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

public class LoadingProgressView extends View {
    public float density;
    /**
     * The current angle in degrees. It climbs toward 360 when clockwise and falls toward -360
     * otherwise.
     */
    public float rotationAngle = 0f;
    public boolean clockwise = true;
    public Bitmap bitmap;
    public Paint paint;
    public Matrix matrix;
    public boolean showing = true;
    public int viewWidth;
    public int viewHeight;
    public Drawable drawable;

    public LoadingProgressView(Context context,AttributeSet attrs){
        this(context,attrs,0);
    }
    public LoadingProgressView(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        if (attrs!=null){
            TypedArray typedArray= context.obtainStyledAttributes(attrs, R.styleable.LoadingProgressView,defStyleAttr,0);
            drawable=typedArray.getDrawable(R.styleable.LoadingProgressView_drawable);
            clockwise=typedArray.getBoolean(R.styleable.LoadingProgressView_clockwise,true);
            // A non-bitmap drawable attribute is rendered into a bitmap at its intrinsic size.
            if (drawable!=null && drawable.getIntrinsicWidth()>0 && drawable.getIntrinsicHeight()>0){
                bitmap=toBitmap(drawable);
            }else {
                // This is the fallback when the attribute is missing or the drawable has no
                // positive intrinsic size. A ColorDrawable, for example, reports -1.
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loadingprogress_loading);
            }
            typedArray.recycle();
        }else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loadingprogress_loading);
        }
        init();
    }

    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is painted into a new
     * ARGB_8888 bitmap of its intrinsic size. The caller checks beforehand that both sizes are
     * positive, which createBitmap needs.
     */
    private static Bitmap toBitmap(Drawable source){
        if (source instanceof BitmapDrawable){
            return ((BitmapDrawable)source).getBitmap();
        }
        Bitmap result=Bitmap.createBitmap(source.getIntrinsicWidth(),source.getIntrinsicHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(result);
        source.setBounds(0,0,canvas.getWidth(),canvas.getHeight());
        source.draw(canvas);
        return result;
    }

    /**
     * bitmap must already be non-null here, since its dimensions are read below.
     */
    public final void init(){
        matrix=new Matrix();
        density=getResources().getDisplayMetrics().density;
        paint=new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        viewWidth=bitmap.getWidth();
        viewHeight=bitmap.getHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showing) {
            if (clockwise) {
                // The angle resets only on the frame after it reaches 360. Clockwise frames
                // therefore go 352, 360, 8, which avoids drawing 0 and 360 as two identical frames
                // in a row.
                if (rotationAngle >= 360) {
                    rotationAngle = 0;
                }
                rotationAngle += 8;
            } else {
                if (rotationAngle <= -360) {
                    rotationAngle = 0;
                }
                rotationAngle -= 8;
            }
            // The bitmap turns about its own centre, using integer halves (a 49 px width gives
            // 24). It is then shifted by the padding so it sits inside the padded area.
            matrix.setRotate(rotationAngle, viewWidth / 2, viewHeight / 2);
            matrix.postTranslate(getPaddingLeft(), getPaddingTop());
            canvas.drawBitmap(bitmap, matrix, paint);
            // Calling invalidate from onDraw schedules the next frame, so the spin speed is 8
            // degrees per drawn frame and depends on the frame rate.
            invalidate();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored. The size is the bitmap plus padding, so a 48 px bitmap
        // with 8 px padding on each side measures 64 by 64.
        setMeasuredDimension(getPaddingLeft()+getPaddingRight()+viewWidth,getPaddingTop()+getPaddingBottom()+viewHeight);
    }

    /**
     * false makes onDraw draw nothing and stop re-invalidating, which ends the loop. true restarts
     * it from angle 0.
     */
    public void setShow(boolean isShow){
        showing=isShow;

        if (isShow){
            rotationAngle=0f;
        }
        invalidate();
    }
}
