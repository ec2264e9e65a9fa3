// Stand-in for the VK Android SDK: the access token that VKSdk.onActivityResult hands to
// VKCallback.onResult (see VKSdk for the result contract).
package com.vk.sdk;

public class VKAccessToken {
    public final String accessToken;

    public VKAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
