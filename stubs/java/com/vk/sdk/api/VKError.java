// Stand-in for the VK Android SDK: the error VKSdk.onActivityResult reports through
// VKCallback.onError. httpError is set for transport failures (never, in this stand-in);
// errorMessage describes the failure.
package com.vk.sdk.api;

public class VKError {
    public Exception httpError;
    public String errorMessage;

    public VKError(Exception httpError, String errorMessage) {
        this.httpError = httpError;
        this.errorMessage = errorMessage;
    }
}
