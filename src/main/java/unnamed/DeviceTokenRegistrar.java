/*
 * Registers a device token: builds device parameters tagged with the logged-in user's id, adds the
 * token, saves it to the "UserInfo" preferences and posts the parameters under the given event
 * name. Any throwable is logged and swallowed.
 */
package unnamed;

import android.content.Context;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.helper.AnalyticsHelper;
import com.veltaren.android.helper.L;

import org.json.JSONObject;

public class DeviceTokenRegistrar implements Runnable{
	final UdemyApplication application;
	final String deviceToken;
	final String eventName;
	
	public DeviceTokenRegistrar(UdemyApplication application, String deviceToken, String eventName){
		this.application=application;
		this.deviceToken=deviceToken;
		this.eventName=eventName;
	}

	@Override
	public void run() {
		try {
			// The id argument is null when no user is logged in or the user has no id.
			JSONObject params = AnalyticsHelper.getDeviceParameters(UdemyApplication.getLoggedInUser(application) == null
					|| UdemyApplication.getLoggedInUser(application).getId() == null ? null : UdemyApplication.getLoggedInUser(
					application).getId().toString());
			params.put("deviceToken", deviceToken);
			// commit() stores the token synchronously before the post, so it stays saved even if
			// posting fails.
			application.getSharedPreferences("UserInfo",
					Context.MODE_PRIVATE).edit().putString(
					"com.veltaren.android.sa.htmlTrainingForBegin.device_token", deviceToken).commit();
			UdemyApplication.postDeviceParameters(application, eventName, params);
		} catch (Throwable t) {
			L.e(t);
		}
	}
}
