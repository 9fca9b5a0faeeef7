package com.iflytek.cloud;

/**
 * Stand-in for the cloud speech SDK's answer to creating a recognizer (code 0: ready).
 */
public interface InitListener {
	void onInit(int code);
}
