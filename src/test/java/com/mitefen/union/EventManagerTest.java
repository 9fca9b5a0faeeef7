/*
 * Follows an event string from the activity's openEvent to scheduled alarms and then to posted
 * notifications, using the shadow alarm and notification managers. Records are split by "#" and
 * their fields by "|". The last three fields are day, hour and minute, since "…|1|10|30" must
 * match at(1, 10, 30). The at helper repeats the scheduling maths, so the expected times follow
 * the same calendar rules as the code under test.
 */
package com.mitefen.union;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.mitefen.union.activity.UnityMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventManagerTest {

	private final UnityMainActivity activity = Device.start();
	private final ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));

	/** The day-th day after the login that openEvent saved, at hour:min. */
	private long at(int day, int hour, int min) {
		Calendar at = Calendar.getInstance();
		// Reads the same preference that EventManager reads, so the expected times use the very
		// login time the alarms were computed from.
		at.setTimeInMillis(activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getLong("loginTime", 0));
		at.add(Calendar.DAY_OF_YEAR, day);
		at.set(Calendar.HOUR_OF_DAY, hour);
		at.set(Calendar.MINUTE, min);
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		return at.getTimeInMillis();
	}

	@Test
	public void eventsAreScheduledAndPostedWhenDue() {
		activity.openEvent("1|101|Boss|The boss is up|1|10|30#2|102|Gift|Collect your gift|2|9|0");
		List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(2, scheduled.size());
		// peekNextScheduledAlarm gives the earliest alarm, which is the day-1 event.
		assertEquals(at(1, 10, 30), alarms.peekNextScheduledAlarm().getTriggerAtMs());
		assertEquals(at(2, 9, 0), scheduled.get(1).getTriggerAtMs());

		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		// The alarm's broadcast reaches onReceive only when the main looper runs.
		shadowOf(activity.getMainLooper()).idle();
		List<Notification> posted = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("Boss", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
		assertEquals("The boss is up", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void reopenedEventReplacesItsAlarmAndEmptyRecordsAreSkipped() {
		activity.openEvent("1|101|Boss|The boss is up|1|10|30");
		// The first record repeats the earlier ids, so its alarm is replaced and moves to 11:00
		// instead of being added. The empty record between "##" adds nothing. That leaves 2
		// alarms, not 3.
		activity.openEvent("1|101|Boss|The boss is late|1|11|0##3|103|Chest|Open it|3|8|15");
		assertEquals(2, alarms.getScheduledAlarms().size());
		assertEquals(at(1, 11, 0), alarms.peekNextScheduledAlarm().getTriggerAtMs());
	}

	@Test
	public void passedTimeMovesToTheNextDay() {
		// 00:00 on the login day has already passed, so the loop moves it to the next midnight.
		activity.openEvent("4|104|Daily|Sign in|0|0|0");
		assertEquals(at(1, 0, 0), alarms.peekNextScheduledAlarm().getTriggerAtMs());
	}
}
