package com.jph.takephoto.model;

import java.util.List;

/**
 * Stand-in for TakePhoto's result: the pictures of one pick, in order.
 */
public class TResult {
    private final List<TImage> images;

    public TResult(List<TImage> images) {
        this.images = images;
    }

    /** The first picture, null when there is none (a failed pick). */
    public TImage getImage() {
        return images.isEmpty() ? null : images.get(0);
    }

    public List<TImage> getImages() {
        return images;
    }
}
