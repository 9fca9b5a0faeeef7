package com.iflytek.cloud;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Stand-in for the cloud speech SDK's recognizer. There is no microphone and no speech cloud
 * here: what the player says is what the host or a test hands to {@link #speak}.
 */
public class SpeechRecognizer {

	/** The code of "no speech heard". */
	public static final int ERROR_NO_SPEECH = 10118;

	private static String words;
	private static byte[] recording;

	private final HashMap<String, String> params = new HashMap<String, String>();
	private RecognizerListener listener;

	/** What the player says next: words apart by spaces, and their PCM recording. */
	public static void speak(String said, byte[] pcm) {
		words = said;
		recording = pcm;
	}

	public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
		SpeechRecognizer recognizer = new SpeechRecognizer();
		initListener.onInit(0);
		return recognizer;
	}

	public boolean setParameter(String key, String value) {
		if ("params".equals(key) && value == null) {
			params.clear();
		} else {
			params.put(key, value);
		}
		return true;
	}

	/**
	 * Only keeps the listener and reports the start of speech; no microphone is opened, unlike the
	 * real SDK, which begins recording here.
	 */
	public int startListening(RecognizerListener l) {
		listener = l;
		l.onBeginOfSpeech();
		return 0;
	}

	/** Ends the speech: saves the recording to "asr_audio_path" and hands on the words as the service would. */
	public void stopListening() {
		// Every callback below fires on the caller's thread before this method returns, unlike the
		// real SDK, which delivers results later from its cloud service.
		RecognizerListener l = listener;
		String said = words;
		byte[] pcm = recording;
		cancel();
		if (l == null) {
			return;
		}
		if (said == null || said.trim().isEmpty()) {
			l.onError(new SpeechError(ERROR_NO_SPEECH, "您好像没有说话哦"));
			return;
		}
		String result;
		try (FileOutputStream out = new FileOutputStream(params.get("asr_audio_path"))) {
			out.write(pcm);
			JSONArray ws = new JSONArray();
			for (String w : said.trim().split("\\s+")) {
				ws.put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", w))));
			}
			result = new JSONObject().put("sn", 1).put("ls", true).put("ws", ws).toString();
		} catch (IOException | JSONException e) {
			l.onError(new SpeechError(20999, e.toString()));
			return;
		}
		l.onEndOfSpeech();
		l.onResult(new RecognizerResult(result), true);
	}

	/** Releases the recognizer; here that drops what was said, as cancel does. */
	public boolean destroy() {
		cancel();
		return true;
	}

	/** Drops what was said, with no callback. */
	public void cancel() {
		listener = null;
		words = null;
		recording = null;
	}
}
