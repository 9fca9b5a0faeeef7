/*
 * main runs session as a one-test JUnit class under the Robolectric runner, which supplies the
 * device. session reads standard input and routes each line to speak, to a time pass, or to call,
 * which finds an activity method by reflection. After a line, the main looper is idled and show
 * prints only what is new. show tracks this with two counters that persist across lines. The exit
 * code reports whether session ended without throwing.
 */
package com.mitefen.union;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.iflytek.cloud.SpeechRecognizer;
import com.mitefen.union.activity.UnityMainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The start: does the Unity host's part. It starts UnityMainActivity on a Robolectric device, then
 * reads typed calls from standard input, one a line. "method" or "method argument" calls that public
 * method of the activity (a method of two strings takes them apart at a space); "speak words" hands
 * the speech SDK what the player says, with a recording; "wait seconds" lets the device's time pass.
 * After each line it prints what reached Unity, the log and the notifications posted.
 * Not a test: main runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		// Makes Robolectric instrument the Android classes at run time instead of using
		// preinstrumented jars.
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		// Exits with 1 when session threw, so a calling script can see the failure.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * Counts of log lines and notifications already printed. show starts from these counts and
	 * advances them.
	 */
	private int logsShown;
	private int notificationsShown;

	@Test
	public void session() throws Exception {
		UnityMainActivity activity = Device.start();
		show();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			line = line.trim();
			if (line.isEmpty()) {
				continue;
			}
			System.out.println("> " + line);
			int space = line.indexOf(' ');
			String name = space < 0 ? line : line.substring(0, space);
			// Everything after the first space, spaces included, is the argument, and call may
			// split it further.
			String argument = space < 0 ? null : line.substring(space + 1);
			if (name.equals("speak")) {
				// Each spoken line comes with 500 ms of tone, which is 8000 bytes of PCM.
				SpeechRecognizer.speak(argument, Device.tone(500));
			} else if (name.equals("wait")) {
				// The argument is in seconds, so "wait 90" passes 90000 ms and fires any event
				// alarms due in that time. A missing or non-numeric argument throws and ends the
				// session as a failure.
				Device.pass(1000 * Long.parseLong(argument));
			} else {
				call(activity, name, argument);
			}
			// Runs what the line posted to the main thread, so its results print under this line.
			shadowOf(Looper.getMainLooper()).idle();
			show();
		}
	}

	private static void call(UnityMainActivity activity, String name, String argument) throws IllegalAccessException {
		Method[] methods = UnityMainActivity.class.getMethods();
		// Methods with the most parameters come first. For the argument "a b c", a two-String
		// method is tried before a one-String method of the same name, and split(" ", 2) gives "a"
		// and "b c".
		Arrays.sort(methods, Comparator.comparingInt(m -> -m.getParameterCount()));
		for (Method m : methods) {
			int n = m.getParameterCount();
			// Skips inherited methods and any with a non-String parameter. With no argument, only
			// zero-parameter methods match. With an argument, a method needs at least one
			// parameter and exactly n pieces: "abc" has one piece, so a two-parameter method is
			// skipped.
			if (!m.getName().equals(name) || m.getDeclaringClass() != UnityMainActivity.class
					|| !Arrays.stream(m.getParameterTypes()).allMatch(String.class::equals)
					|| (argument == null ? n != 0 : n == 0 || argument.split(" ", n).length != n)) {
				continue;
			}
			try {
				// The cast spreads the String[] as the separate arguments.
				Object value = m.invoke(activity, n == 0 ? new Object[0] : (Object[]) argument.split(" ", n));
				if (value != null) {
					System.out.println("= " + value);
				}
			} catch (InvocationTargetException e) {
				// A method that throws is reported and the session goes on. An
				// IllegalAccessException propagates instead.
				System.out.println("! " + name + " failed: " + e.getCause());
			}
			return;
		}
		// Shows "(String)" whenever there was an argument, even one of several words.
		System.out.println("! no method " + name + (argument == null ? "()" : "(String)") + " in UnityMainActivity");
	}

	private void show() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		for (; logsShown < logs.size(); logsShown++) {
			System.out.println(logs.get(logsShown).tag + ": " + logs.get(logsShown).msg);
		}
		List<Notification> posted = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// Sorted by post time, so notifications posted later come after those already counted.
		posted.sort(Comparator.comparingLong(n -> n.when));
		for (; notificationsShown < posted.size(); notificationsShown++) {
			Notification n = posted.get(notificationsShown);
			System.out.println("notification: " + n.extras.getString(Notification.EXTRA_TITLE)
					+ " | " + n.extras.getString(Notification.EXTRA_TEXT));
		}
	}
}
