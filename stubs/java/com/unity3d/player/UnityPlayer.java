package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's UnityPlayer: holds the game's current activity and, instead of
 * passing a message to a scene object, prints it and keeps it for a run to read.
 */
public class UnityPlayer {
	public static Activity currentActivity;
	/** "object.method(text)", in the order sent */
	public static final List<String> messages = new ArrayList<String>();

	/**
	 * Records at once on the caller's thread; the real call queues the message for the engine.
	 */
	public static void UnitySendMessage(String object, String method, String text) {
		String message = object + "." + method + "(" + text + ")";
		System.out.println("UnitySendMessage " + message);
		messages.add(message);
	}
}
