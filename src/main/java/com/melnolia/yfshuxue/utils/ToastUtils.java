/*
 * Toast requests become messages to AppContext's handler, and showMessage and showCustom run on
 * the main thread to build the actual toasts. Every image-loading overload turns its address into
 * a Uri with toUri, or builds one itself, and then calls the private load. That method sets the
 * placeholder and resize options and installs a new Fresco controller on the view. The rest are
 * stand-alone helpers for capturing and scaling views and bitmaps, striking through text and
 * showing or hiding the soft keyboard.
 */
package com.melnolia.yfshuxue.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;

import java.io.File;

import app.core.AppPaths;
import imaging.ImageScaling;

/**
 * Toasts, and the small view helpers the screens share (image loading into drawee views, keyboard,
 * view capture). Toasts go through AppContext's main handler (message 2 for text, 10 for the
 * U-value toast), so they may be asked for from any thread; arg1 carries the duration.
 */
public class ToastUtils {

    // ---- toasts ----

    public static void show(String text) {
        // Both show and showToast post a short toast that is not centred. showToastMessage posts a
        // long one.
        postToast(text, Toast.LENGTH_SHORT, false);
    }

    public static void show(int resId) {
        show(getString(resId));
    }

    public static void showToast(String text) {
        postToast(text, Toast.LENGTH_SHORT, false);
    }

    public static void showToast(int resId) {
        showToast(getString(resId));
    }

    public static void showToastRes(int resId) {
        showToast(getString(resId));
    }

    public static void showRes(int resId) {
        showToast(getString(resId));
    }

    public static void showToastMessage(String text) {
        postToast(text, Toast.LENGTH_LONG, false);
    }

    public static void showTip(String text) {
        // A tip is a short toast with the centre flag set.
        postToast(text, Toast.LENGTH_SHORT, true);
    }

    public static void showValueToast(String text, int value) {
        postValueToast(text, value);
    }

    public static void showRewardToast(String text, int value) {
        postValueToast(text, value);
    }

    public static void showUValueToast(String text, int value) {
        postValueToast(text, value);
    }

