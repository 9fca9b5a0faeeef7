package com.iflytek.cloud;

/**
 * Stand-in for the cloud speech SDK's dictation result: the service's JSON text.
 */
public class RecognizerResult {

	private final String json;

	public RecognizerResult(String json) {
		this.json = json;
	}

	public String getResultString() {
		return json;
	}
}
