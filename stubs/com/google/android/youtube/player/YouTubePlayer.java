// Stand-in for the YouTube Android player API (a device service, not served here): a player that
// plays nothing and shows the id of the video it was given.
package com.google.android.youtube.player;

import android.widget.TextView;

public class YouTubePlayer {

    public interface Provider {
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    private final TextView view;

    YouTubePlayer(TextView view) {
        this.view = view;
    }

    public void loadVideo(String videoId) {
        view.setText(videoId);
    }
}
