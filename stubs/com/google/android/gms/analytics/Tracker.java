/*
 * Stand-in for Google Analytics' Tracker: it holds its tracking id, and sends nothing.
 */
package com.google.android.gms.analytics;

public class Tracker {

	private final String mTrackingId;

	Tracker(String trackingId) {
		mTrackingId = trackingId;
	}

	/** The value of a tracker field; only "&tid", the tracking id, is held. */
	public String get(String key) {
		return "&tid".equals(key) ? mTrackingId : null;
	}
}
