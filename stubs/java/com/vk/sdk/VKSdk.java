// Stand-in for the VK Android SDK: VKSdk login and logout, no network.
//
// Result contract:
//  - login(activity) calls activity.startActivityForResult(Intent(activity, signin.SignInActivity),
//    VK_SDK_REQUEST_CODE) where VK_SDK_REQUEST_CODE = 7002 (signin.SignInActivity must be in the app's
//    manifest).
//  - onActivityResult(requestCode, resultCode, data, callback) answers false and does nothing for
//    other request codes; for VK_SDK_REQUEST_CODE it answers true and:
//      RESULT_OK with the String extra EXTRA_ACCESS_TOKEN = "com.vk.sdk.access_token"
//        -> callback.onResult(VKAccessToken) whose accessToken is that extra
//        (RESULT_OK without the extra -> onError);
//      RESULT_CANCELED -> nothing (VKCallback has no cancel);
//      any other result code -> callback.onError(VKError) with httpError null and a fixed
//        errorMessage.
//  - logout() always succeeds.
package com.vk.sdk;

import signin.SignInActivity;

import android.app.Activity;
import android.content.Intent;

import com.vk.sdk.api.VKError;

public final class VKSdk {
    public static final int VK_SDK_REQUEST_CODE = 7002;
    public static final String EXTRA_ACCESS_TOKEN = "com.vk.sdk.access_token";

    private VKSdk() {
    }

    public static void login(Activity activity) {
        activity.startActivityForResult(SignInActivity.intent(activity, "VK", EXTRA_ACCESS_TOKEN), VK_SDK_REQUEST_CODE);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKCallback<VKAccessToken> callback) {
        if (requestCode != VK_SDK_REQUEST_CODE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
            if (token == null) {
                callback.onError(new VKError(null, "VK login returned no access token"));
            } else {
                callback.onResult(new VKAccessToken(token));
            }
        } else if (resultCode != Activity.RESULT_CANCELED) {
            callback.onError(new VKError(null, "VK login failed (result code " + resultCode + ")"));
        }
        return true;
    }

    public static void logout() {
    }
}
