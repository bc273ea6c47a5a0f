// Stand-in for uCrop's crop screen (com.yalantis.ucrop), not served by any registry: crops in onCreate, without a screen, and finishes with the result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            crop(in.getParcelableExtra(UCrop.EXTRA_INPUT_URI), output,
                    in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0),
                    in.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), in.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
            // Only the output Uri is returned, while uCrop's result also carries the crop's aspect
            // ratio, width, height and offsets, so those extras are absent here.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            // The error goes back as a String, while uCrop stores a Throwable under this key and
            // UCrop.getError reads it as one.
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, String.valueOf(e.getMessage())));
        }
        finish();
    }

    /** Centre-crops source to ratioX:ratioY (0 keeps its shape), scales it down to fit maxW x maxH (0 = no limit) and writes it to destination, as PNG when the name ends in .png, JPEG otherwise. */
    private void crop(Uri source, Uri destination, float ratioX, float ratioY, int maxW, int maxH) throws IOException {
        if (source == null || destination == null) {
            throw new IOException("source or destination missing");
        }
        ContentResolver resolver = getContentResolver();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(resolver, source, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + source);
        }

        // Decode no larger than needed: halve while the cropped part stays at least the max size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        if (maxW > 0 && maxH > 0) {
            int side = Math.min(bounds.outWidth, bounds.outHeight);
            while (side / (options.inSampleSize * 2) >= Math.max(maxW, maxH)) {
                options.inSampleSize *= 2;
            }
        }
        Bitmap bitmap = decode(resolver, source, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            if (width * ratioY > height * ratioX) {
                width = Math.max(1, Math.round(height * ratioX / ratioY));
            } else {
                height = Math.max(1, Math.round(width * ratioY / ratioX));
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);

        float scale = 1f;
        if (maxW > 0 && width > maxW) {
            scale = Math.min(scale, (float) maxW / width);
        }
        if (maxH > 0 && height > maxH) {
            scale = Math.min(scale, (float) maxH / height);
        }
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        }

        String name = destination.getLastPathSegment();
        // Picking PNG from the file name is this stub's own rule; uCrop writes JPEG unless another
        // format is set in its options.
        boolean png = name != null && name.toLowerCase().endsWith(".png");
        OutputStream out = ContentResolver.SCHEME_FILE.equals(destination.getScheme())
                ? new FileOutputStream(destination.getPath()) : resolver.openOutputStream(destination);
        if (out == null) {
            throw new IOException("cannot write " + destination);
        }
        try {
            cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

    private static Bitmap decode(ContentResolver resolver, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                ? new FileInputStream(uri.getPath()) : resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
