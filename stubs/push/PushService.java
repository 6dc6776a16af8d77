package push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stands in for the push messaging service, which can't be had here: it hands this install one
 * device token, made on first use and kept.
 */
public class PushService {

	public static String getToken(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("push", Context.MODE_PRIVATE);
		if (!prefs.contains("token")) {
			prefs.edit().putString("token", UUID.randomUUID().toString()).commit();
		}
		return prefs.getString("token", null);
	}
}
