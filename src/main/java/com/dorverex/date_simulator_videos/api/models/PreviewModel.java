/*
 * Holds one profile for display: its name, nickname and age as plain text, a drawable resource id
 * for its picture, and a liked flag.
 */
package com.dorverex.date_simulator_videos.api.models;

public class PreviewModel {

    public String name;

    public String nickname;

    public String age;

    /**
     * A drawable resource id, or 0 when no matching drawable was found.
     */
    public int imageDrawable;

    public boolean isLiked;

    public PreviewModel() {
    }

    public PreviewModel(String name, String nickname, String age, int imageDrawable) {
        this.name = name;
        this.nickname = nickname;
        this.age = age;
        this.imageDrawable = imageDrawable;
    }
}
