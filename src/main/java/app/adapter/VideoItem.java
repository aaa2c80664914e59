package app.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.i.a.b.b_2;
import c.i.a.k_2;

import com.selmeno.figtreeacademy.R;

import java.util.List;

import l.q.c.g_2;

/**
 * Row for one video. Both constructors leave every field but name null, so hidden, downloading,
 * playing and today must be set before the row is bound, or w ends in throw null.
 */
public final class VideoItem extends c.i.a.s.a {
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

    public VideoItem(String str, int i2) {
        String str2 = (i2 & 1) != 0 ? null : str;
        this.name = str2;
    }

    @Override
    public RecyclerView.ViewHolder l(View view) {
        g_2.f(view, "v");
        return new VideoViewHolder(view);
    }

    @Override // java.lang.Object
    public String toString() {
        // Falls back to Object.toString() while name is null.
        String str = this.name;
        return str != null ? str : super.toString();
    }

    @Override
    public int k() {
        return R.layout.video_item;
    }

    @Override
    public int n() {
        return R.id.video_id;
    }

    public static final class VideoViewHolder extends b_2 {
        public ImageView iconView = ((ImageView) this.a_5.findViewById(R.id.vid_icon));
        public ProgressBar downloadProgress = ((ProgressBar) this.a_5.findViewById(R.id.download_progress));
        public TextView titleLabel = ((TextView) this.a_5.findViewById(R.id.vid_title));
        public TextView sizeLabel = ((TextView) this.a_5.findViewById(R.id.vid_size));
        public TextView todayLabel = ((TextView) this.a_5.findViewById(R.id.today_lesson_label));

        public VideoViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Resets only text and progress. Visibility, icon and colors are not cleared here, because
         * w sets them on every bind that completes.
         */
        @Override
        public void x(k_2 item) {
            VideoItem videoItem = (VideoItem) item;
            g_2.f(videoItem, "item");
            TextView textView = this.titleLabel;
            g_2.b(textView, "title");
            textView.setText(null);
            TextView textView2 = this.sizeLabel;
            g_2.b(textView2, "size");
            textView2.setText(null);
            ProgressBar progressBar = this.downloadProgress;
            g_2.b(progressBar, "downloadProgress");
            progressBar.setProgress(0);
        }

        @Override
        public void w(k_2 item, List list) {
            VideoItem videoItem = (VideoItem) item;
            g_2.f(videoItem, "video");
            g_2.f(list, "payloads");
            TextView textView = this.titleLabel;
            g_2.b(textView, "title");
            textView.setText(videoItem.name);
            TextView textView2 = this.sizeLabel;
            g_2.b(textView2, "size");
            textView2.setText(videoItem.sizeText);
            // The checks run as a fixed chain: hidden, downloading, playing, today. A null at any
            // step ends in throw null (a NullPointerException), after the earlier steps have
            // already changed the views.
            Boolean valueOf = videoItem.hidden;
            if (valueOf != null) {
                if (valueOf.booleanValue()) {
                    View view = this.a_5;
                    g_2.b(view, "itemView");
                    // 8 is View.GONE and 0 is View.VISIBLE, so a hidden row stays in the list but
                    // takes no space.
                    view.setVisibility(8);
                } else {
                    View view2 = this.a_5;
                    g_2.b(view2, "itemView");
                    view2.setVisibility(0);
                }
                String str = videoItem.localPath;
                // A missing or empty local_path shows the download icon; any other path counts as
                // already downloaded.
                if (str == null || str.length() == 0) {
                    this.iconView.setImageResource(R.drawable.ic_baseline_cloud_download_24);
                } else {
                    this.iconView.setImageResource(R.drawable.ic_baseline_cloud_done_24);
                }
                Boolean valueOf2 = videoItem.downloading;
                if (valueOf2 != null) {
                    if (valueOf2.booleanValue()) {
                        ProgressBar progressBar = this.downloadProgress;
                        g_2.b(progressBar, "downloadProgress");
                        progressBar.setVisibility(0);
                        ProgressBar progressBar2 = this.downloadProgress;
                        g_2.b(progressBar2, "downloadProgress");
                        // progress is read only while downloading is true, and it must then be
                        // non-null. When the video is not downloading, progress may stay null.
                        Integer num = videoItem.progress;
                        if (num != null) {
                            progressBar2.setProgress(num.intValue());
                        } else {
                            g_2.j();
                            throw null;
                        }
                    } else {
                        ProgressBar progressBar3 = this.downloadProgress;
                        g_2.b(progressBar3, "downloadProgress");
                        progressBar3.setVisibility(8);
                    }
                    Boolean valueOf3 = videoItem.playing;
                    if (valueOf3 != null) {
                        // This runs after the local_path icon choice, so a playing video shows the
                        // play arrow instead of either cloud icon. When playing is false, the
                        // cloud icon stays.
                        if (valueOf3.booleanValue()) {
                            this.iconView.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                        }
                        Boolean valueOf4 = videoItem.today;
                        if (valueOf4 != null) {
                            // Both branches set the title color, size color, icon tint and
                            // todayLabel visibility, so a recycled holder never keeps the previous
                            // row's styling.
                            if (valueOf4.booleanValue()) {
                                TextView textView3 = this.titleLabel;
                                g_2.b(textView3, "title");
                                Context context = textView3.getContext();
                                g_2.b(context, "title.context");
                                textView3.setTextColor(context.getResources().getColor(R.color.yellow));
                                TextView textView4 = this.sizeLabel;
                                TextView textView5 = this.titleLabel;
                                g_2.b(textView5, "title");
                                Context context2 = textView5.getContext();
                                g_2.b(context2, "title.context");
                                textView4.setTextColor(context2.getResources().getColor(R.color.yellow));
                                ImageView imageView = this.iconView;
                                g_2.b(imageView, "icon");
                                // MULTIPLY multiplies the icon's pixels by yellow, which tints the
                                // icon rather than replacing it.
                                imageView.setColorFilter(androidx.core.content.ContextCompat.getColor(imageView.getContext(), R.color.yellow), PorterDuff.Mode.MULTIPLY);
                                TextView textView6 = this.todayLabel;
                                g_2.b(textView6, "todayLabel");
                                textView6.setVisibility(0);
                                return;
                            }
                            TextView textView7 = this.titleLabel;
                            g_2.b(textView7, "title");
                            Context context3 = textView7.getContext();
                            g_2.b(context3, "title.context");
                            textView7.setTextColor(context3.getResources().getColor(R.color.colorWhite));
                            TextView textView8 = this.sizeLabel;
                            TextView textView9 = this.titleLabel;
                            g_2.b(textView9, "title");
                            Context context4 = textView9.getContext();
                            g_2.b(context4, "title.context");
                            textView8.setTextColor(context4.getResources().getColor(R.color.colorWhite));
                            ImageView imageView2 = this.iconView;
                            g_2.b(imageView2, "icon");
                            // Rows that are not today tint the icon green while their text is
                            // white.
                            imageView2.setColorFilter(androidx.core.content.ContextCompat.getColor(imageView2.getContext(), R.color.green), PorterDuff.Mode.MULTIPLY);
                            TextView textView10 = this.todayLabel;
                            g_2.b(textView10, "todayLabel");
                            textView10.setVisibility(8);
                            return;
                        }
                        g_2.j();
                        throw null;
                    }
                    g_2.j();
                    throw null;
                }
                g_2.j();
                throw null;
            }
            g_2.j();
            throw null;
        }
    }
}
