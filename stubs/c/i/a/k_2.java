// Thin interface for the shrunk name c.i.a.k_2: FastAdapter 5's com.mikepenz.fastadapter.IItem.
// The project's items are of this type through the thin AbstractItem (c.i.a.s.a) and the thin
// expandable item (c.i.a.r.a.a).
package c.i.a;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.IItem;

public interface k_2<VH extends RecyclerView.ViewHolder> extends IItem<VH> {
}
