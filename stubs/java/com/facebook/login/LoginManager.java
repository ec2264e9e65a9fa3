// Stand-in for the Facebook Login SDK: LoginManager, no network.
//
// Result contract:
//  - logInWithReadPermissions(activity, permissions) calls
//    activity.startActivityForResult(Intent(activity, SignInActivity), REQUEST_CODE)
//    where REQUEST_CODE = 7001 (SignInActivity must be in the app's manifest).
//  - The host forwards the result to CallbackManager.onActivityResult, which hands results with
//    REQUEST_CODE to the callback given to registerCallback (other request codes are ignored):
//      RESULT_OK with the String extra EXTRA_ACCESS_TOKEN = "com.facebook.login.access_token"
//        -> onSuccess(LoginResult) whose accessToken.token is that extra;
//        (RESULT_OK without the extra -> onError);
//      RESULT_CANCELED -> onCancel();
//      any other result code -> onError(FacebookException).
//  - logOut() always succeeds.
package com.facebook.login;

import signin.SignInActivity;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    public static final int REQUEST_CODE = 7001;
    public static final String EXTRA_ACCESS_TOKEN = "com.facebook.login.access_token";

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManager.Impl)) {
            throw new FacebookException("Unexpected CallbackManager implementation");
        }
        ((CallbackManager.Impl) callbackManager).registerHandler(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                handleResult(resultCode, data, callback);
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(SignInActivity.intent(activity, "Facebook", EXTRA_ACCESS_TOKEN), REQUEST_CODE);
    }

    public void logOut() {
    }

    private void handleResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (callback == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
            if (token == null) {
                callback.onError(new FacebookException("Facebook login returned no access token"));
                return;
            }
            callback.onSuccess(new LoginResult(new AccessToken(token)));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else {
            callback.onError(new FacebookException("Facebook login failed (result code " + resultCode + ")"));
        }
    }
}
