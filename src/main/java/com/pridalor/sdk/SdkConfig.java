/*
 * Process-wide SDK settings held in public static fields that any class reads or writes directly.
 * There is no instance and no synchronization, and unassigned fields start as null, false or the
 * shown defaults.
 */
package com.pridalor.sdk;

import android.content.Context;

import com.pridalor.sdk.e.AdEnvironment;

public class SdkConfig {
    public static Context appContext = null;
    public static String appKey = null;
    /**
     * Testing makes buildStatsJson return null; Production turns on click tracking in
     * RedirectResolver.
     */
    public static AdEnvironment environment = null;
    public static String userId = null;
    public static String sessionId = null;
    public static String bundleId = null;
    public static String privacyPolicyUrl;
    public static boolean showPreRewardDialog;
    public static String watchPrompt = "Watch for ";
    public static String earnedPrefix = "You have earned ";
    public static String coinsLabel = "Coins";
    public static int rewardAmount = 1;
    public static long cacheDuration = 864000000L; // 10days in ms
    public static String sdkVersion = "39";
    public static boolean showPostRewardMessage;
    public static String adUnitId;
    public static boolean skippableVideo = false;
    public static String serverUrl = "http://localhost:8790/";
}
