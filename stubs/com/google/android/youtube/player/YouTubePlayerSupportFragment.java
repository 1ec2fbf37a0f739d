// Stand-in for the YouTube Android player API (a device service, not served here): a fragment
// with a plain view that answers initialize() from what the device has: the YouTube app missing,
// too old, or a player.
package com.google.android.youtube.player;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    public static final String YOUTUBE_PACKAGE = "com.google.android.youtube";
    public static final int REQUIRED_VERSION_CODE = 1000;

    private YouTubePlayer.OnInitializedListener listener;
    private TextView view;

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        this.listener = listener;
        if (view != null) {
            answer();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new TextView(getActivity());
        if (listener != null) {
            answer();
        }
        return view;
    }

    private void answer() {
        try {
            PackageInfo app = getActivity().getPackageManager().getPackageInfo(YOUTUBE_PACKAGE, 0);
            if (app.versionCode < REQUIRED_VERSION_CODE) {
                listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_VERSION_UPDATE_REQUIRED);
            } else {
                listener.onInitializationSuccess(this, new YouTubePlayer(view), false);
            }
        } catch (PackageManager.NameNotFoundException e) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING);
        }
    }
}
