/*
 * Signs a user in from an email and password form. A tap on the sign-in button checks that both
 * fields are filled, then sends the login request on a background thread. On success, the returned
 * access token and the email are written to the shared user preferences, and control passes to
 * SplashActivity. A failure marks the password field instead.
 */
package com.veltaren.android;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;

import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.dao.model.User;
import com.veltaren.android.helper.L;

public class LoginActivity extends Activity {
    private EditText email;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        findViewById(R.id.sign_in).setOnClickListener(v -> signIn());
    }

    private void signIn() {
        final String userEmail = email.getText().toString();
        final String userPassword = password.getText().toString();
        // Only one field gets the error: when both are empty, the email field is checked first and
        // is the one flagged, and nothing is sent.
        if (userEmail.isEmpty() || userPassword.isEmpty()) {
            (userEmail.isEmpty() ? email : password).setError(getString(R.string.error_required));
            return;
        }
        new AsyncTask<Void, Void, User>() {
            @Override
            protected User doInBackground(Void... params) {
                // Any failure, network or HTTP, is logged and turned into null, so onPostExecute
                // has a single failure path.
                try {
                    return UdemyApplication.getObjectGraph().get(UdemyAPI.UdemyAPIClient.class)
                            .login(userEmail, userPassword);
                } catch (Throwable t) {
                    L.e(t);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(User user) {
                if (user == null) {
                    password.setError(getString(R.string.error_sign_in));
                    return;
                }
                UdemyApplication application = (UdemyApplication) getApplication();
                application.addToSharedPref("com.veltaren.android.sa.htmlTrainingForBegin.user.bearer_token", user.getAccessToken());
                application.addToSharedPref("com.veltaren.android.sa.htmlTrainingForBegin.user.logged_in_user_email", userEmail);
                // The login screen finishes after starting the splash, so Back does not return to
                // it.
                startActivity(new Intent(LoginActivity.this, SplashActivity.class));
                finish();
            }
        }.execute();
    }
}
