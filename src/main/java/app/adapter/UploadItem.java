package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.i.a.b.b_2;
import c.i.a.k_2;

import com.selmeno.figtreeacademy.R;

import java.util.List;

import l.q.c.g_2;

/**
 * Row for one upload. The constructor sets only name and path, so size and position stay null
 * until they are assigned.
 */
public final class UploadItem extends c.i.a.s.a {
    public Integer position;
    public String size;
    public String name;
    public String path;

    @Override
    public int k() {
        return R.layout.upload_item;
    }

    /**
     * Every UploadItem returns the same fixed id, unlike UserItem, which returns its hashCode.
     */
    @Override
    public int n() {
        return R.id.upload_id;
    }

    @Override
    public RecyclerView.ViewHolder l(View view) {
        g_2.f(view, "v");
        return new UploadViewHolder(view);
    }

    public static final class UploadViewHolder extends b_2 {
        public TextView nameLabel = ((TextView) this.a_5.findViewById(R.id.upload_name));
        public TextView pathLabel = ((TextView) this.a_5.findViewById(R.id.upload_path));
        public TextView positionLabel = ((TextView) this.a_5.findViewById(R.id.upload_position));
        public TextView sizeLabel = ((TextView) this.a_5.findViewById(R.id.upload_size));

        public UploadViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Clears name, path and size before the holder is reused. w sets all four labels again,
         * including position.
         */
        @Override
        public void x(k_2 item) {
            UploadItem uploadItem = (UploadItem) item;
            g_2.f(uploadItem, "item");
            TextView textView = this.nameLabel;
            g_2.b(textView, "nameLabel");
            textView.setText(null);
            TextView textView2 = this.pathLabel;
            g_2.b(textView2, "pathLabel");
            textView2.setText(null);
            TextView textView3 = this.sizeLabel;
            g_2.b(textView3, "sizeLabel");
            textView3.setText(null);
        }

        @Override
        public void w(k_2 item, List list) {
            UploadItem uploadItem = (UploadItem) item;
            g_2.f(uploadItem, "item");
            g_2.f(list, "payloads");
            TextView textView = this.nameLabel;
            g_2.b(textView, "nameLabel");
            textView.setText(uploadItem.name);
            TextView textView2 = this.pathLabel;
            g_2.b(textView2, "pathLabel");
            textView2.setText(uploadItem.path);
            TextView textView3 = this.sizeLabel;
            g_2.b(textView3, "sizeLabel");
            textView3.setText(uploadItem.size);
            TextView textView4 = this.positionLabel;
            g_2.b(textView4, "positionLabel");
            // String.valueOf on an Integer gives "3" for 3, and the text "null" when position was
            // never set.
            textView4.setText(String.valueOf(uploadItem.position));
        }
    }

    public UploadItem(String str, String str2) {
        g_2.f(str, "name");
        g_2.f(str2, "path");
        this.name = str;
        this.path = str2;
    }
}
