package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's UnityPlayer: the plug-ins send their events to Unity through it.
 * Each message is printed on one line and kept in {@link #messages} for the host example and tests.
 */
public class UnityPlayer {
    public static Activity currentActivity;

    public static final List<String> messages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + "(" + message + ")";
        System.out.println("Unity <- " + line);
        synchronized (messages) {
            messages.add(line);
        }
    }
}
