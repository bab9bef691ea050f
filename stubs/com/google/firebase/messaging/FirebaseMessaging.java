/*
 * Stand-in for Firebase Cloud Messaging (not served by any registry here): subscribing writes the
 * topic with android.util.Log and answers with a completed Task of the real play-services-tasks.
 */
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseMessaging {
	private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

	public static FirebaseMessaging getInstance() {
		return INSTANCE;
	}

	/**
	 * Completes at once, unlike the real, server-bound subscription.
	 */
	public Task<Void> subscribeToTopic(String _topic) {
		Log.i("FirebaseMessaging", "subscribeToTopic " + _topic);
		return Tasks.forResult(null);
	}
}
