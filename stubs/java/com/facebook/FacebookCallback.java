// Stand-in for the Facebook Login SDK: the callback that LoginManager.registerCallback takes.
// See com.facebook.login.LoginManager for the result contract.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
