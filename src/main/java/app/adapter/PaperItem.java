package app.adapter;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.ResourceIds;

import c.i.a.k_2;

import com.selmeno.figtreeacademy.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Row for a paper file. It is Parcelable so it can travel in bundles and intents.
 */
public final  class PaperItem extends c.i.a.s.a implements Parcelable {
    public String id;
    public String source;
    public String localPath;
    public String remoteUrl;
    public String title;
    public Long timestamp;
    public Boolean downloading;
    public static final PaperItem.PaperItemCreator CREATOR = new PaperItemCreator();

    public PaperItem(String title, Long timestamp, int flags) {

        this.title = title;
        this.timestamp = timestamp;
    }

    public PaperItem() {
        this(null, null, 3);
    }

    @Override
    public int n() {
        return this.hashCode();
    }

    @Override
    public int k() {
        return R.layout.paper_item;
    }

    @Override
    public RecyclerView.ViewHolder l(View v) {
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
        // The field order here must match the reads in createFromParcel. Moving one field shifts
        // every field after it.
        parcel.writeString(this.id);
        parcel.writeString(this.source);
        parcel.writeString(this.localPath);
        parcel.writeString(this.remoteUrl);
        parcel.writeString(this.title);
        // writeValue keeps a null timestamp as null, which writeLong could not.
        parcel.writeValue(this.timestamp);
        parcel.writeValue(this.downloading);
    }

    public static final class PaperItemCreator implements Parcelable.Creator {
        public PaperItemCreator() {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            PaperItem paperItem = new PaperItem((String)null, (Long)null, 3);
            paperItem.id = parcel.readString();
            paperItem.source = parcel.readString();
            paperItem.localPath = parcel.readString();
            paperItem.remoteUrl = parcel.readString();
            paperItem.title = parcel.readString();
            // Any value that is not a Long reads back as a null timestamp.
            Object timestamp = parcel.readValue(Long.TYPE.getClassLoader());
            paperItem.timestamp = (Long)(timestamp instanceof Long ? timestamp:null);
            paperItem.downloading = (Boolean)parcel.readValue(Boolean.class.getClassLoader());
            return paperItem;
        }

        @Override
        public Object[] newArray(int size) {
            return new PaperItem[size];
        }
    }

    public static final class PaperViewHolder extends c.i.a.b.b_2 {
        public TextView titleView;
        public ImageView statusImage;
        public ProgressBar progressBar;

        public PaperViewHolder (View item) {
            super(item);
            Intrinsics.checkParameterIsNotNull(item, "item");
            titleView = (TextView)item.findViewById(ResourceIds.paper_title);
            statusImage = item.findViewById(ResourceIds.local_status_image);
            progressBar = item.findViewById(ResourceIds.download_progress);
        }

        @Override
        public void x(k_2 item) {
            Intrinsics.checkParameterIsNotNull((PaperItem)item, "item");
            TextView paperTitle = this.titleView;
            Intrinsics.checkExpressionValueIsNotNull(paperTitle, "paperTitle");
            paperTitle.setText((CharSequence)null);
        }

        @Override
        public void w(k_2 paper, List payloads) {
            byte missing;

            PaperItem paperItem = (PaperItem)paper;
            Intrinsics.checkParameterIsNotNull(paperItem, "paper");
            Intrinsics.checkParameterIsNotNull(payloads, "payloads");
            TextView paperTitle = this.titleView;
            Intrinsics.checkExpressionValueIsNotNull(paperTitle, "paperTitle");
            paperTitle.setText((CharSequence)paperItem.title);
            String localPath = paperItem.localPath;
            ProgressBar progress;
            // A null or empty localPath counts as not on the device and shows the download icon.
            // Any other path shows the available icon.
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
            if (downloading != null) {
                boolean isDownloading = downloading.booleanValue();
                byte visibility;
                // 0 is VISIBLE and 4 is INVISIBLE, so a hidden bar still keeps its space in the
                // row.
                if (isDownloading) {
                    visibility = 0;
                } else {
                    visibility = 4;
                }

                progress.setVisibility(visibility);

            } else {
                progress.setVisibility(4);
            }
        }
    }
}