    private static void postToast(String text, int duration, boolean center) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // In message 2, arg1 carries the duration, arg2 carries 1 for centred or 0 otherwise, and
        // obj carries the text. Empty or null text returns before this line, so no message is
        // posted.
        Message message = AppContext.getHandler().obtainMessage(2, duration, center ? 1 : 0, text);
        AppContext.getHandler().sendMessage(message);
    }

    private static void postValueToast(String text, int value) {
        // In message 10, arg2 carries the U-value rather than a centre flag. There is no
        // empty-text check here, so an empty text still posts a toast.
        Message message = AppContext.getHandler().obtainMessage(10, Toast.LENGTH_SHORT, value, text);
        AppContext.getHandler().sendMessage(message);
    }

    /**
     * Shows a text toast; runs on the main thread (AppContext's handler, message 2).
     */
    public static void showMessage(String text, int duration, boolean center) {
        // The toast is created on a SafeToastContext wrapped around the application instance
        // rather than an activity, so it does not depend on any screen being open.
        Toast toast = Toast.makeText(new SafeToastContext(AppContext.instance), text, duration);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    /**
     * Shows the U-value toast ("text" and "U值 +value") in the middle of the screen; runs on the
     * main thread (AppContext's handler, message 10).
     */
    public static void showCustom(String text, int value, int duration) {
        Context context = new SafeToastContext(AppContext.instance);
        TextView view = new TextView(context);
        view.setId(R.id.toast_text);
        view.setBackgroundResource(R.mipmap.toast_bg);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        // The 16dp padding is converted to pixels through DisplayUtils before being applied on all
        // four sides.
        int padding = DisplayUtils.dpToPxFromSystem(16);
        view.setPadding(padding, padding, padding, padding);
        // The text and the value go on two lines, so text "Done" with value 5 shows "Done", then
        // "U値 +5" on the next line.
        view.setText(text + "\nU值 +" + value);
        // A custom view needs a Toast built directly with setView, because makeText only supports
        // plain text. The duration comes from the message's arg1.
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static String getString(int resId) {
        return AppContext.instance.getString(resId);
    }

    // ---- images ----

    public static void loadImage(String url, SimpleDraweeView view, Integer placeholder) {
        // Passing 0 as the width means no resizing, so the image is decoded at its full size.
        load(view, toUri(url), placeholder, 0, null);
    }

    /**
     * Loads the image decoded to about the given width (a width of 0 or less loads it whole).
     */
    public static void loadImage(String url, SimpleDraweeView view, int width, int placeholder) {
        load(view, toUri(url), placeholder, width, null);
    }

    public static void loadImage(SimpleDraweeView view, String url, int width, ControllerListener<ImageInfo> listener) {
        load(view, toUri(url), null, width, listener);
    }

    public static void loadImageWithListener(String url, SimpleDraweeView view, Integer placeholder,
                                             ControllerListener<ImageInfo> listener) {
        load(view, toUri(url), placeholder, 0, listener);
    }

    public static void loadImageWithPlaceholder(String url, SimpleDraweeView view, int placeholder) {
        load(view, toUri(url), placeholder, 0, null);
    }

    public static void displayImage(String url, SimpleDraweeView view, int placeholder) {
        load(view, toUri(url), placeholder, 0, null);
    }

    public static void setImage(String url, SimpleDraweeView view, int placeholder) {
        load(view, toUri(url), placeholder, 0, null);
    }

    /**
     * Shows a bundled image resource in the view.
     */
    public static void setImage(SimpleDraweeView view, int resId, ControllerListener<ImageInfo> listener) {
        // The Uri uses the "res" scheme with the resource id as its path, which Fresco's pipeline
        // loads from the app's bundled resources. No placeholder is set.
        load(view, new Uri.Builder().scheme("res").path(String.valueOf(resId)).build(), null, 0, listener);
    }

    public static void setPlaceholder(String url, SimpleDraweeView view, int placeholder) {
        load(view, toUri(url), placeholder, 0, null);
    }

    /**
     * Loads an image from a file on the device.
     */
    public static void loadLocalImage(String path, SimpleDraweeView view, Integer placeholder) {
        // An empty path gives a null Uri, so load clears the view's controller.
        load(view, TextUtils.isEmpty(path) ? null : Uri.fromFile(new File(path)), placeholder, 0, null);
    }

    /**
     * Loads an avatar, cut to a circle.
     */
    public static void loadAvatar(String url, SimpleDraweeView view, int placeholder) {
        if (view == null) {
            return;
        }
        // Rounding params are set on the view's hierarchy, so the circle crop also applies to
        // anything loaded into this view later.
        view.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        load(view, toUri(url), placeholder, 0, null);
    }

    public static void loadSizedImage(String url, SimpleDraweeView view, int size, int placeholder) {
        load(view, toUri(url), placeholder, size, null);
    }

    public static void loadPoster(String url, SimpleDraweeView view, int placeholder) {
        load(view, toUri(url), placeholder, 0, null);
    }

    /**
     * Loads a poster scaled as the mode says, with the mode's placeholder.
     */
    public static void loadPoster(String url, SimpleDraweeView view, ImageScaling.ScaleMode mode) {
        if (view == null) {
            return;
        }
        // The mode's scale type is set on the hierarchy before loading, and the mode's own
        // placeholder is used.
        view.getHierarchy().setActualImageScaleType(mode.scaleType);
        load(view, toUri(url), mode.placeholder, 0, null);
    }

    public static void loadPosterImage(String url, SimpleDraweeView view, int placeholder) {
        load(view, toUri(url), placeholder, 0, null);
    }

    /**
     * Loads a detail poster decoded to the screen width.
     */
    public static void loadDetailPoster(String url, SimpleDraweeView view, int placeholder) {
        // The screen width serves as both resize bounds, so a large poster is decoded down to at
        // most the screen's width.
        load(view, toUri(url), placeholder, AppContext.getScreenWidth(), null);
    }

    public static void setRoundCorner(SimpleDraweeView view, int radius) {
        // A radius of 0 or less sets null rounding params, which removes any rounding set earlier.
        view.getHierarchy().setRoundingParams(radius > 0 ? RoundingParams.fromCornersRadius(radius) : null);
    }

    /**
     * The address of an image on the image server: a bare key is put after the share host, and a
     * size above 0 asks the server for a thumbnail of that width.
     */
    public static String resolveImagePath(String address, int size) {
        if (TextUtils.isEmpty(address)) {
            return address;
        }
        // An http address or a local path starting with "/" is kept unchanged. A bare key such as
        // "a/b.jpg" is appended to sharePath.
        String url = address.startsWith("http") || address.startsWith("/") ? address : AppPaths.sharePath + address;
        // The thumbnail suffix is added only to http addresses without a "?". For example, size
        // 200 appends imageMogrifyParams followed by "thumbnail/200x". Local paths and addresses
        // that already carry a query are never changed.
        if (size > 0 && url.startsWith("http") && !url.contains("?")) {
            url = url + AppPaths.imageMogrifyParams + "thumbnail/" + size + "x";
        }
        return url;
    }

    private static Uri toUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // A leading "/" marks a local file. Anything else, such as http or file addresses, is
        // parsed as it stands.
        if (url.startsWith("/")) {
            return Uri.fromFile(new File(url));
        }
        return Uri.parse(url);
    }

    private static void load(SimpleDraweeView view, Uri uri, Integer placeholder, int width,
                             ControllerListener<ImageInfo> listener) {
        if (view == null) {
            return;
        }
        // The placeholder is also used as the failure image, and only when it is above 0.
        // Otherwise the hierarchy keeps whatever placeholder it had before.
        if (placeholder != null && placeholder > 0) {
            view.getHierarchy().setPlaceholderImage(placeholder);
            view.getHierarchy().setFailureImage(placeholder);
        }
        if (uri == null) {
            // Clearing the controller stops the view from showing the previous image when there is
            // no new source.
            view.setController(null);
            return;
        }
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(uri);
        if (width > 0) {
            // Square resize options bound both sides by width, so the decoded image fits within
            // width by width.
            request.setResizeOptions(new ResizeOptions(width, width));
        }
        // Passing the old controller lets Fresco reuse it. Animated images start playing
        // automatically, and the listener, which may be null, receives the load events.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request.build())
                .setOldController(view.getController())
                .setControllerListener(listener)
                .setAutoPlayAnimations(true)
                .build();
        view.setController(controller);
    }

    // ---- bitmaps ----

    /**
     * Draws the view as it is laid out now into a new bitmap.
     */
    public static Bitmap captureView(View view) {
        // Each side is raised to at least 1 because createBitmap rejects a size of 0. A view that
        // has not been laid out yet yields a blank 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap viewToBitmap(View view) {
        return captureView(view);
    }

    /**
     * Scales the bitmap so that its longer side is maxSize (used for share thumbnails).
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return null;
        }
        // The bitmap is scaled up as well as down. A 400×200 bitmap with maxSize 100 scales by
        // 0.25 to 100×50, and a 50×20 bitmap with maxSize 100 scales by 2 to 100×40.
        float scale = (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Each side is rounded and kept at least 1, so a very thin bitmap doesn't collapse to 0
        // pixels.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    // ---- text and keyboard ----

    public static void addStrikeThrough(TextView textView) {
        // The new flags are ORed into the paint's current flags, so the flags already set are
        // kept.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    public static void hideKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is hidden through the view's window token. A view that is not attached
            // has no token to hide from.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity, View view) {
        hideKeyboard(activity, view);
    }

    public static void showKeyboard(Context context, EditText editText) {
        // The field is made focusable before requestFocus, so the focus request can succeed even
        // if it was unfocusable. SHOW_IMPLICIT then asks for the keyboard for that field.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
