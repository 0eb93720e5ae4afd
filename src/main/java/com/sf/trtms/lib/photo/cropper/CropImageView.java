/*
 * Keeps four corner points in the picture's pixel coordinates and converts them to view
 * coordinates only when drawing or hit-testing, through the image matrix plus the padding.
 * setImageBitmap resets the corners to the whole picture. A touch near a corner picks it, each
 * move maps the finger back into picture pixels, and setCorner clamps the point to the picture.
 * crop() then reads the same corners to build the output bitmap.
 */
package com.sf.trtms.lib.photo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a picture with a crop frame of four corners (CropPosition) that the user drags; crop()
 * cuts out what the frame holds, in the picture's own pixels. The frame starts at the picture's
 * bounds.
 */
public class CropImageView extends AppCompatImageView {
    /**
     * Hit radius around a corner in dp, multiplied by the display density: 24 × 3 = 72 px on a
     * density-3 screen.
     */
    private static final float TOUCH_RADIUS_DP = 24f;

    private final PointF[] mCorners = new PointF[4];
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mFramePath = new Path();
    /**
     * Index of the corner being dragged, or -1 when no drag is active; set on ACTION_DOWN and
     * cleared on any action other than MOVE.
     */
    private int mDragging = -1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        resetFrame();
    }

    /** The frame's corners in the picture's pixels, by CropPosition. */
    private void resetFrame() {
        Drawable drawable = getDrawable();
        // Without a drawable all four corners collapse to (0, 0).
        int w = drawable == null ? 0 : drawable.getIntrinsicWidth();
        int h = drawable == null ? 0 : drawable.getIntrinsicHeight();
        mCorners[CropPosition.TOP_LEFT] = new PointF(0, 0);
        mCorners[CropPosition.TOP_RIGHT] = new PointF(w, 0);
        mCorners[CropPosition.BOTTOM_LEFT] = new PointF(0, h);
        mCorners[CropPosition.BOTTOM_RIGHT] = new PointF(w, h);
        invalidate();
    }

    /** Moves a corner of the frame to a point of the picture (kept inside it). */
    public void setCorner(int position, float x, float y) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // Each coordinate is clamped to 0..intrinsic size: on a picture 1200 px wide, x = -5
        // becomes 0 and x = 1500 becomes 1200. position must be an index from 0 to 3.
        mCorners[position].set(Math.max(0, Math.min(x, drawable.getIntrinsicWidth())),
                Math.max(0, Math.min(y, drawable.getIntrinsicHeight())));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The corners stay null until setImageBitmap has run once, so nothing is drawn before
        // that.
        if (getDrawable() == null || mCorners[0] == null) {
            return;
        }
        float[] pts = screenCorners();
        mFramePath.reset();
        // The outline visits corner indices 0, 1, 3, 2. crop() maps the same order to the
        // rectangle's top-left, top-right, bottom-right and bottom-left, so the outline traces the
        // quadrilateral's edges.
        mFramePath.moveTo(pts[0], pts[1]);
        mFramePath.lineTo(pts[2], pts[3]);
        mFramePath.lineTo(pts[6], pts[7]);
        mFramePath.lineTo(pts[4], pts[5]);
        mFramePath.close();
        canvas.drawPath(mFramePath, mFramePaint);
    }

    private float[] screenCorners() {
        float[] pts = new float[8];
        for (int i = 0; i < 4; i++) {
            pts[2 * i] = mCorners[i].x;
            pts[2 * i + 1] = mCorners[i].y;
        }
        // The image matrix maps picture pixels into the content area, and the padding offset is
        // added because the content is drawn inside the padding. Working on a copy keeps
        // postTranslate off the matrix the view returned.
        Matrix toView = new Matrix(getImageMatrix());
        toView.postTranslate(getPaddingLeft(), getPaddingTop());
        toView.mapPoints(pts);
        return pts;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null || mCorners[0] == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = nearestCorner(event.getX(), event.getY());
                // Returning false when the touch misses every corner leaves the gesture to other
                // handlers, and this view then gets none of its later events.
                return mDragging >= 0;
            case MotionEvent.ACTION_MOVE:
                if (mDragging >= 0) {
                    Matrix toImage = new Matrix();
                    Matrix toView = new Matrix(getImageMatrix());
                    toView.postTranslate(getPaddingLeft(), getPaddingTop());
                    // The inverse of the picture-to-view mapping turns the finger's view point
                    // back into picture pixels, which setCorner then clamps.
                    toView.invert(toImage);
                    float[] p = {event.getX(), event.getY()};
                    toImage.mapPoints(p);
                    setCorner(mDragging, p[0], p[1]);
                }
                return true;
            default:
                // UP, CANCEL and any other action end the drag.
                mDragging = -1;
                return true;
        }
    }

    private int nearestCorner(float x, float y) {
        float radius = TOUCH_RADIUS_DP * getResources().getDisplayMetrics().density;
        float[] pts = screenCorners();
        int nearest = -1;
        // Starting from the squared radius means only corners inside the radius can win. Among
        // those the closest wins, with a later corner winning a tie, and -1 means none was within
        // reach.
        float best = radius * radius;
        for (int i = 0; i < 4; i++) {
            float dx = pts[2 * i] - x;
            float dy = pts[2 * i + 1] - y;
            if (dx * dx + dy * dy <= best) {
                best = dx * dx + dy * dy;
                nearest = i;
            }
        }
        return nearest;
    }

    /**
     * Cuts out the frame: with needStretch the four corners are stretched onto a rectangle (which
     * straightens a card shot at an angle), otherwise the rectangle around them is cut.
     */
    public void crop(CropListener listener, boolean needStretch) {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || listener == null) {
            return;
        }
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        // The rectangle is seeded with the first corner and grown by union over all four. Corners
        // (100,50), (400,60), (90,300) and (410,310) give left 90, top 50, right 410 and bottom
        // 310, so the output is 320 × 260.
        RectF bounds = new RectF(mCorners[0].x, mCorners[0].y, mCorners[0].x, mCorners[0].y);
        for (PointF corner : mCorners) {
            bounds.union(corner.x, corner.y);
        }
        // Rounded and held at 1 or more, since createBitmap rejects a zero size when all corners
        // coincide.
        int width = Math.max(1, Math.round(bounds.width()));
        int height = Math.max(1, Math.round(bounds.height()));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        if (needStretch) {
            float[] src = {mCorners[0].x, mCorners[0].y, mCorners[1].x, mCorners[1].y,
                    mCorners[3].x, mCorners[3].y, mCorners[2].x, mCorners[2].y};
            float[] dst = {0, 0, width, 0, width, height, 0, height};
            // Maps the four picked points onto the output's corners, so a tilted quadrilateral
            // comes out as an upright rectangle.
            matrix.setPolyToPoly(src, 0, dst, 0, 4);
        } else {
            // Shifts the picture so the bounding box's top-left lands at (0, 0); whatever falls
            // outside the output is dropped.
            matrix.setTranslate(-bounds.left, -bounds.top);
        }
        new Canvas(result).drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        // The listener runs synchronously on the calling thread with the new bitmap.
        listener.onFinish(result);
    }
}
