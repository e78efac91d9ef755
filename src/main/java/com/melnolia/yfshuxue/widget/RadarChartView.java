/*
 * Draws a six-axis radar chart of scores: a banded hexagon grid, spokes with a label and a
 * coloured dot at each tip, and a polygon built from the scores handed to setData. Both drawing
 * passes in onDraw turn a vertex index and a distance on a fixed 0 to 150 scale into a screen
 * point through polarToPoint. That method needs center, which onSizeChanged sets, and radius,
 * which the constructor sets. dataToPoint first maps each raw score onto that 0 to 150 scale.
 */
package com.melnolia.yfshuxue.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.R;
import com.melnolia.yfshuxue.utils.DisplayUtils;

public class RadarChartView extends View {
    private int sides = 6;
    private String[] labels = new String[]{"运算求解", "空间想象", "数据处理", "应用创新", "抽象概括", "推理论证"};
    private double radius;
    private Point center;
    private int[] colors = new int[]{R.color.green8, R.color.green9, R.color.pick4, R.color.purple39, R.color.blue10, R.color.blue11};
    private int[] data;


    public RadarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Pixel length of the outermost ring (distance 150): four tenths of the screen width less
        // a 20dp margin.
        radius = (AppContext.getScreenWidth() - DisplayUtils.dpToPx(20.0F)) / 10 * 4;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGrid(canvas);
        drawData(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        center = new Point(w / 2, h / 2);

        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * @param angle    顶点序号
     * @param distance 距离
     * @return 坐标
     */
    private Point polarToPoint(int angle, double distance) {

        int px = (int) (Math.cos(Math.PI / sides * 2 * angle)
                * radius * distance / 150);
        int py = (int) (Math.sin(Math.PI / sides * 2 * angle)
                * radius * distance / 150);
        // Screen y grows downward, so py is subtracted to keep positive angles above the centre.
        return new Point(center.x + px, center.y - py);
    }

    private void drawGrid(Canvas canvas) {
        Path path = new Path();
        Paint paint = new Paint();
        double distance = 150;

        // Draws the rings at 150, 120, 90, 60 and 30, outermost first, so each smaller filled ring
        // covers the middle of the one before it.
        while (distance > 0) {
            path.reset();

            for (int i = 0; i < sides; i++) {
                Point p = polarToPoint(i, distance);

                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            path.close();

            paint.setColor(getResources().getColor(R.color.blue12));
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);

            paint.setStyle(Paint.Style.FILL);
            // distance/30 runs 5, 4, 3, 2, 1, so the bands at 150, 90 and 30 are white and those
            // at 120 and 60 are blue, giving alternating stripes.
            if ((distance / 30) % 2 == 1) {
                paint.setColor(getResources().getColor(R.color.white));
            } else {
                paint.setColor(getResources().getColor(R.color.blue12));
            }
            canvas.drawPath(path, paint);

            distance -= 30;

        }

        Paint paint_text = new Paint();
        paint_text.setColor(getResources().getColor(R.color.gray6));
        paint_text.setTextSize(28.0f);
        paint_text.setTextAlign(Paint.Align.CENTER);


        for (int i = 0; i < sides; i++) {
            path.reset();
            Point p1 = polarToPoint(i, 150);

            path.moveTo(center.x, center.y);
            path.lineTo(p1.x, p1.y);

            paint.setColor(getResources().getColor(R.color.blue12));
            paint.setStrokeWidth(2);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);

            // Vertices 1 and 2 are the ones above the centre, so their labels sit above the tip
            // and every other label sits below it.
            if (i == 1 || i == 2) {
                canvas.drawText(labels[i], p1.x, p1.y - 48, paint_text);
            } else {
                canvas.drawText(labels[i], p1.x, p1.y + 70, paint_text);
            }

            Paint paint_circle = new Paint();
            paint_circle.setColor(getResources().getColor(colors[i]));
            paint_circle.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawCircle(p1.x, p1.y, 25, paint_circle);
        }

    }

    private void drawData(Canvas canvas) {
        if (data == null) {
            return;
        }

        Path path = new Path();
        Paint paint = new Paint();

        // Always reads six entries whatever sides is, so data must hold at least six scores, in
        // the same order as labels.
        for (int i = 0; i < 6; i++) {
            Point point = dataToPoint(i, data[i]);
            if (i == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }

        path.close();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(getResources().getColor(R.color.blue15));
        canvas.drawPath(path, paint);

    }


    /**
     * 把分数换算成到中心的距离
     *
     * @param angle 顶点序号
     * @param value 分数
     * @return 坐标
     */
    private Point dataToPoint(int angle, double value) {

        double x = 0;
        if (value < 70) {
            x = 0;
        } else if (value <= 130) {
            x = 3.0 / 2 * (value - 70);
        } else if (value <= 150) {
            x = 3 * (value - 100);
        } else {
            x = 150;
        }

        return polarToPoint(angle, x);
    }

    /**
     * Keeps the caller's array and calls invalidate so the next onDraw draws the polygon.
     */
    public void setData(int[] data) {
        this.data = data;
        invalidate();
    }

}
