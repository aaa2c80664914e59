package app.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.selmeno.figtreeacademy.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Row for one video. Both constructors leave every field but name null, so hidden, downloading,
 * playing and today must be set before the row is bound, or bindView ends in throw null.
 */
public final class VideoItem extends AbstractItem<VideoItem.VideoViewHolder> {
    public String source;
    public Boolean hidden;
    public String label;
    public String localPath;
    public String description;
    public Boolean downloading;
    public String sizeText;
    public Boolean playing;
    public Boolean today;
    public Integer progress;
    public Integer total;
    public String name;

    public VideoItem() {
        this(null, 1);
    }

    public VideoItem(String name, int flags) {
        this.name = (flags & 1) != 0 ? null : name;
    }

    @Override
    public VideoViewHolder getViewHolder(View view) {
        Intrinsics.checkParameterIsNotNull(view, "v");
        return new VideoViewHolder(view);
    }

    @Override // java.lang.Object
    public String toString() {
        // Falls back to Object.toString() while name is null.
        String name = this.name;
        return name != null ? name : super.toString();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.video_item;
    }

    @Override
    public int getType() {
        return R.id.video_id;
    }

    public static final class VideoViewHolder extends FastAdapter.ViewHolder<VideoItem> {
        public ImageView iconView = ((ImageView) this.itemView.findViewById(R.id.vid_icon));
        public ProgressBar downloadProgress = ((ProgressBar) this.itemView.findViewById(R.id.download_progress));
        public TextView titleLabel = ((TextView) this.itemView.findViewById(R.id.vid_title));
        public TextView sizeLabel = ((TextView) this.itemView.findViewById(R.id.vid_size));
        public TextView todayLabel = ((TextView) this.itemView.findViewById(R.id.today_lesson_label));

