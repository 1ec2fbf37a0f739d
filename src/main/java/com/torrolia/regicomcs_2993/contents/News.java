/*
 * Wraps one JSON object of the "News" array. The constructor reads the id and copies the "images"
 * and "videos" arrays into lists. Every other getter reads the stored object when called.
 */
package com.torrolia.regicomcs_2993.contents;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A news item of the app's data: an event (title, start, end) or a place (its address), with its
 * images, videos and map position.
 */
public class News extends Content {

    /**
     * Kept whole for the getters. For an absent key, optString returns an empty string, optBoolean
     * false, optInt 0 and optDouble NaN.
     */
    private JSONObject data;
    private ArrayList<Image> images = new ArrayList<Image>();
    private ArrayList<Video> videos = new ArrayList<Video>();

    public News(JSONObject data) throws JSONException {
        super(data.getInt("id"));
        this.data = data;
        // getJSONArray throws when "images" or "videos" is missing, so both keys must be present,
        // even as empty arrays.
        JSONArray urls = data.getJSONArray("images");
        for (int i = 0; i < urls.length(); i++) {
            images.add(new Image(urls.getString(i)));
        }
        JSONArray ids = data.getJSONArray("videos");
        for (int i = 0; i < ids.length(); i++) {
            videos.add(new Video(ids.getString(i)));
        }
    }

    public String getTitle() {
        return data.optString("title");
    }

    public String getDescription() {
        return data.optString("description");
    }

    public String getCreated() {
        return data.optString("created");
    }

    public boolean getEvent() {
        return data.optBoolean("event");
    }

    public String getEventTitle() {
        return data.optString("eventTitle");
    }

    public String getEventStart() {
        return data.optString("eventStart");
    }

    public String getEventEnd() {
        return data.optString("eventEnd");
    }

    public String getFullAddress() {
        // Absent parts become empty strings. An item without any of the three keys yields a comma
        // followed by two spaces.
        return data.optString("address") + ", " + data.optString("zipCode") + " " + data.optString("city");
    }

    /**
     * The list itself is returned, so a caller that changes it changes this News.
     */
    public ArrayList<Image> getImages() {
        return images;
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }

    /**
     * An item without "lat" gives NaN here, and the same holds for "lng".
     */
    public double getMapLat() {
        return data.optDouble("lat");
    }

    public double getMapLng() {
        return data.optDouble("lng");
    }

    public int getMapZoom() {
        return data.optInt("zoom");
    }
}
