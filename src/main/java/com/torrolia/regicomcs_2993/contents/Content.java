package com.torrolia.regicomcs_2993.contents;

/**
 * Base of the items shipped in the app's data, identified by their content id.
 */
public class Content {

    private int contentId;

    public Content(int contentId) {
        this.contentId = contentId;
    }

    public int getContentId() {
        return contentId;
    }
}
