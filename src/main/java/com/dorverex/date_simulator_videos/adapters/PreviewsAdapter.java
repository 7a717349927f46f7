/*
 * Feeds a RecyclerView a list of videos, with a preview card after every three videos. Item count
 * and view type come from position arithmetic alone: every fourth position is a preview, and
 * onBindViewHolder maps each position back to an index in the video or preview list. Tapping a
 * video cover opens VideoActivity. A preview's like icon toggles the model's flag, and its button
 * opens WebActivity. addNewItems appends more videos to the shared list and rebinds everything.
 */
package com.dorverex.date_simulator_videos.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dorverex.date_simulator_videos.R;
import com.dorverex.date_simulator_videos.activities.VideoActivity;
import com.dorverex.date_simulator_videos.activities.WebActivity;
import com.dorverex.date_simulator_videos.api.models.PreviewModel;
import com.dorverex.date_simulator_videos.api.models.YouTubeModel;

import java.util.Calendar;
import java.util.List;

public class PreviewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_TYPE_VIDEO = 0;
    private static final int ITEM_TYPE_IMAGE = 1;

    /**
     * Previews are reused in a cycle, so this list may be shorter than the number of preview
     * slots, but it must not be empty when one is bound, because its size is used as a divisor.
     */
    private final List<PreviewModel> mPreviews;
    /**
     * Held by reference, not copied: addNewItems appends to this same list, so it must be mutable,
     * and the caller's list grows too.
     */
    private final List<YouTubeModel.VideoItem> mVideos;

    public PreviewsAdapter(List<PreviewModel> previewModels, List<YouTubeModel.VideoItem> videoItems) {
        mPreviews = previewModels;
        mVideos = videoItems;
    }

    /**
     * Loads a bundled drawable at most 600x600, with no disk or memory caching. Loading into the
     * view cancels its earlier request; with no placeholder the view is empty until this one is ready.
     */
    private void loadImage(final Context context, ImageView imageView, int imageResource) {
        Glide.with(context)
                .load(imageResource)
                .apply(new RequestOptions()
                        .override(600, 600)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true))
                .into(imageView);
    }

    /**
     * Loads a thumbnail URL at most 600x600 and keeps the decoded result on disk but not in
     * memory, showing the toolbar background drawable while it loads.
     */
    private void loadVideoCover(final Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .override(600, 600)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.toolbar_background))
                .into(imageView);
    }

    /**
     * Picks the pressed or unpressed like drawable from isLiked; it runs at bind time and after
     * each tap, so the icon follows the model.
     */
    private void updateLikeState(Context context, ImageView previewLikeImageView, boolean isLiked) {
        previewLikeImageView.setImageDrawable(ContextCompat.getDrawable(context, isLiked ? R.drawable.like_pressed : R.drawable.like_not_pressed));
    }

    /**
     * notifyDataSetChanged rebinds every row because added videos can also add preview slots, e.g.
     * going from 5 to 8 videos moves the count from 6 to 10.
     */
    public void addNewItems(List<YouTubeModel.VideoItem> videoItems) {
        mVideos.addAll(videoItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Integer division counts only full groups of three: 6 videos give 6 + 2 = 8 positions
        // with previews at 3 and 7, while 5 videos give 5 + 1 = 6.
        int videosCount = mVideos.size();
        int previewsCount = mVideos.size() / 3;
        return videosCount + previewsCount;
    }

    // Every fourth position holds a preview, the rest are videos
    @Override
    public int getItemViewType(int position) {
        if ((position + 1) % 4 != 0)
            return ITEM_TYPE_VIDEO;
        return ITEM_TYPE_IMAGE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PreviewHolder) {
            PreviewHolder previewHolder = (PreviewHolder) holder;
            Context context = previewHolder.itemView.getContext();
            // Position 3 maps to preview 0 and 7 to 1; past the last preview they start again.
            PreviewModel previewModel = mPreviews.get(((position + 1) / 4 - 1) % mPreviews.size());
            // The listener flips isLiked on the shared model object, so the choice survives
            // scrolling and rebinding; it is replaced on every bind, so it always refers to the
            // current position's model.
            previewHolder.previewLikeImageView.setOnClickListener(view -> {
                previewModel.isLiked = !previewModel.isLiked;
                updateLikeState(context, previewHolder.previewLikeImageView, previewModel.isLiked);
            });
            updateLikeState(context, previewHolder.previewLikeImageView, previewModel.isLiked);
            previewHolder.previewSendButton.setOnClickListener(view -> WebActivity.startActivity(context, context.getString(R.string.ads_url)));
            previewHolder.previewSendButton.setText(context.getString(R.string.send_message) + '\n' + previewModel.nickname);
            // The last four characters of the age field are the birth year
            int year = Integer.parseInt(previewModel.age.substring(previewModel.age.length() - 4, previewModel.age.length()));
            // The shown age is the current calendar year minus that year, so month and day are
            // ignored; a field shorter than four characters, or with non-digits there, makes the
            // parse above throw.
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            previewHolder.previewDescriptionTextView.setText(previewModel.name + ", " + (currentYear - year));
            previewHolder.previewDescriptionTextView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf"));
            loadImage(context, previewHolder.previewImageView, previewModel.imageDrawable);
        } else {
            // Subtracts the previews before this position: position 6 has one preview (3) before
            // it, so 6 - 6 / 4 gives video 5; position 8 has two, giving video 6.
            YouTubeModel.VideoItem videoItem = mVideos.get(position - position / 4);
            VideoHolder videoHolder = (VideoHolder) holder;
            Context context = videoHolder.itemView.getContext();
            videoHolder.videoTitleTextView.setText(videoItem.getSnippet().getTitle());
            videoHolder.videoTitleTextView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf"));

            // Only the video id is passed, under the key "videoId", which VideoActivity must read
            // back by the same key.
            videoHolder.videoCoverImageView.setOnClickListener(view -> {
                Intent intent = new Intent(context, VideoActivity.class);
                intent.putExtra("videoId", videoItem.getSnippet().getResourceId().getVideoId());
                context.startActivity(intent);
            });

            loadVideoCover(context, videoHolder.videoCoverImageView, videoItem.getSnippet().getThumbnails().getHigh().getUrl());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only ITEM_TYPE_IMAGE gets the preview layout; every other type becomes a VideoHolder,
        // which onBindViewHolder relies on when it casts in its else branch.
        int layoutId = viewType == ITEM_TYPE_IMAGE ? R.layout.preview_recycler_view_item : R.layout.video_recycler_view_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        return viewType == ITEM_TYPE_IMAGE ? new PreviewHolder(view) : new VideoHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Empties Glide's whole in-memory cache each time any row is recycled, not just this
        // holder's images.
        Glide.get(holder.itemView.getContext()).clearMemory();
        super.onViewRecycled(holder);
    }

    /**
     * ButterKnife.bind assigns the annotated fields through
     * PreviewsAdapter$VideoHolder_ViewBinding, which is why they are not private.
     */
    static class VideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.video_cover_image_view)
        ImageView videoCoverImageView;
        @BindView(R.id.video_title_text_view)
        TextView videoTitleTextView;

        VideoHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class PreviewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.preview_like_image_view)
        ImageView previewLikeImageView;
        @BindView(R.id.preview_image_view)
        ImageView previewImageView;
        @BindView(R.id.preview_description_text_view)
        TextView previewDescriptionTextView;
        @BindView(R.id.preview_send_message_button)
        Button previewSendButton;

        PreviewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
