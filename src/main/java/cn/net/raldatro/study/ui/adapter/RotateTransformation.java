/*
 * A Glide bitmap transformation that rotates the loaded image by a fixed number of degrees.
 */
package cn.net.raldatro.study.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 图片旋转：把图转过 degrees 度（如返回箭头转 90 度作下拉箭头）
 */
public class RotateTransformation extends BitmapTransformation {

    private final int degrees;

    public RotateTransformation(Context context, int degrees) {
        super(context);
        this.degrees = degrees;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The output size follows the rotated bounds, not outWidth or outHeight. At 90 degrees a
        // 40x20 bitmap becomes 20x40. Filtering is on to smooth the rotated pixels.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public String getId() {
        // The cache key includes the angle, so images rotated by different amounts are cached
        // separately.
        return "rotate" + degrees;
    }
}
