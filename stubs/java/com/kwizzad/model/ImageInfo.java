// Stand-in for the Kwizzad SDK: an ad image; getUrl(width, height) gives its URL. The stand-in's
// ad image is the app's own launcher icon, as an android.resource:// URL.
package com.kwizzad.model;

public final class ImageInfo {
    private final String url;

    public ImageInfo(String url) {
        this.url = url;
    }

    public String getUrl(int width, int height) {
        return url;
    }
}
