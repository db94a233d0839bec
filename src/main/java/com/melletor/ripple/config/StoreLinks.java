/*
 * Holds process-wide static state: four Boolean flags that start false, two int markers that start
 * at -1, and store link strings, all public and mutable, so any class can read or overwrite them
 * and values last only while the process runs.
 */
package com.melletor.ripple.config;

/**
 * Enlaces a la tienda de aplicaciones
 */
public class StoreLinks {

	public static Boolean sessionFlag = false;
	public static Boolean dailyAdShown = false;
	public static Boolean interstitialConfirmed = false;
	public static Boolean startAppAdReceived = false;

	public static int lastAdDay = -1;
	public static int entryMinute = -1;

	public static String storeUrlPrefix = "https://play.google.com/store/apps/details?id=com.example.";

	/**
	 * All four developer link fields hold the same string.
	 */
	public static String developerUrl = "https://play.google.com/store/apps/developer?id=Example%20Studio&c=apps";
	public static String developerUrlMirror = "https://play.google.com/store/apps/developer?id=Example%20Studio&c=apps";
	public static String developerUrlBackup = "https://play.google.com/store/apps/developer?id=Example%20Studio&c=apps";
	public static String developerUrlFallback = "https://play.google.com/store/apps/developer?id=Example%20Studio&c=apps";

}
