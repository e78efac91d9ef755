/*
 * Rebuilds its children from a JSON array of content items, stacking them vertically. Items of
 * type "image" become FitWidthImageView children, scaled against a 500-unit source width. All
 * other items become FlexibleRichTextView children, using the textColor and textSize fields. The
 * question number is put in front of the first item. The width used for scaling is captured once
 * after the first layout. If no layout has happened yet, it falls back to screen width minus 36dp.
 * onMeasure caps the height whenever maxHeight is positive.
 */
package com.melnolia.yfshuxue.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.ui.activity.ImageZoomViewer;
import com.melnolia.yfshuxue.utils.AnalyticsHelper;
import com.melnolia.yfshuxue.utils.DisplayUtils;
import com.melnolia.yfshuxue.utils.ToastUtils;

import flexiblerichtextview.FlexibleRichTextView;

import callback.SingleClickListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * LinearLayout子类，根据数据自动添加TextView及ImageView
 */
public class LatexView extends LinearLayout {

    private Context context;
    /**
     * Stays 0 until the first global layout, or until setContentAligned sets the screen-based
     * fallback.
     */
    private int viewWidth;
    /**
     * A value of zero or less means the height is not capped.
     */
    private int maxHeight;
    /**
     * Resource id passed to each FlexibleRichTextView. The two-argument constructor replaces it
     * with the value from the XML attribute.
     */
    private int textColor = 2131034284;
    private int textSize = 16;

    public LatexView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                viewWidth = getWidth();
                // Removing the listener after its first call records the width only once, so later
                // size changes are not picked up.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void setContent(final String tiHao, JSONArray data){
        setContentAligned(tiHao,data,false);
    }

    public void setContent(final String tiHao, JSONArray data, boolean isAligned){
        setContentAligned(tiHao,data,isAligned);
    }

    /**
     * 添加题目内容（TextView、ImageView）
     * @param tiHao 题号
     * @param data 题目内容
     * @param isAligned 是否右对齐
     */
    public void setContentAligned(final String tiHao, JSONArray data, boolean isAligned){
        try {
            // Old children are cleared first. If a later item throws, the children already added
            // stay in place.
            removeAllViews();
            if (data!=null) {
                for (int i = 0, total = data.length(); i < total; i++) {
                    JSONObject obj = data.optJSONObject(i);
                    final String content = obj.optString("content");
                    if (obj.optString("type").equals("image")) {
                        FitWidthImageView imageView = new FitWidthImageView(context);
                        int w = obj.optInt("width");
                        int h = obj.optInt("height");
                        if (viewWidth == 0)
                            viewWidth = AppContext.getScreenWidth() - DisplayUtils.dpToPxFromSystem( 36);
                        int width = viewWidth;
                        // Example with a view width of 600: w 250 gives tmp 300, w 450 gives 540,
                        // and w 520 gives tmp 624, which is at least 600, so the image is set to
                        // the full 600.
                        int tmp = w * width / 500;//自己的图片坐标系是500
                        //对于过大的图片直接缩放成屏幕大小
                        if (w >= width || tmp >= width) {
                            imageView.setSize(width, w, h);
                        } else {
                            imageView.setSize(tmp, w, h);
                        }
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageView.getDefWidth(), imageView.getDefHeight());
                        params.gravity = isAligned ? Gravity.END : Gravity.START;
                        // Only items after the first get the 12dp top margin.
                        if (i != 0) params.topMargin = DisplayUtils.dpToPxFromSystem( 12);
                        // A first image shares a horizontal row with a TextView holding the
                        // question number. The row's outer width wraps its content, so the number
                        // and the image sit side by side.
                        if (i == 0) {
                            LinearLayout ll = new LinearLayout(context);
                            ll.setOrientation(HORIZONTAL);
                            TextView text = new TextView(context);
                            text.setText(tiHao);
                            ll.addView(text);
                            ll.addView(imageView, new LinearLayout.LayoutParams(imageView.getDefWidth(), imageView.getDefHeight()));
                            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                            addView(ll, params);
                        } else addView(imageView, params);
                        //设置占位图
                        ToastUtils.setPlaceholder(content, imageView, 2131492934);
                        //设置点击事件
                        imageView.setOnClickListener(new SingleClickListener() {
                            @Override
                            public void onSingleClick(View view) {
                                // Opens the zoom viewer with the item's content string.
                                ImageZoomViewer.start(context,content);
                            }
                        });
                    } else {
                        FlexibleRichTextView richTextView = new FlexibleRichTextView(context,textColor,textSize);
                        // For a first text item, the number is joined directly in front of the
                        // content, with no separator.
                        if (i == 0) richTextView.setText(tiHao + content);
                        else richTextView.setText(content);
                        addView(richTextView);
                    }
                }
            }
        }catch (Throwable e){
            // Any failure while building is reported with its message and not rethrown.
            AnalyticsHelper.reportError(context,e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example with maxHeight 500: AT_MOST 800 becomes AT_MOST 500, UNSPECIFIED becomes AT_MOST
        // 500, and EXACTLY 800 becomes EXACTLY 500. A smaller parent size is kept.
        if (maxHeight > 0) {
            int hSize = MeasureSpec.getSize(heightMeasureSpec);
            int hMode = MeasureSpec.getMode(heightMeasureSpec);

            switch (hMode) {
                case MeasureSpec.AT_MOST://wrap_content
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(hSize, maxHeight), MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.UNSPECIFIED:
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                    break;
                case MeasureSpec.EXACTLY://match_parent
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(hSize, maxHeight), MeasureSpec.EXACTLY);
                    break;
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**设置View的最大高度*/
    public void setMaxHeight(int maxHeight) {
        // Does not request a new layout, so the cap applies at the next measure pass.
        this.maxHeight = maxHeight;
    }

    public LatexView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Attributes must be read before setContent is called, because their values are fixed into
        // each rich text view when it is created.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LatexView);
        for (int i = 0; i < a.getIndexCount(); i++) {
            int attr = a.getIndex(i);
            // Styleable index 0 is read as a resource id for the text color. Index 1 is read as an
            // integer text size, defaulting to 16.
            if (attr == 0) {
                textColor = a.getResourceId(attr, 0);
            } else if (attr == 1) {
                textSize = a.getInt(attr, 16);
            }
        }
        a.recycle();
    }

    public LatexView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads no styled attributes, so textColor and textSize keep their field defaults.
        init(context);
    }
}
