/*
 * ViewPager in which each swipe direction can be switched off on its own, and in which a nested
 * ViewPager keeps swiping until it reaches its first or last page. With both directions allowed it
 * behaves like the base class. Otherwise onInterceptTouchEvent compares each move with the
 * previous touch point and takes over only mostly-horizontal moves in an allowed direction.
 */
package com.melnolia.yfshuxue.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 可限制左右滑动方向的ViewPager
 */
public class LoopViewPager extends ViewPager {

	/**
	 * 是否可以向右滑动
	 */
	private boolean canRightScroll = true;
	/**
	 * 是否可以向左滑动
	 */
	private boolean canLeftScroll = true;
	/**
	 * 记录上次触摸的X坐标
	 */
	private float lastTouchX = 0;
	/**
	 * 记录上次触摸的Y坐标
	 */
	private float lastTouchY = 0;

	public LoopViewPager(Context context) {
		super(context);
	}

	public LoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// For a nested pager, dx < 0 on its last page or dx > 0 on its first page lets this pager
		// take the gesture; in every other case the inner pager keeps it.
		if (v != this && v instanceof ViewPager) {// 内部ViewPager未滑到边缘时由它处理滑动
			ViewPager vp = (ViewPager) v;
			int position = vp.getCurrentItem();
			if (vp.getAdapter() != null) {
				if (position == vp.getAdapter().getCount() - 1 && dx < 0) {
					return false;
				}
				if (position == 0 && dx > 0) {
					return false;
				}
				return true;
			}

		}
		return super.canScroll(v, checkV, dx, x, y);
	}

	/**
	 * 只允许单向滑动时，按滑动方向决定是否拦截事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (canRightScroll && canLeftScroll)
			return super.onInterceptTouchEvent(ev);
		boolean result = false;
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				lastTouchX = ev.getX();
				lastTouchY = ev.getY();
				// The base class still sees ACTION_DOWN so it can record where the gesture starts,
				// but its result is discarded.
				super.onInterceptTouchEvent(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				float moveX = ev.getX() - lastTouchX;// 滑动的距离
				float distanceY = Math.abs(ev.getY() - lastTouchY);// 纵向滑动的距离
				if (distanceY > Math.abs(moveX)) {// 纵向距离大，表示上下移动
					break;
				}
				// For example, moveX = -20 with left scrolling switched off yields false, so this
				// pager does not intercept the move.
				result =
						(canLeftScroll || !(moveX < 0))
								&& (canRightScroll || !(moveX > 0))
								&& super.onInterceptTouchEvent(ev);
				break;
		}
		// The position is stored after every event, so moveX is the step since the previous event,
		// not the distance since the down.
		lastTouchX = ev.getX();
		lastTouchY = ev.getY();
		return result;
	}

	/**
	 * 设置能够向左滑动
	 */
	public void setCanLeftScroll(boolean canLeftScroll) {
		this.canLeftScroll = canLeftScroll;
	}

	/**
	 * 设置能够向右滑动
	 */
	public void setCanRightScroll(boolean canRightScroll) {
		this.canRightScroll = canRightScroll;
	}
}
