/*
 * Shared by the tests and the interactive start. prepare makes the Robolectric environment look
 * like a phone the game can run on, and start launches the activity on it. unity and log read back
 * what was logged. pass, advance and now keep a private clock offset in step with the main looper
 * and the shadow alarm manager. passed is static and prepare resets it, so each start begins with
 * no time passed.
 */
package com.mitefen.union;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;

import com.mitefen.union.activity.UnityMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the phone under the start and the tests has, as a real one would: mounted external storage,
 * an AMR-NB encoder, a player for the media files there, a battery; and its clock.
 */
public class Device {

	/**
	 * The sum of every advance since prepare. Only advance adds to it.
	 */
	private static long passed;

	/** Prepares the device and starts the game's activity on it, as Unity does. */
	public static UnityMainActivity start() {
		prepare();
		// setup drives the activity through create, start, resume and on to visible.
		return Robolectric.buildActivity(UnityMainActivity.class).setup().get();
	}

	/** The messages that reached Unity's game object, each "method message". */
	public static List<String> unity() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			// Only the leading "AndroidManager." is removed, so
			// "AndroidManager.ReceiveBatteryLevel 80" becomes "ReceiveBatteryLevel 80".
			messages.add(item.msg.replaceFirst("^" + PhoneTools.UNITY_OBJECT + "\\.", ""));
		}
		return messages;
	}

	/** What the log holds under a tag, one line each. */
	public static String log(String tag) {
		StringBuilder lines = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.append(item.msg).append('\n');
		}
		return lines.toString();
	}

	private static void prepare() {
		passed = 0;
		// PhoneToolsTest unmounts the storage later to check the empty-path answer.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MediaFormat amr = new MediaFormat();
		amr.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AMR_NB);
		// Registers one AMR-NB encoder, so a lookup for such an encoder finds one.
		ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("amrnb-encoder").setIsEncoder(true)
				.setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
						.setMediaFormat(amr).setIsEncoder(true).build())
				.build());
		// Only a data source that is an existing file gets media info: 2000 ms long with no
		// preparation delay. Any other source gets none. The 3000 ms wait in SpeechTest therefore
		// outlasts a whole playback.
		ShadowMediaPlayer.setMediaInfoProvider(source ->
				new File((String) ReflectionHelpers.getField(source, "dataSource")).isFile()
						? new ShadowMediaPlayer.MediaInfo(2000, 0) : null);
		// The broadcast is sticky, so a battery receiver registered later still gets level 80 of
		// 100 at once. PhoneToolsTest expects this as its first "ReceiveBatteryLevel 80".
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
	}

	/** Lets the device's time pass: what falls due on the main thread runs, and due alarms fire at their times. */
	public static void pass(long millis) {
		// end is fixed first, and the loop peeks again after each alarm. An alarm scheduled by a
		// fired one still fires if it is due before end.
		long end = now() + millis;
		ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm next;
		while ((next = alarms.peekNextScheduledAlarm()) != null && next.getTriggerAtMs() <= end) {
			// Time moves up to each alarm before it fires, so main-thread work due earlier runs
			// first. For example, pass(10000) with an alarm at now+4000 idles 4000, fires the
			// alarm, then idles the remaining 6000.
			advance(next.getTriggerAtMs() - now());
			alarms.fireAlarm(next);
		}
		advance(end - now());
	}

	private static void advance(long millis) {
		// Clamped to zero, so an overdue alarm fires at once and the clock never moves back.
		millis = Math.max(0, millis);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		passed += millis;
	}

	/** The device's wall clock: the app reads the real one, so this is the real one plus the time let pass. */
	private static long now() {
		return System.currentTimeMillis() + passed;
	}

	/** A PCM recording as the microphone gives it: 16-bit mono at 8 kHz, a tone of the given length. */
	public static byte[] tone(int millis) {
		// 8000 samples a second at 2 bytes each is 16 bytes per ms. So 100 ms gives 1600 bytes,
		// which is 800 samples of a 440 Hz sine at amplitude 8000.
		byte[] pcm = new byte[millis * 16];
		for (int i = 0; i < pcm.length / 2; i++) {
			short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000));
			// Low byte first, which is little-endian as Android's 16-bit PCM is.
			pcm[2 * i] = (byte) s;
			pcm[2 * i + 1] = (byte) (s >> 8);
		}
		return pcm;
	}
}
