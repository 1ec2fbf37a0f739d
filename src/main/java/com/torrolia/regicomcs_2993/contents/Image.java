/*
 * Holds one URL string from a News item's "images" array.
 */
package com.torrolia.regicomcs_2993.contents;

public class Image {

    private String mobileUrl;

    public Image(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }
}
