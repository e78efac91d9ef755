/*
 * Crops each bitmap passing through the Fresco image pipeline to a rectangle given as fractions of
 * the source size. The new bitmap comes from the pipeline's factory.
 */
package com.melnolia.yfshuxue.utils;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;

public class CropPostprocessor extends BasePostprocessor {
    private float cropX, cropY, cropWidth, cropHeight;

    public CropPostprocessor(float cropX, float cropY, float cropWidth, float cropHeight) {
        this.cropX = cropX;
        this.cropY = cropY;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
    }

    @Override
    public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
        int sourceWidth = sourceBitmap.getWidth();
        int sourceHeight = sourceBitmap.getHeight();
        // Fractions are multiplied by the source size and truncated. For example, crop 0.25, 0.1,
        // 0.5, 0.5 on an 800x600 bitmap starts at (200, 60) and is 400x300 pixels.
        return bitmapFactory.createBitmap(sourceBitmap, (int) (cropX * sourceWidth), (int) (cropY * sourceHeight),
                (int) (cropWidth * sourceWidth), (int) (cropHeight * sourceHeight));
    }
}
