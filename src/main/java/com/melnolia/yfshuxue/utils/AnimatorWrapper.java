/*
 * Builds ObjectAnimators that animate a view through a private ViewWrapper rather than the view
 * itself. The animator finds the getter and setter named after the property string by reflection,
 * so "height" drives getHeight and setHeight and "marginLeft" drives getMarginLeft and
 * setMarginLeft. Size and margin setters write into the view's layout params and then request a
 * layout, so each frame causes a layout pass. Alpha and translation go to the view's own
 * properties.
 */
package com.melnolia.yfshuxue.utils;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.melnolia.yfshuxue.AppContext;

public class AnimatorWrapper {

    private static class ViewWrapper {

        private View view;

        ViewWrapper(View target) {
            view = target;
        }

        @Keep
        public float getAlpha() {
            return view.getAlpha();
        }

        /**
         * Reports the measured width, which is 0 until the view has been measured; the matching
         * setter changes the width through the parent ConstraintLayout.
         */
        @Keep
        public int getConstraintWidth() {
            return view.getMeasuredWidth();
        }

        @Keep
        public int getHeight() {
            return view.getMeasuredHeight();
        }

        /**
         * The margin accessors cast the layout params to MarginLayoutParams, so they throw
         * ClassCastException for a view whose params carry no margins.
         */
        @Keep
        public int getMarginBottom() {
            return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin;
        }

        // 水平方向左边距
        @Keep
        public int getMarginLeft() {
            return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin;
        }

        @Keep
        public int getMarginRight() {
            return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin;
        }

        // 垂直方向上边距
        @Keep
        public int getMarginTop() {
            return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin;
        }

        @Keep
        public float getTranslationX() {
            return view.getTranslationX();
        }

        @Keep
        public float getTranslationY() {
            return view.getTranslationY();
        }

        @Keep
        public int getWidth() {
            return view.getMeasuredWidth();
        }

        @Keep
        public void setAlpha(float alpha) {
            view.setAlpha(alpha);
        }

        @Keep
        public void setConstraintWidth(final int width) {
            // The constraint change is posted to the app handler and runs on a later turn of its
            // looper, not inside this frame. The parent must be a ConstraintLayout, and the view
            // needs an id for constrainWidth to target it.
            AppContext.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    ConstraintLayout constraintLayout = (ConstraintLayout) view.getParent();
                    ConstraintSet constraintSet = new ConstraintSet();
                    // Cloning copies the parent's current constraints, so applying the set changes
                    // only this view's width.
                    constraintSet.clone(constraintLayout);
                    constraintSet.constrainWidth(view.getId(), width);
                    constraintLayout.setConstraintSet(constraintSet);
                    constraintLayout.requestLayout();
                }
            });
        }

        // 设置view的height属性
        @Keep
        public void setHeight(int height) {
            view.getLayoutParams().height = height;
            view.requestLayout();
        }

        @Keep
        public void setMarginBottom(int bottom) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = bottom;
            view.requestLayout();
        }

        // 设置水平方向左边距
        @Keep
        public void setMarginLeft(int left) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin = left;
            view.requestLayout();
        }

        @Keep
        public void setMarginRight(int right) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin = right;
            view.requestLayout();
        }

        // 设置垂直方向上边距
        @Keep
        public void setMarginTop(int top) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = top;
            view.requestLayout();
        }

        @Keep
        public void setTranslationX(float f) {
            view.setTranslationX(f);
            view.requestLayout();
        }

        @Keep
        public void setTranslationY(float f) {
            view.setTranslationY(f);
            view.requestLayout();
        }

        // 设置view的width属性
        @Keep
        public void setWidth(int width) {
            view.getLayoutParams().width = width;
            view.requestLayout();
        }
    }
    /**
     * attr must name a float property: alpha, translationX or translationY. With a single value,
     * ObjectAnimator reads the start from the getter, so passing only 0f with "alpha" fades from
     * the current alpha to 0.
     */
    public static ObjectAnimator createFloatAnimator(View view, String attr, long duration, float... values) {
        ViewWrapper target = new ViewWrapper(view);
        return ObjectAnimator.ofFloat(target, attr, values).setDuration(duration);
    }

    /**
     * Collapses the view from its current measured height to 0; a view not yet measured starts at
     * 0 and shows no change.
     */
    public static ObjectAnimator createHeightAnimator(View view, long duration) {
        ViewWrapper wrapper = new ViewWrapper(view);
        ObjectAnimator animator = ObjectAnimator.ofInt(wrapper, "height", wrapper.getHeight(), 0);
        return animator.setDuration(duration);
    }

    /**
     * attr must name an int property: width, height, constraintWidth or one of the four margins.
     */
    public static ObjectAnimator createIntAnimator(View view, String attr, long duration, int... values) {
        ViewWrapper target = new ViewWrapper(view);
        return ObjectAnimator.ofInt(target, attr, values).setDuration(duration);
    }
}
