package com.brarofen.eyepetizer.bean;

/**
 * The size an image is decoded at, e.g. the 150 x 210 filter thumbnails.
 */
public class ImageSize {
    private final int width;
    private final int height;
    /**
     * How many image pixels one decoded pixel stands for; 1 keeps the given size.
     */
    private final int scale;

    public ImageSize(int width, int height, int scale) {
        this.width = width;
        this.height = height;
        this.scale = scale;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
