/*
 * NestedScrollView that decides on each move whether to take the drag from a YFPdfView child found
 * by the tag "pdf". It intercepts when there is no loaded PDF, when the PDF is at offset 0 and the
 * finger moves down, or when the PDF's visible height differs from this view's height. Down, up
 * and all other actions are never intercepted, and lastTouchY always holds the Y of the previous
 * event.
 */
package com.melnolia.yfshuxue.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/*
 * 包裹pdf预览控件的滚动容器，pdf控件完整可见时不拦截移动事件
 */
public class PdfWrapperScrollerView extends NestedScrollView {

	private int lastTouchY;
	
	public PdfWrapperScrollerView(@NonNull Context context) {
		super(context);
	}
	
	public PdfWrapperScrollerView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PdfWrapperScrollerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// The base class is still called on every event so it keeps tracking the drag, but its
		// answer is overwritten in every case.
		boolean intercept = super.onInterceptTouchEvent(e);
		int y = (int) e.getY();
		
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				intercept = false;
				break;
			case MotionEvent.ACTION_MOVE:
				YFPdfView pdfView = (YFPdfView) findViewWithTag("pdf");
				if (pdfView != null && pdfView.getPdfFile() != null) {
					// pdf当前的纵向偏移
					float measuredHeight = pdfView.getCurrentYOffset();
					// 手指移动的距离，向下为正
					int dy = y - lastTouchY;
					// With the PDF at offset 0 and the finger moving down, the scroll view takes
					// the move.
					if (measuredHeight != 0 || dy <= 0) {
						Rect rect = new Rect();
						if(pdfView.getLocalVisibleRect(rect)){
							// When the PDF's visible height exactly equals this view's height,
							// moves are left to the PDF.
							if(rect.bottom-rect.top==getBottom()-getTop()){
								intercept = false;
							}else {
								intercept = true;
							}
						}else{
							intercept = true;
						}
					} else {
						intercept = true;
					}
				} else {
					intercept = true;
				}
				break;
			case MotionEvent.ACTION_UP:
				lastTouchY = 0;
				intercept = false;
				break;
			default:
				intercept = false;
		}
		lastTouchY = y;
		return intercept;
	}
	
}
