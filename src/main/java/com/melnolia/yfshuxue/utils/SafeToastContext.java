/*
 * Wraps a context so that windows added through its application context do not crash on a
 * BadTokenException. getApplicationContext returns a SafeWindowContext, whose window service is a
 * SafeWindowManager. That manager catches and prints the exception from addView and forwards every
 * other call unchanged to the real WindowManager.
 */
package com.melnolia.yfshuxue.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Region;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

//构建一个安全的上下文，防止Toast显示出现异常
public class SafeToastContext extends ContextWrapper {

    public SafeToastContext(Context base) {
        super(base);
    }

    @Override
    public Context getApplicationContext() {
        // A new wrapper is built on every call, so it is never the same object as the real
        // application context.
        return new SafeWindowContext(super.getApplicationContext());
    }

    private class SafeWindowContext extends ContextWrapper {

        public SafeWindowContext(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(String name) {
            // Only the window service is replaced; the real manager is fetched from the wrapped
            // context and wrapped anew on each request.
            if (Context.WINDOW_SERVICE.equals(name)) {
                Context context = getBaseContext();
                return new SafeWindowManager((WindowManager) context.getSystemService(name));
            }
            return super.getSystemService(name);
        }
    }

    private class SafeWindowManager implements WindowManager {

        private WindowManager windowManager;

        public SafeWindowManager(@NonNull WindowManager windowManager) {
            this.windowManager = windowManager;
        }

        @Override
        public void addView(View view, ViewGroup.LayoutParams params) {
            // After a swallowed failure the view is not attached, and later removeView or
            // updateViewLayout calls for it still go unchanged to the real manager.
            try {
                windowManager.addView(view, params);
            } catch (BadTokenException e) {
                e.printStackTrace();
            }
        }

        @Override
        public Display getDefaultDisplay() {
            return windowManager.getDefaultDisplay();
        }

        @Override
        public void removeView(View view) {
            windowManager.removeView(view);
        }

        @Override
        public void removeViewImmediate(View view) {
            windowManager.removeViewImmediate(view);
        }

        @Override
        public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
            windowManager.updateViewLayout(view, params);
        }

        @Override
        public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
            windowManager.requestAppKeyboardShortcuts(receiver, deviceId);
        }

        // Part of the platform's WindowManager (hidden in the SDK); forwarded like the rest.
        public Region getCurrentImeTouchRegion() {
            return windowManager.getCurrentImeTouchRegion();
        }
    }
}
