/*
 * Plain holder for a bookmark's content id and content type, the two columns BookmarkController
 * writes. Both stay null until set.
 */
package com.torrolia.regicomcs_2993.contents;

public class Bookmark {

    private String contentId;
    private String contentType;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
