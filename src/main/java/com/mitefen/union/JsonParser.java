/*
 * Joins, in order, the first candidate word of each segment of one dictation result.
 */
package com.mitefen.union;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the speech service's dictation results.
 */
public class JsonParser {

	/** The words of one result, {"ws":[{"cw":[{"w":"..."}, ...]}, ...]}: the first candidate of each, in order; "" where the JSON can't be read. */
	public static String parseIatResult(String json) {
		StringBuilder text = new StringBuilder();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				// getJSONObject(0) throws on an empty cw array, so one segment with no candidates
				// turns the whole result into "" rather than being skipped.
				text.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
			}
		} catch (JSONException e) {
			return "";
		}
		return text.toString();
	}
}
