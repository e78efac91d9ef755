/*
 * Draws the TextView's text itself, one layout line at a time, so that each line that wraps gets
 * justified across the full width. onDraw walks the lines of the layout, and for each one decides
 * whether drawJustifiedLine should spread it out or whether it is drawn as is. The two methods
 * share paint, viewWidth and baseline. baseline starts at the text size and moves down by the line
 * height after each line. The paint is the TextView's own, and setTextColor updates its color.
 */
package com.melnolia.yfshuxue.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 *
 * 在AppCompatTextView的基础上
 * 增加文字两端对齐功能
 */
public class JustifyTextView extends AppCompatTextView {
    // 控件宽度
    private int viewWidth;
    private TextPaint paint;
    /**
     * Y position of the line being drawn. onDraw resets it at the start of each pass.
     */
    private int baseline=0;

    public JustifyTextView(Context context) {
        super(context);
        initPaint();
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Spreads the extra space evenly between characters: per = (viewWidth - totalLength) / (length
     * - 1). For example, with a width of 300, text measuring 280 and 11 characters, each gap gets
     * 20 / 10 = 2px. A leading two-space indent is drawn as one block at x = 0 and is removed
     * before the characters are counted.
     */
    private void drawJustifiedLine(Canvas canvas, String line, float totalLength) {
        float pos = 0;
        if (hasIndent(line)){
            String prefix = "  ";
            canvas.drawText(prefix, 0, baseline, paint);
            float width = StaticLayout.getDesiredWidth(prefix, paint);
            pos += width;
            line = line.substring(2);
        }

        //不好判断去除空格后是否还有字符

        int length = line.length();
        float per=(viewWidth-totalLength)/(length-1);
        for (int i = 0; i < length; i++) {
            String c=String.valueOf(line.charAt(i));
            float width=StaticLayout.getDesiredWidth(c,paint);
            canvas.drawText(c,pos,baseline,paint);
            pos+=width+per;
        }
    }
    private void initPaint(){
        paint=getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState=getDrawableState();
    }

    /**
     * Counts as indented only when the line has more than three characters and its first two are
     * spaces.
     */
    private boolean hasIndent(String text){
        if (text.length()>3 &&
                text.charAt(0)==' '&&
                text.charAt(1)==' ')
            return true;
        return false;
    }

    // 判断字符串text是否自动换行
    private boolean isWrappedLine(String text) {
        if (text.length()==0) return false;
        return text.charAt(text.length() - 1) != '\n';
    }
    @Override
    protected void onDraw(Canvas canvas) {
        baseline=0;
        viewWidth=getMeasuredWidth();
        // The first baseline sits one text size below the top.
        baseline+=getTextSize();
        String text=getText().toString();
        Layout layout = getLayout();
        // 获得文本行数
        int lineCount = layout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            int start=layout.getLineStart(i);
            int end=layout.getLineEnd(i);
            String currentLineText=text.substring(start,end);//当前行文本

            if(isWrappedLine(currentLineText)){//文本换行
                // The last line is drawn left-aligned even when it wraps, so a short final line is
                // not stretched.
                if (i==lineCount-1){//最后一行
                    canvas.drawText(currentLineText,0,baseline,paint);
                }else {
                    // Measures the line's natural width from the full text over the range
                    // start..end, to feed the gap calculation.
                    float totalLength=StaticLayout.getDesiredWidth(text,start,end,paint);
                    drawJustifiedLine(canvas,currentLineText,totalLength);
                }
            }else {//文本不换行
                canvas.drawText(currentLineText,0,baseline,paint);
            }
            baseline +=  getLineHeight();//换行
        }
    }

    //重写此方法以改变画笔颜色
    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        paint.setColor(color);
    }
}
