/*
 * Gson fills these classes by field name, following the path items[].snippet.title,
 * snippet.resourceId.videoId and snippet.thumbnails.high.url. A key missing from the reply leaves
 * its field null, and reply keys with no matching field are skipped.
 */
package com.dorverex.date_simulator_videos.api.models;

import java.util.List;

/**
 * One page of a playlistItems reply, as Gson reads it. Only the fields the feed shows are mapped.
 */
public class YouTubeModel {

    /**
     * Absent on the last page.
     */
    private String nextPageToken;

    /**
     * Null if the reply has no items key, because Gson leaves missing fields unset.
     */
    private List<VideoItem> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<VideoItem> getItems() {
        return items;
    }

    public static class VideoItem {
        private Snippet snippet;

        public Snippet getSnippet() {
            return snippet;
        }
    }

    public static class Snippet {
        private String title;
        private ResourceId resourceId;
        private Thumbnails thumbnails;

        public String getTitle() {
            return title;
        }

        public ResourceId getResourceId() {
            return resourceId;
        }

        public Thumbnails getThumbnails() {
            return thumbnails;
        }
    }

    public static class ResourceId {
        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }

    public static class Thumbnails {
        /**
         * Only the high-resolution thumbnail is mapped, and it is the only cover URL the feed can
         * show.
         */
        private Thumbnail high;

        public Thumbnail getHigh() {
            return high;
        }
    }

    public static class Thumbnail {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
