/*
 * Describes one upload row for a FastAdapter list. The item holds a name, path, size and position.
 * The adapter builds an UploadViewHolder through getViewHolder, and the holder copies those four
 * fields into four labels on bind and empties three of them on unbind. The constructor sets only
 * name and path, so size and position must be assigned before binding to show real values.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.selmeno.figtreeacademy.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class UploadItem extends AbstractItem<UploadItem.UploadViewHolder> {
    /**
     * The constructor does not set this. If it is still null at bind time, String.valueOf turns it
     * into the visible text "null".
     */
    public Integer position;
    /**
     * This is shown as given, and a null size leaves the size label empty.
     */
    public String size;
    public String name;
    public String path;

    @Override
    public int getLayoutRes() {
        return R.layout.upload_item;
    }

    @Override
    public int getType() {
        // A fixed id, so every UploadItem shares one view type and their holders can be reused for
        // one another.
        return R.id.upload_id;
    }

    @Override
    public UploadViewHolder getViewHolder(View view) {
        // Throws if the adapter passes a null view, before any holder is built.
        Intrinsics.checkParameterIsNotNull(view, "v");
        return new UploadViewHolder(view);
    }

    public static final class UploadViewHolder extends FastAdapter.ViewHolder<UploadItem> {
        /**
         * Each label is looked up once, when the holder is built from the inflated layout. An id
         * missing from that layout gives null here, and the later not-null checks then throw on
         * bind.
         */
        public TextView nameLabel = ((TextView) this.itemView.findViewById(R.id.upload_name));
        public TextView pathLabel = ((TextView) this.itemView.findViewById(R.id.upload_path));
        public TextView positionLabel = ((TextView) this.itemView.findViewById(R.id.upload_position));
        public TextView sizeLabel = ((TextView) this.itemView.findViewById(R.id.upload_size));

        public UploadViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Clears name, path and size before the holder is reused. bindView sets all four labels again,
         * including position.
         */
        @Override
        public void unbindView(UploadItem uploadItem) {
            Intrinsics.checkParameterIsNotNull(uploadItem, "item");
            TextView nameView = this.nameLabel;
            Intrinsics.checkExpressionValueIsNotNull(nameView, "nameLabel");
            nameView.setText(null);
            TextView pathView = this.pathLabel;
            Intrinsics.checkExpressionValueIsNotNull(pathView, "pathLabel");
            pathView.setText(null);
            TextView sizeView = this.sizeLabel;
            Intrinsics.checkExpressionValueIsNotNull(sizeView, "sizeLabel");
            sizeView.setText(null);
        }

        @Override
        public void bindView(UploadItem uploadItem, List payloads) {
            Intrinsics.checkParameterIsNotNull(uploadItem, "item");
            Intrinsics.checkParameterIsNotNull(payloads, "payloads");
            TextView nameView = this.nameLabel;
            Intrinsics.checkExpressionValueIsNotNull(nameView, "nameLabel");
            nameView.setText(uploadItem.name);
            TextView pathView = this.pathLabel;
            Intrinsics.checkExpressionValueIsNotNull(pathView, "pathLabel");
            pathView.setText(uploadItem.path);
            TextView sizeView = this.sizeLabel;
            Intrinsics.checkExpressionValueIsNotNull(sizeView, "sizeLabel");
            sizeView.setText(uploadItem.size);
            TextView positionView = this.positionLabel;
            Intrinsics.checkExpressionValueIsNotNull(positionView, "positionLabel");
            // String.valueOf is needed because position is an Integer. For example, 3 shows as
            // "3".
            positionView.setText(String.valueOf(uploadItem.position));
        }
    }

    /**
     * Both arguments must be non-null or the checks below throw. Size and position stay null until
     * the caller sets them.
     */
    public UploadItem(String name, String path) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(path, "path");
        this.name = name;
        this.path = path;
    }
}
