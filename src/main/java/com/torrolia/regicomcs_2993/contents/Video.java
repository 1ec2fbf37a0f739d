/*
 * Holds one video id string from a News item's "videos" array.
 */
package com.torrolia.regicomcs_2993.contents;

public class Video {

    private String videoId;

    public Video(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }
}
