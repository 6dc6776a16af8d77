/*
 * Chooses where the splash screen goes next from whether a bearer token is stored. With a token,
 * it restores the token and user email into shared state and starts a UserRefreshTask. Without
 * one, it clears both and opens the main or login screen.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.SplashActivity;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.helper.UdemyAPIConstants;

public class SplashLoginCheck implements Runnable{
	final SplashActivity activity;
	public SplashLoginCheck(SplashActivity activity){
		this.activity=activity;
	}

	@Override
	public void run() {
		// Once the activity is no longer visible, nothing is restored and no screen opens.
		if (!activity.isVisible()) {
			return;
		}
		SharedPreferences settings = UdemyApplication.getInstance()
				.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		if (settings.contains("com.veltaren.android.sa.htmlTrainingForBegin.user.bearer_token")) {
			UdemyAPIConstants.bearerToken = settings.getString(
					"com.veltaren.android.sa.htmlTrainingForBegin.user.bearer_token", null);
			activity.application.mLoggedUserEmail = settings.getString(
					"com.veltaren.android.sa.htmlTrainingForBegin.user.logged_in_user_email", null);
			new UserRefreshTask(this, activity).execute();

		} else {
			UdemyAPIConstants.bearerToken = null;
			activity.application.mLoggedUserEmail = null;
			
			// The main screen opens without a login only for a deep link that does not need a
			// logged-in user, outside the Ufb app.
			if (activity.openedFromDeepLink &&
				!settings.getBoolean("deeplink_needs_logged_in_user", false) &&
				!activity.application.isUfbApp()) {
				SplashActivity.openMainScreen(activity);
			} else {
				SplashActivity.openLoginScreen(activity);
			}
		}
	}
}
