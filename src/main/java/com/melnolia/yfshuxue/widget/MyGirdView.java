/*
 * GridView that reports its full content height by measuring with AT_MOST and a very large limit,
 * so every row is laid out instead of the grid scrolling itself.
 */
package com.melnolia.yfshuxue.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度按全部内容展开的GridView
 */
public class MyGirdView extends GridView {

	public MyGirdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGirdView(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec, whose top two bits hold
		// the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}
}
