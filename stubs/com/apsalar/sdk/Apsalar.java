package com.apsalar.sdk;

import android.util.Log;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the Apsalar analytics SDK, which can't be had here: it logs each event and keeps
 * the latest one of each name.
 */
public class Apsalar {
	public static final Map<String, JSONObject> events = new ConcurrentHashMap<>();

	public static void event(String name, JSONObject params) {
		Log.i("Apsalar", name + " " + params);
		events.put(name, params);
	}
}
