package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK's web link to share: a URL with a thumbnail, a title and a description.
 * Nothing is sent anywhere (see ShareAction).
 */
public class UMWeb {
    private final String url;
    private UMImage thumb;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
