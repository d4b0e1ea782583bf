/*
 * Keeps a process-wide list of activities: callers add with push and take out with remove, and
 * findActivity returns the earliest-added entry whose class matches exactly.
 */
package com.mitezo.tese;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
	private static Stack<Activity> activities;
	private static ActivityStack instance;

	private ActivityStack() {

	}

	/**
	 * Compares runtime classes with equals, so a subclass does not match its parent; returns null
	 * before any push or when no entry matches.
	 */
	public static Activity findActivity(Class<?> c) {
		if (activities != null) {
			for (Activity activity : activities) {
				if (activity.getClass().equals(c)) {
					return activity;
				}
			}
		}
		return null;
	}

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public void push(Activity activity) {
		if (activities == null) {
			activities = new Stack<Activity>();
		}
		activities.add(activity);
	}

	public void remove(Activity activity) {
		if (activities != null) {
			activities.remove(activity);
		}
	}

}