        public VideoViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Resets only text and progress. Visibility, icon and colors are not cleared here, because
         * bindView sets them on every bind that completes.
         */
        @Override
        public void unbindView(VideoItem videoItem) {
            Intrinsics.checkParameterIsNotNull(videoItem, "item");
            TextView textView = this.titleLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView, "title");
            textView.setText(null);
            TextView textView2 = this.sizeLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView2, "size");
            textView2.setText(null);
            ProgressBar progressBar = this.downloadProgress;
            Intrinsics.checkExpressionValueIsNotNull(progressBar, "downloadProgress");
            progressBar.setProgress(0);
        }

        @Override
        public void bindView(VideoItem videoItem, List list) {
            Intrinsics.checkParameterIsNotNull(videoItem, "video");
            Intrinsics.checkParameterIsNotNull(list, "payloads");
            TextView textView = this.titleLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView, "title");
            textView.setText(videoItem.name);
            TextView textView2 = this.sizeLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView2, "size");
            textView2.setText(videoItem.sizeText);
            // The checks run as a fixed chain: hidden, downloading, playing, today. A null at any
            // step ends in throw null (a NullPointerException), after the earlier steps have
            // already changed the views.
            Boolean hidden = videoItem.hidden;
            if (hidden != null) {
                if (hidden.booleanValue()) {
                    View view = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                    // A hidden row stays in the list but takes no space.
                    view.setVisibility(View.GONE);
                } else {
                    View view2 = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(view2, "itemView");
                    view2.setVisibility(View.VISIBLE);
                }
                String localPath = videoItem.localPath;
                // A missing or empty local_path shows the download icon; any other path counts as
                // already downloaded.
                if (localPath == null || localPath.length() == 0) {
                    this.iconView.setImageResource(R.drawable.ic_baseline_cloud_download_24);
                } else {
                    this.iconView.setImageResource(R.drawable.ic_baseline_cloud_done_24);
                }
                Boolean downloading = videoItem.downloading;
                if (downloading != null) {
                    if (downloading.booleanValue()) {
                        ProgressBar progressBar = this.downloadProgress;
                        Intrinsics.checkExpressionValueIsNotNull(progressBar, "downloadProgress");
                        progressBar.setVisibility(View.VISIBLE);
                        ProgressBar progressBar2 = this.downloadProgress;
                        Intrinsics.checkExpressionValueIsNotNull(progressBar2, "downloadProgress");
                        // progress is read only while downloading is true, and it must then be
                        // non-null. When the video is not downloading, progress may stay null.
                        Integer progress = videoItem.progress;
                        if (progress != null) {
                            progressBar2.setProgress(progress.intValue());
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        ProgressBar progressBar3 = this.downloadProgress;
                        Intrinsics.checkExpressionValueIsNotNull(progressBar3, "downloadProgress");
                        progressBar3.setVisibility(View.GONE);
                    }
                    Boolean playing = videoItem.playing;
                    if (playing != null) {
                        // This runs after the local_path icon choice, so a playing video shows the
                        // play arrow instead of either cloud icon. When playing is false, the
                        // cloud icon stays.
                        if (playing.booleanValue()) {
                            this.iconView.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                        }
                        Boolean today = videoItem.today;
                        if (today != null) {
                            // Both branches set the title color, size color, icon tint and
                            // todayLabel visibility, so a recycled holder never keeps the previous
                            // row's styling.
                            if (today.booleanValue()) {
                                TextView textView3 = this.titleLabel;
                                Intrinsics.checkExpressionValueIsNotNull(textView3, "title");
                                Context context = textView3.getContext();
                                Intrinsics.checkExpressionValueIsNotNull(context, "title.context");
                                textView3.setTextColor(context.getResources().getColor(R.color.yellow));
                                TextView textView4 = this.sizeLabel;
                                TextView textView5 = this.titleLabel;
                                Intrinsics.checkExpressionValueIsNotNull(textView5, "title");
                                Context context2 = textView5.getContext();
                                Intrinsics.checkExpressionValueIsNotNull(context2, "title.context");
                                textView4.setTextColor(context2.getResources().getColor(R.color.yellow));
                                ImageView imageView = this.iconView;
                                Intrinsics.checkExpressionValueIsNotNull(imageView, "icon");
                                // MULTIPLY multiplies the icon's pixels by yellow, which tints the
                                // icon rather than replacing it.
                                imageView.setColorFilter(androidx.core.content.ContextCompat.getColor(imageView.getContext(), R.color.yellow), PorterDuff.Mode.MULTIPLY);
                                TextView textView6 = this.todayLabel;
                                Intrinsics.checkExpressionValueIsNotNull(textView6, "todayLabel");
                                textView6.setVisibility(View.VISIBLE);
                                return;
                            }
                            TextView textView7 = this.titleLabel;
                            Intrinsics.checkExpressionValueIsNotNull(textView7, "title");
                            Context context3 = textView7.getContext();
                            Intrinsics.checkExpressionValueIsNotNull(context3, "title.context");
                            textView7.setTextColor(context3.getResources().getColor(R.color.colorWhite));
                            TextView textView8 = this.sizeLabel;
                            TextView textView9 = this.titleLabel;
                            Intrinsics.checkExpressionValueIsNotNull(textView9, "title");
                            Context context4 = textView9.getContext();
                            Intrinsics.checkExpressionValueIsNotNull(context4, "title.context");
                            textView8.setTextColor(context4.getResources().getColor(R.color.colorWhite));
                            ImageView imageView2 = this.iconView;
                            Intrinsics.checkExpressionValueIsNotNull(imageView2, "icon");
                            // Rows that are not today tint the icon green while their text is
                            // white.
                            imageView2.setColorFilter(androidx.core.content.ContextCompat.getColor(imageView2.getContext(), R.color.green), PorterDuff.Mode.MULTIPLY);
                            TextView textView10 = this.todayLabel;
                            Intrinsics.checkExpressionValueIsNotNull(textView10, "todayLabel");
                            textView10.setVisibility(View.GONE);
                            return;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
