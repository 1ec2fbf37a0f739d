// Stand-in for the YouTube Android player API (a device service, not served here): why a player
// could not start.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SERVICE_MISSING,
    SERVICE_VERSION_UPDATE_REQUIRED
}
