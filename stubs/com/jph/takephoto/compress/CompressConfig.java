package com.jph.takephoto.compress;

/**
 * Stand-in for TakePhoto's compression settings: the longest side in pixels and the largest file size in
 * bytes of a compressed picture. Unset values keep the defaults chosen here (1200 px, 100 KB).
 */
public class CompressConfig {
    private int maxPixel = 1200;
    private int maxSize = 100 * 1024;

    private CompressConfig() {
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
