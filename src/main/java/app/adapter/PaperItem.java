/*
 * Models a downloadable paper as a FastAdapter list row that can also travel through a Parcel. The
 * item holds an id, a source, a local file path, a remote address, a title, a timestamp and a
 * downloading flag. writeToParcel and PaperItemCreator carry those seven fields in one fixed
 * order. The view holder shows the title and picks a status icon from whether a local path is set.
 * It shows a progress bar only while the item is downloading.
 */
package app.adapter;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;


import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.selmeno.figtreeacademy.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final  class PaperItem extends AbstractItem<PaperItem.PaperViewHolder> implements Parcelable {
    public String id;
    public String source;
    public String localPath;
    public String remoteUrl;
    public String title;
    public Long timestamp;
    public Boolean downloading;
    public static final PaperItem.PaperItemCreator CREATOR = new PaperItemCreator();

    /**
     * Only title and timestamp come from the arguments; id, source, both paths and the downloading
     * flag start null.
     */
    public PaperItem(String title, Long timestamp, int flags) {

        this.title = title;
        this.timestamp = timestamp;
    }

    public PaperItem() {
        this(null, null, 3);
    }

    @Override
    public int getType() {
        // The view type follows this item's hashCode, so items with different hash codes get
        // separate view types and do not share holders.
        return this.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.paper_item;
    }

    @Override
    public PaperViewHolder getViewHolder(View v) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        return new PaperItem.PaperViewHolder(v);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Field order here must match the reads in createFromParcel exactly. writeValue tags each
        // boxed value with its type, so a null timestamp or downloading flag survives the round
        // trip.
        parcel.writeString(this.id);
        parcel.writeString(this.source);
        parcel.writeString(this.localPath);
        parcel.writeString(this.remoteUrl);
        parcel.writeString(this.title);
        parcel.writeValue(this.timestamp);
        parcel.writeValue(this.downloading);
    }

    public static final class PaperItemCreator implements Parcelable.Creator {
        public PaperItemCreator() {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            // Starts from an empty item and fills each field in the same order writeToParcel wrote
            // them.
            PaperItem paperItem = new PaperItem((String)null, (Long)null, 3);
            paperItem.id = parcel.readString();
            paperItem.source = parcel.readString();
            paperItem.localPath = parcel.readString();
            paperItem.remoteUrl = parcel.readString();
            paperItem.title = parcel.readString();
            // Anything read back that is not a Long, including a written null, becomes a null
            // timestamp.
            Object timestamp = parcel.readValue(Long.TYPE.getClassLoader());
            paperItem.timestamp = (Long)(timestamp instanceof Long ? timestamp:null);
            paperItem.downloading = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
            return paperItem;
        }

        @Override
        public Object[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null, for the platform to
            // fill.
            return new PaperItem[size];
        }
    }

    public static final class PaperViewHolder extends FastAdapter.ViewHolder<PaperItem> {
        public TextView titleView;
        public ImageView statusImage;
        public ProgressBar progressBar;

        public PaperViewHolder (View item) {
            super(item);
            Intrinsics.checkParameterIsNotNull(item, "item");
            titleView = (TextView)item.findViewById(R.id.paper_title);
            statusImage = item.findViewById(R.id.local_status_image);
            progressBar = item.findViewById(R.id.download_progress);
        }

        @Override
        public void unbindView(PaperItem item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            // Only the title is cleared here; the icon and progress bar are set again on every
            // bind.
            TextView paperTitle = this.titleView;
            Intrinsics.checkExpressionValueIsNotNull(paperTitle, "paperTitle");
            paperTitle.setText(null);
        }

        @Override
        public void bindView(PaperItem paperItem, List payloads) {
            byte missing;

            Intrinsics.checkParameterIsNotNull(paperItem, "paper");
            Intrinsics.checkParameterIsNotNull(payloads, "payloads");
            TextView paperTitle = this.titleView;
            Intrinsics.checkExpressionValueIsNotNull(paperTitle, "paperTitle");
            paperTitle.setText(paperItem.title);
            String localPath = paperItem.localPath;
            ProgressBar progress;
            // A null or empty local path counts as not yet downloaded and shows the download icon;
            // any other path shows the available icon.
            if (localPath != null && localPath.length() != 0) {
                missing = 0;
            } else {
                missing = 1;
            }
            ImageView image;
            if (missing != 0) {
                image = this.statusImage;
                image.setImageResource(R.drawable.pdf_download);
            } else {
                image = this.statusImage;
                image.setImageResource(R.drawable.pdf_available);
            }

            progress = this.progressBar;
            Intrinsics.checkExpressionValueIsNotNull(progress, "downloadProgress");
            Boolean downloading = paperItem.downloading;
            // The bar is shown only when downloading is true; false and null both hide it.
            if (downloading != null) {
                boolean isDownloading = downloading.booleanValue();
                int visibility;
                // A hidden bar still keeps its space in the row.
                if (isDownloading) {
                    visibility = View.VISIBLE;
                } else {
                    visibility = View.INVISIBLE;
                }

                progress.setVisibility(visibility);

            } else {
                progress.setVisibility(View.INVISIBLE);
            }
        }
    }
}
