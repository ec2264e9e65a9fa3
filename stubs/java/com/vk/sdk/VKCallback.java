// Stand-in for the VK Android SDK: the callback given to VKSdk.onActivityResult. There is no
// cancel callback: a cancelled login calls neither method (see VKSdk).
package com.vk.sdk;

import com.vk.sdk.api.VKError;

public abstract class VKCallback<RESULT> {
    public abstract void onResult(RESULT res);

    public abstract void onError(VKError error);
}
