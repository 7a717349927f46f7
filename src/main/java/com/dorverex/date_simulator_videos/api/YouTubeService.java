/*
 * Declares one Retrofit GET on youtube/v3/playlistItems/, with each argument sent as a query
 * parameter; Retrofit omits null values, such as a first page's pageToken.
 */
package com.dorverex.date_simulator_videos.api;

import com.dorverex.date_simulator_videos.api.models.YouTubeModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

interface YouTubeService {
    @GET("youtube/v3/playlistItems/")
    Call<YouTubeModel> getVideos(
            @Query("part") String part,
            @Query("maxResults") int maxResults,
            @Query("playlistId") String playlistId,
            @Query("key") String apiKey,
            @Query("pageToken") String nextPageToken
    );
}
