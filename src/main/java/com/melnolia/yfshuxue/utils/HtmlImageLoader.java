/*
 * Shows HTML in a TextView with images fetched in the background. The image getter returns a
 * placeholder LevelListDrawable immediately, and a pool thread downloads and decodes the image. A
 * runnable posted to the app handler then adds the bitmap as level 1, rescales the bounds, and
 * re-sets the view's text so the layout picks up the new size.
 */
package com.melnolia.yfshuxue.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Build;
import android.text.Html;
import android.widget.TextView;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;

import java.io.InputStream;
import java.net.URL;

/**
 * 从Html加载图片
 */
public class HtmlImageLoader {
    /**
     * Holds only the view from the latest setHtmlText call. If one loader serves several views,
     * finished downloads refresh only the last one.
     */
    private TextView textView;

    /**
     * Called by Html.fromHtml once per img tag with its src. The returned drawable is kept in the
     * text and changed in place later, which is why a LevelListDrawable is used.
     */
    Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            LevelListDrawable levelListDrawable = new LevelListDrawable();
            loadImageAsync(levelListDrawable, source);
            return levelListDrawable;
        }
    };

    private void loadImageAsync(LevelListDrawable levelListDrawable, String source) {
        // Keeps network and decoding off the calling thread, because fromHtml calls the getter
        // synchronously while building the text.
        AppContext.threadPool.execute(() -> downloadImage(source, levelListDrawable));
    }

    private void downloadImage(final String source, final LevelListDrawable levelListDrawable) {
        try {
            // Level 0 is a placeholder sized 200x200. It stays shown if the download fails or the
            // stream does not decode.
            levelListDrawable.addLevel(0, 0, AppContext.instance.getResources().getDrawable(R.drawable.default_640_420));
            levelListDrawable.setBounds(0, 0, 200, 200);
            // The stream is closed by try-with-resources. URL or network errors are caught just
            // below, and only a stack trace is printed.
            try (InputStream inputStream = new URL(source).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                // Posted to the app handler so the drawable and the TextView are touched from the
                // handler's thread.
                AppContext.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Drawable drawable = new BitmapDrawable(null, bitmap);
                        levelListDrawable.addLevel(1, 1, drawable);

                        if (bitmap != null) {
                            // Width is capped at the screen width and height keeps the aspect
                            // ratio. For example, a 1600x900 image on a 1080-pixel-wide screen
                            // becomes 1080x607, while a 500x300 image stays 500x300.
                            int width = bitmap.getWidth() > AppContext.getScreenWidth() ? AppContext.getScreenWidth() : bitmap.getWidth();
                            int height = bitmap.getHeight() * width / bitmap.getWidth();
                            levelListDrawable.setBounds(0, 0, width, height);
                            levelListDrawable.setLevel(1);
                        }

                        if (textView != null) {
                            CharSequence text = textView.getText();
                            // Changing the drawable's bounds alone does not re-measure the spans.
                            // Setting the same text again makes the TextView lay out with the new
                            // image size.
                            textView.setText(text);  // 这里非常重要，通过setText来激发更新事件。
                            textView.invalidate();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setHtmlText(TextView tv, String html) {
        // Must be assigned before fromHtml runs, so that callbacks from this call find the view to
        // refresh.
        textView = tv;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT, imageGetter, null));
        } else {
            tv.setText(Html.fromHtml(html, imageGetter, null));
        }
    }
}
