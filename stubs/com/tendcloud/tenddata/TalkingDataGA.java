// Stand-in for the TalkingData game analytics SDK: the service can't be reached, so each call is logged (tag "TalkingData").
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class TalkingDataGA {

	static final String TAG = "TalkingData";

	public static void init(Context context, String appId, String channelId) {
		Log.i(TAG, "init appId=" + appId + " channelId=" + channelId);
	}

	public static void onEvent(String eventId, Map<String, String> params) {
		Log.i(TAG, "onEvent " + eventId + " " + params);
	}

	/** A random id made on the first call and kept in the app's SharedPreferences. */
	public static String getDeviceId(Context context) {
		SharedPreferences sp = context.getSharedPreferences("TalkingData", Context.MODE_PRIVATE);
		String deviceId = sp.getString("deviceId", null);
		if (deviceId == null) {
			deviceId = UUID.randomUUID().toString();
			sp.edit().putString("deviceId", deviceId).commit();
		}
		return deviceId;
	}
}
