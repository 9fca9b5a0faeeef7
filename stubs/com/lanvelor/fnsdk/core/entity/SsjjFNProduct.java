package com.lanvelor.fnsdk.core.entity;

/**
 * Stand-in for the platform SDK's product of a purchase.
 */
public class SsjjFNProduct {
	public String uid, productName, productDesc, price, productCount, productId, coinName;
	public String serverId, roleName, roleId, level, callbackInfo;
	public int rate;
}
