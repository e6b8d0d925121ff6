package com.ralvodor.yoga.paralax_class;

/**
 * Holds the image resource of a header item.
 */

public class Data {

    /**
     * Final, so each item keeps the resource it was created with.
     */
    private final int mImageResource;

    public Data(int imageResource) {
        mImageResource = imageResource;
    }


    public int getImageResource() {
        return mImageResource;
    }
}
