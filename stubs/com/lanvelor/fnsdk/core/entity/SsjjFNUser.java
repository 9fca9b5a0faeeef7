package com.lanvelor.fnsdk.core.entity;

/**
 * Stand-in for the platform SDK's signed-in user.
 */
public class SsjjFNUser {
	public String uid, name, ext;
}
