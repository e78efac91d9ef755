/*
 * Reports whether the app is in the foreground by listening to activity lifecycle callbacks. A
 * resume marks it foreground at once, while a pause only schedules a check 500 ms later that
 * clears the flag if no activity has resumed in the meantime. Call register with the Application
 * so the single static instance receives the callbacks.
 */
package com.melnolia.yfshuxue.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
	
	/**
	 * The instance is built when the class loads, so its Handler binds to the Looper of the thread
	 * that first touches this class.
	 */
	private static ForegroundTracker instance = new ForegroundTracker();
	private static String tag = ForegroundTracker.class.getSimpleName();
	
	private boolean foreground = false, paused = true;
	private Handler handler;
	private Runnable pendingBackgroundCheck;
	
	private ForegroundTracker() {
		handler = new Handler();
	}

	public static void register(Application app) {
		app.registerActivityLifecycleCallbacks(instance);
	}
	
	/**
	 * Runs on the handler after the delay and clears foreground only if still paused, so a resume
	 * in between leaves it set.
	 */
	private void checkBackground() {
		if(foreground && paused) {
			foreground = false;
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}
	
	@Override
	public void onActivityDestroyed(Activity activity) {
	}
	
	@Override
	public void onActivityPaused(Activity activity) {
		paused = true;
		
		// Cancel any earlier check so only the latest pause counts; for example, pauses at 0 and
		// 300 ms leave one check, firing at 800 ms.
		if(pendingBackgroundCheck != null) {
			handler.removeCallbacks(pendingBackgroundCheck);
		}
		
		ForegroundTracker tracker = this;
		handler.postDelayed(pendingBackgroundCheck = () -> tracker.checkBackground(), 500L);
	}
	
	@Override
	public void onActivityResumed(Activity activity) {
		paused = false;
		foreground = true;
		
		// A resume within 500 ms of a pause, such as moving from one activity to the next, cancels
		// the check so foreground never drops to false.
		if(pendingBackgroundCheck != null) {
			handler.removeCallbacks(pendingBackgroundCheck);
		}
	}
	
	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
	@Override
	public void onActivityStarted(Activity activity) {
	}
	@Override
	public void onActivityStopped(Activity activity) {
	}
	
}
