/*
 * Runs from the splash screen: the fetch happens on a background thread and the result is handled
 * on the main thread. That handler either sends the user to sign in or stores the user and moves
 * on.
 */
package unnamed;

import android.os.AsyncTask;

import com.veltaren.android.SplashActivity;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.dao.model.User;
import com.veltaren.android.helper.AnalyticsHelper;
import com.veltaren.android.helper.L;
import com.veltaren.android.job.GetFraudUserJob;
import com.veltaren.android.job.JobExecuter;

/**
 * Refreshes the signed-in user with the restored token. A refused token (or any failure) opens
 * the login screen.
 */
public class UserRefreshTask extends AsyncTask<Void, Void, User> {
	final SplashLoginCheck check;
	final SplashActivity activity;

	public UserRefreshTask(SplashLoginCheck check, SplashActivity activity) {
		this.check = check;
		this.activity = activity;
	}

	@Override
	protected User doInBackground(Void... params) {
		try {
			// The request carries whatever headers the interceptor holds at this moment; any
			// failure is logged and returned as null.
			return UdemyApplication.getObjectGraph().get(UdemyAPI.UdemyAPIClient.class).getMe();
		} catch (Throwable t) {
			L.e(t);
			return null;
		}
	}

	@Override
	protected void onPostExecute(User user) {
		if (user == null) {
			SplashActivity.openLoginScreen(activity);
			return;
		}
		// The user is stored before the main screen starts, so getLoggedInUser returns it there;
		// the fraud check is queued with the user's id.
		activity.application.mLoggedInUser = user;
		AnalyticsHelper.identifyUser(activity.application.mLoggedUserEmail, user);
		UdemyApplication.getObjectGraph().get(JobExecuter.class).addJob(new GetFraudUserJob(user.getId()));
		SplashActivity.openMainScreen(activity);
	}
}
