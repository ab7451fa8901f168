package com.jph.takephoto.model;

/**
 * Stand-in for TakePhoto's picked picture: the path of the picture as picked (a copy in the app's files) and,
 * when compression was enabled, the path of the compressed copy.
 */
public class TImage {
    private final String originalPath;
    private String compressPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /** Null when the picture was not compressed. */
    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
