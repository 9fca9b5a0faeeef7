/*
 * Exercises dictation, recording conversion and playback through the activity.
 * SpeechRecognizer.speak feeds the recognizer words and PCM as if spoken. Output goes to the
 * record folder under the external storage that Device mounts, and msc_name_amr.amr is the fixed
 * output name.
 */
package com.mitefen.union;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Environment;

import com.iflytek.cloud.SpeechRecognizer;
import com.mitefen.union.activity.UnityMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SpeechTest {

	private final UnityMainActivity activity = Device.start();
	private final String folder = Environment.getExternalStorageDirectory() + "/mitefen_msc_data/";

	@Test
	public void dictationEndsInTheWordsAndAnAmrRecording() throws Exception {
		byte[] pcm = Device.tone(100);
		activity.OnBeginRecord();
		SpeechRecognizer.speak("今天 好", pcm);
		activity.OnStopListening();
		// The result is the second message. It carries the words with their space removed, then
		// the folder and the file name, separated by "|".
		assertEquals("OnSpeechResult 今天好|" + folder + "|msc_name_amr.amr", Device.unity().get(1));
		byte[] amr = Files.readAllBytes(new File(folder, "msc_name_amr.amr").toPath());
		assertEquals("#!AMR\n", new String(amr, 0, 6, "US-ASCII"));
		// The file is the six-byte AMR header followed by the PCM bytes unchanged, so 100 ms of
		// tone gives 6 + 1600 bytes.
		assertArrayEquals(pcm, Arrays.copyOfRange(amr, 6, amr.length));
	}

	@Test
	public void silenceIsAnErrorAndCancelSendsNothing() {
		activity.OnBeginRecord();
		// Stopping with nothing spoken sends the one error. The cancelled second session sends
		// nothing, even after the later stop.
		activity.OnStopListening();
		activity.OnBeginRecord();
		SpeechRecognizer.speak("好", Device.tone(100));
		activity.OnCancelListening();
		activity.OnStopListening();
		assertEquals("[OnSpeechError 你好像没有说话哦!]", Device.unity().toString());
	}

	@Test
	public void playbackReportsStartAndEnd() throws Exception {
		File pcm = new File(folder, "voice.pcm");
		Files.write(pcm.toPath(), Device.tone(100));
		activity.playMusic(pcm + "|0.5");
		// 3000 ms outlasts the 2000 ms length Device gives every file, so completion sends the
		// first 0.
		Device.pass(3000);
		activity.playMusicDir(folder + "msc_name_amr.amr|0.5");
		// Stopping in the middle of play also sends 0, which makes four statuses for two plays.
		activity.OnStopMusic();
		assertEquals("[MediaplayerStatus 1, MediaplayerStatus 0, MediaplayerStatus 1, MediaplayerStatus 0]",
				Device.unity().toString());
	}

	@Test
	public void aFailedConversionIsAnError() {
		// A directory where the output file should be makes writing the recording fail.
		new File(folder, "msc_name_amr.amr").mkdirs();
		activity.OnBeginRecord();
		SpeechRecognizer.speak("好", Device.tone(100));
		activity.OnStopListening();
		assertTrue(Device.unity().get(1).startsWith("OnSpeechError "));
	}

	@Test
	public void destroyReleasesThePlayer() {
		ActivityController<UnityMainActivity> controller = Robolectric.buildActivity(UnityMainActivity.class).setup();
		// The private player is read before destroy, so its state can be checked afterwards.
		MediaPlayer player = ReflectionHelpers.getField(controller.get(), "mMediaPlayer");
		controller.destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void copyFileWritesTheAmrName() throws Exception {
		Files.write(new File(folder, "in.amr").toPath(), "#!AMR\nxyz".getBytes("US-ASCII"));
		activity.CopyFile(folder, "in.amr");
		assertEquals("#!AMR\nxyz", new String(Files.readAllBytes(new File(folder, "msc_name_amr.amr").toPath()), "US-ASCII"));
	}

	@Test
	public void iatResultJoinsTheFirstCandidates() {
		// Only the first candidate of each segment counts, so the second candidate, 金天, is
		// dropped.
		assertEquals("今天好", JsonParser.parseIatResult(
				"{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":\"今天\"},{\"w\":\"金天\"}]},{\"cw\":[{\"w\":\"好\"}]}]}"));
		assertEquals("", JsonParser.parseIatResult("{\"sn\":2,\"ws\":[]}"));
		assertEquals("", JsonParser.parseIatResult("not json"));
		// A segment with an empty cw array fails the whole result.
		assertEquals("", JsonParser.parseIatResult("{\"ws\":[{\"cw\":[]}]}"));
	}
}
