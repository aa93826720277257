/*
 * Shows the lock screen whenever the screen goes off, for as long as the service lives. Each
 * ACTION_SCREEN_OFF broadcast starts MainActivity in a new task. The receiver is registered in
 * onCreate and unregistered in onDestroy, so once the service is destroyed a screen-off starts
 * nothing.
 */
package com.lannenex.picpin4;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class MyService extends Service {

	// Shows the lock screen each time the screen goes off
	BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Intent lockIntent = new Intent(context, MainActivity.class);
			// The activity is started from a service rather than an activity, so it needs a new
			// task.
			lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(lockIntent);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service if it is killed, and the new
		// instance registers the receiver again in onCreate.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(screenOffReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is refused, so the service only runs when it is started.
		return null;
	}
}
