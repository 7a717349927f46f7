package com.dorverex.date_simulator_videos.api;

import com.dorverex.date_simulator_videos.api.models.YouTubeModel;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class YouTubeAPIQuery {
    private static YouTubeAPIQuery ourInstance;
    private Retrofit retrofit;
    private YouTubeService service;

    private YouTubeAPIQuery() {
        // The base URL must end with "/" for Retrofit, and the service path resolves against it.
        // Gson maps the JSON reply onto YouTubeModel. The setting youtube.api.url can point it at
        // another server, such as the stand-in in stubs/.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("youtube.api.url", "https://www.googleapis.com/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = retrofit.create(YouTubeService.class);
    }

    public static YouTubeAPIQuery getInstance() {
        return new YouTubeAPIQuery();
    }

    public Retrofit getRetrofitConnection() {
        return retrofit;
    }

    /**
     * Returns an unexecuted Call; the caller decides to execute or enqueue it.
     */
    public Call<YouTubeModel> getVideos(String part, int maxResults, String playlistId, String key, String nextToken) {
        return service.getVideos(part, maxResults, playlistId, key, nextToken);
    }
}
