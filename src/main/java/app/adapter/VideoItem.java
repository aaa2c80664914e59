/*
 * Models one video row for a FastAdapter list and paints it in VideoViewHolder.bindView from a set
 * of flags on the item. The bind walks a fixed chain: title and size text, then row visibility
 * from hidden, then a cloud icon chosen by localPath, then the progress bar driven by downloading
 * and progress, then the play icon when playing. It ends with a yellow scheme or a white-and-green
 * scheme, showing or hiding the today label. Each flag is read only after the one before it was
 * non-null.
 */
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
    /**
     * For the icon choice, null or empty means a download icon and any other text means a done
     * icon.
     */
    public String localPath;
    public String description;
    public Boolean downloading;
    public String sizeText;
    public Boolean playing;
    public Boolean today;
    /**
     * Read only when downloading is true, and then it must be non-null. It goes unchanged to
     * setProgress, so it is measured against the bar's max from the layout.
     */
    public Integer progress;
    public Integer total;
    public String name;

    public VideoItem() {
        // Passes flags with bit 0 set, so name starts null and toString falls back to
        // super.toString().
        this(null, 1);
    }

    /**
     * Bit 0 of flags decides whether name is kept. Flags 0 stores the name, flags 1 or 3 stores
     * null, and other bits have no effect.
     */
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
        String name = this.name;
        // A named item prints as its title; otherwise the parent's text is returned.
        return name != null ? name : super.toString();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.video_item;
    }

    @Override
    public int getType() {
        // A fixed id, so all video rows share one view type and recycle each other's holders.
        return R.id.video_id;
    }

    public static final class VideoViewHolder extends FastAdapter.ViewHolder<VideoItem> {
        /**
         * Each view is found once per holder, and every bind reuses it.
         */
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
            TextView titleView = this.titleLabel;
            Intrinsics.checkExpressionValueIsNotNull(titleView, "title");
            titleView.setText(null);
            TextView sizeView = this.sizeLabel;
            Intrinsics.checkExpressionValueIsNotNull(sizeView, "size");
            sizeView.setText(null);
            ProgressBar progressBar = this.downloadProgress;
            Intrinsics.checkExpressionValueIsNotNull(progressBar, "downloadProgress");
            progressBar.setProgress(0);
        }

        @Override
        public void bindView(VideoItem videoItem, List payloads) {
            Intrinsics.checkParameterIsNotNull(videoItem, "video");
            Intrinsics.checkParameterIsNotNull(payloads, "payloads");
            TextView titleView = this.titleLabel;
            Intrinsics.checkExpressionValueIsNotNull(titleView, "title");
            // Title and size are set before any null check, so even a bind that later throws
            // leaves fresh text on the row.
            titleView.setText(videoItem.name);
            TextView sizeView = this.sizeLabel;
            Intrinsics.checkExpressionValueIsNotNull(sizeView, "size");
            sizeView.setText(videoItem.sizeText);
            // hidden is read first. If it is null, no visibility, icon, progress or color is set
            // and the bind ends at the last throwNpe.
            Boolean hidden = videoItem.hidden;
            if (hidden != null) {
                if (hidden.booleanValue()) {
                    View hiddenRow = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(hiddenRow, "itemView");
                    // A hidden row stays in the list but takes no space.
                    hiddenRow.setVisibility(View.GONE);
                } else {
                    View shownRow = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(shownRow, "itemView");
                    shownRow.setVisibility(View.VISIBLE);
                }
                // The cloud icon is set before the playing check so that a playing video can
                // overwrite it. For example, localPath "" gives the download icon, then playing
                // true replaces it with the play arrow.
                String localPath = videoItem.localPath;
                if (localPath == null || localPath.length() == 0) {
                    this.iconView.setImageResource(R.drawable.ic_baseline_cloud_download_24);
                } else {
                    this.iconView.setImageResource(R.drawable.ic_baseline_cloud_done_24);
                }
                // downloading must be non-null. True shows the bar and requires progress, while
                // false hides the bar without reading progress.
                Boolean downloading = videoItem.downloading;
                if (downloading != null) {
                    if (downloading.booleanValue()) {
                        ProgressBar shownProgressBar = this.downloadProgress;
                        Intrinsics.checkExpressionValueIsNotNull(shownProgressBar, "downloadProgress");
                        shownProgressBar.setVisibility(View.VISIBLE);
                        ProgressBar progressBarForValue = this.downloadProgress;
                        Intrinsics.checkExpressionValueIsNotNull(progressBarForValue, "downloadProgress");
                        Integer progress = videoItem.progress;
                        if (progress != null) {
                            // For example, progress 40 sets the bar to 40 of its max, and
                            // unbindView later puts it back to 0.
                            progressBarForValue.setProgress(progress.intValue());
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        ProgressBar hiddenProgressBar = this.downloadProgress;
                        Intrinsics.checkExpressionValueIsNotNull(hiddenProgressBar, "downloadProgress");
                        hiddenProgressBar.setVisibility(View.GONE);
                    }
                    // With playing false, whichever cloud icon was chosen above stays. Only true
                    // swaps in the play arrow.
                    Boolean playing = videoItem.playing;
                    if (playing != null) {
                        if (playing.booleanValue()) {
                            this.iconView.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                        }
                        // Each of the two branches below sets title color, size color, icon filter
                        // and today label visibility. A recycled row therefore never keeps the
                        // other scheme once today is non-null.
                        Boolean today = videoItem.today;
                        if (today != null) {
                            if (today.booleanValue()) {
                                TextView todayTitle = this.titleLabel;
                                Intrinsics.checkExpressionValueIsNotNull(todayTitle, "title");
                                Context todayTitleContext = todayTitle.getContext();
                                Intrinsics.checkExpressionValueIsNotNull(todayTitleContext, "title.context");
                                todayTitle.setTextColor(todayTitleContext.getResources().getColor(R.color.yellow));
                                TextView todaySize = this.sizeLabel;
                                TextView titleForTodaySizeColor = this.titleLabel;
                                Intrinsics.checkExpressionValueIsNotNull(titleForTodaySizeColor, "title");
                                Context todaySizeColorContext = titleForTodaySizeColor.getContext();
                                Intrinsics.checkExpressionValueIsNotNull(todaySizeColorContext, "title.context");
                                todaySize.setTextColor(todaySizeColorContext.getResources().getColor(R.color.yellow));
                                ImageView todayIcon = this.iconView;
                                Intrinsics.checkExpressionValueIsNotNull(todayIcon, "icon");
                                // MULTIPLY combines the yellow with the icon's own pixels,
                                // including alpha, so transparent parts of the icon stay
                                // transparent.
                                todayIcon.setColorFilter(androidx.core.content.ContextCompat.getColor(todayIcon.getContext(), R.color.yellow), PorterDuff.Mode.MULTIPLY);
                                TextView shownTodayLabel = this.todayLabel;
                                Intrinsics.checkExpressionValueIsNotNull(shownTodayLabel, "todayLabel");
                                shownTodayLabel.setVisibility(View.VISIBLE);
                                // Returning here keeps the non-today scheme below from overwriting
                                // the yellow one.
                                return;
                            }
                            TextView otherTitle = this.titleLabel;
                            Intrinsics.checkExpressionValueIsNotNull(otherTitle, "title");
                            Context otherTitleContext = otherTitle.getContext();
                            Intrinsics.checkExpressionValueIsNotNull(otherTitleContext, "title.context");
                            otherTitle.setTextColor(otherTitleContext.getResources().getColor(R.color.colorWhite));
                            TextView otherSize = this.sizeLabel;
                            TextView titleForOtherSizeColor = this.titleLabel;
                            Intrinsics.checkExpressionValueIsNotNull(titleForOtherSizeColor, "title");
                            Context otherSizeColorContext = titleForOtherSizeColor.getContext();
                            Intrinsics.checkExpressionValueIsNotNull(otherSizeColorContext, "title.context");
                            otherSize.setTextColor(otherSizeColorContext.getResources().getColor(R.color.colorWhite));
                            ImageView otherIcon = this.iconView;
                            Intrinsics.checkExpressionValueIsNotNull(otherIcon, "icon");
                            // Non-today rows get white text but a green icon tint, so the icon
                            // color differs from the text color in this scheme only.
                            otherIcon.setColorFilter(androidx.core.content.ContextCompat.getColor(otherIcon.getContext(), R.color.green), PorterDuff.Mode.MULTIPLY);
                            TextView hiddenTodayLabel = this.todayLabel;
                            Intrinsics.checkExpressionValueIsNotNull(hiddenTodayLabel, "todayLabel");
                            hiddenTodayLabel.setVisibility(View.GONE);
                            return;
                        }
                        // Reached when today is null. The icon is already set, but the colors and
                        // today label keep whatever the previous bind of this holder left.
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Reached when playing is null, after the progress bar has already been
                    // updated.
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Reached when downloading is null, after row visibility and the cloud icon were
                // already set.
                Intrinsics.throwNpe();
                throw null;
            }
            // Reached when hidden is null, with only title and size updated.
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
