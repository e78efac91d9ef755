/*
 * Renders text as a QR code bitmap with ZXing. Optional hints for character set, error correction
 * and quiet-zone margin are gathered, and QRCodeWriter produces a bit matrix. Each set bit becomes
 * a foreground pixel and each clear bit a background pixel of an ARGB_8888 bitmap. Null is
 * returned for empty text, a non-positive size or a WriterException.
 */
package com.melnolia.yfshuxue.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtils {


    /**
     * 创建二维码
     *
     * @param text     二维码内容
     * @param widthPix 图片的宽
     * @param heightPix 图片的高
     */
    @Nullable
    public static Bitmap createQrBitmap(String text, int widthPix, int heightPix) {
        // Defaults are UTF-8 text, level H error correction and a margin of 2 modules.
        return createQrBitmapWithOptions(text, widthPix, heightPix, "UTF-8",
                "H", "2", Color.BLACK, Color.WHITE);

    }

    /**
     * 创建二维码
     *
     * @param text           二维码内容
     * @param widthPix       图片的宽
     * @param heightPix      图片的高
     * @param character_set  格式
     * @param error_correction 标准（分为L M Q H) 比如M=15%
     * @param margin      空白边距
     * @param color_black    黑块颜色
     * @param color_white    白块颜色
     */
    @Nullable
    public static Bitmap createQrBitmapWithOptions(String text, int widthPix, int heightPix,
                                                   @Nullable String character_set, @Nullable String error_correction, @Nullable String margin,
                                                   @ColorInt int color_black, @ColorInt int color_white) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Zero and negative sizes are rejected here.
        if (widthPix <= 0 || heightPix <= 0) {
            return null;
        }
        try {
            // ZXing reads the level and margin hints through their string form, which is why "H"
            // and "2" are accepted. An unknown level or a non-numeric margin fails with an
            // exception other than WriterException, and that exception is not caught here.
            Hashtable hst = new Hashtable();
            if (!TextUtils.isEmpty(character_set)) {
                hst.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            if (!TextUtils.isEmpty(error_correction)) {
                hst.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            if (!TextUtils.isEmpty(margin)) {
                hst.put(EncodeHintType.MARGIN, margin);
            }
            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(text,
                    BarcodeFormat.QR_CODE,
                    widthPix, heightPix, hst);
            // Row-major layout: with widthPix 200, the bit at x = 3, y = 1 lands at index 1 * 200
            // + 3 = 203.
            int[] pixels = new int[widthPix * heightPix];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * widthPix + x] = color_black;
                    } else {
                        pixels[y * widthPix + x] = color_white;
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix,
                    Bitmap.Config.ARGB_8888);
            // Offset 0 and stride widthPix match the row-major array, so one call copies every
            // row.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
