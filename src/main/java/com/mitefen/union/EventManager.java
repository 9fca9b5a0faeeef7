/*
 * openEvent turns each EventInfo into a wake-up alarm whose PendingIntent points back at this
 * receiver, carrying the id, title and content as extras. When the alarm fires, onReceive reads
 * those extras back and posts the notification. Because the event id is both the PendingIntent
 * request code and the notification id, reopening an id replaces its pending alarm. A later firing
 * with the same id replaces the notification already shown.
 */
package com.mitefen.union;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Schedules the game's local events, one alarm each, and posts an event's notification when its
 * alarm fires.
 */
public class EventManager extends BroadcastReceiver {

	public static final String ACTION_EVENT = "com.mitefen.union.EVENT";
	private static final String CHANNEL_ID = "events";

	/**
	 * An event falls on the day-th day after the last login (the loginTime that openEvent saves;
	 * 0 is the login's own day) at hour:min, or, where that time has passed, on the next day at hour:min.
	 */
	public static void openEvent(Context context, ArrayList<EventInfo> events) {
		// Where no loginTime was saved, the current time is used, so day counts from today.
		long loginTime = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
				.getLong("loginTime", System.currentTimeMillis());
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		for (EventInfo event : events) {
			Calendar at = Calendar.getInstance();
			at.setTimeInMillis(loginTime);
			// The days are added before the hour and minute are set, so the time of day comes from
			// the event, not the login. For example, a login on Tuesday at 22:00 with day 1 and
			// 10:30 gives Wednesday at 10:30.
			at.add(Calendar.DAY_OF_YEAR, event.getDay());
			at.set(Calendar.HOUR_OF_DAY, event.getHour());
			at.set(Calendar.MINUTE, event.getMin());
			at.set(Calendar.SECOND, 0);
			at.set(Calendar.MILLISECOND, 0);
			// This is a loop rather than a single added day, so a time that is many days past
			// still lands on the first occurrence after now.
			while (at.getTimeInMillis() <= System.currentTimeMillis()) {
				at.add(Calendar.DAY_OF_YEAR, 1);
			}
			Intent intent = new Intent(ACTION_EVENT).setClass(context, EventManager.class)
					.putExtra("id", event.getId())
					.putExtra("title", event.getTitle())
					.putExtra("content", event.getContent());
			// FLAG_UPDATE_CURRENT rewrites the extras of an existing PendingIntent with the same
			// id. AlarmManager.set drops any earlier alarm for an equal PendingIntent, so each id
			// keeps one alarm. RTC_WAKEUP reads the time as the wall clock.
			alarms.set(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), PendingIntent.getBroadcast(context,
					event.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel that already exists does not duplicate it, so doing this on every
		// receipt keeps the channel in place before notify.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Events", NotificationManager.IMPORTANCE_DEFAULT));
		Notification notification = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(intent.getStringExtra("title"))
				.setContentText(intent.getStringExtra("content"))
				.setAutoCancel(true)
				.build();
		// A missing id posts under 0.
		manager.notify(intent.getIntExtra("id", 0), notification);
	}
}
