package app.adapter;

import android.view.View;
import android.widget.TextView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.selmeno.figtreeacademy.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Row for one upload. The constructor sets only name and path, so size and position stay null
 * until they are assigned.
 */
public final class UploadItem extends AbstractItem<UploadItem.UploadViewHolder> {
    public Integer position;
    public String size;
    public String name;
    public String path;

    @Override
    public int getLayoutRes() {
        return R.layout.upload_item;
    }

    /**
     * Every UploadItem returns the same fixed id, unlike UserItem, which returns its hashCode.
     */
    @Override
    public int getType() {
        return R.id.upload_id;
    }

    @Override
    public UploadViewHolder getViewHolder(View view) {
        Intrinsics.checkParameterIsNotNull(view, "v");
        return new UploadViewHolder(view);
    }

    public static final class UploadViewHolder extends FastAdapter.ViewHolder<UploadItem> {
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
            TextView textView = this.nameLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView, "nameLabel");
            textView.setText(null);
            TextView textView2 = this.pathLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView2, "pathLabel");
            textView2.setText(null);
            TextView textView3 = this.sizeLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView3, "sizeLabel");
            textView3.setText(null);
        }

        @Override
        public void bindView(UploadItem uploadItem, List list) {
            Intrinsics.checkParameterIsNotNull(uploadItem, "item");
            Intrinsics.checkParameterIsNotNull(list, "payloads");
            TextView textView = this.nameLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView, "nameLabel");
            textView.setText(uploadItem.name);
            TextView textView2 = this.pathLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView2, "pathLabel");
            textView2.setText(uploadItem.path);
            TextView textView3 = this.sizeLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView3, "sizeLabel");
            textView3.setText(uploadItem.size);
            TextView textView4 = this.positionLabel;
            Intrinsics.checkExpressionValueIsNotNull(textView4, "positionLabel");
            // String.valueOf on an Integer gives "3" for 3, and the text "null" when position was
            // never set.
            textView4.setText(String.valueOf(uploadItem.position));
        }
    }

    public UploadItem(String str, String str2) {
        Intrinsics.checkParameterIsNotNull(str, "name");
        Intrinsics.checkParameterIsNotNull(str2, "path");
        this.name = str;
        this.path = str2;
    }
}
