/*
 * Application subclass that lazily builds one Google Analytics Tracker per TrackerName and caches
 * it in mTrackers, so repeated calls for the same name return the same instance.
 */
package com.TalroRix.LehengaCholi.WomenPhotoShoot;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class AnalyticsApp extends Application {

	public enum TrackerName {
		APP_TRACKER,GLOBAL_TRACKER,ECOMMERCE_TRACKER
	}

	public HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

	public static int GENERAL_TRACKER = 0;

	/**
	 * Synchronized so two threads cannot both build a tracker for one name. APP_TRACKER is built
	 * from PROPERTY_ID, GLOBAL_TRACKER from the globaltracker XML config, and any other name from
	 * the ecommerce_tracker one.
	 */
	synchronized public Tracker getTracker(TrackerName appTracker) {
		if (!mTrackers.containsKey(appTracker)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t;
			if (appTracker == TrackerName.APP_TRACKER){
				t = analytics.newTracker(PROPERTY_ID);
			}
			else if (appTracker == TrackerName.GLOBAL_TRACKER){
				t = analytics.newTracker(R.xml.globaltracker);
			}
			else{
				t = analytics.newTracker(R.xml.ecommerce_tracker);
			}
			mTrackers.put(appTracker, t);
		}
		return mTrackers.get(appTracker);
	}
}
