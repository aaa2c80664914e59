// Thin interface for the shrunk name c.i.a.q.c_2: FastAdapter 5's ModelAdapter, of which the code
// uses only the members below (h set, e add, f getAdapterItems) on ItemAdapters. They are members
// of IItemAdapter, ModelAdapter's interface, so this hands on through it; the thin ItemAdapter
// (c.i.a.q.a) extends the real ItemAdapter and implements this.
package c.i.a.q;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.IItemAdapter;

import java.util.List;

public interface c_2<Model, Item extends IItem<? extends RecyclerView.ViewHolder>>
        extends IItemAdapter<Model, Item>, c.i.a.c_2<Item> {
    /** set(items): replaces the items. */
    default c_2<Model, Item> h(List<? extends Model> items) {
        set(items);
        return this;
    }

    /** add(items): appends the items. */
    default c_2<Model, Item> e(List<? extends Model> items) {
        add(items);
        return this;
    }

    /** getAdapterItems(): the adapter's own (mutable) list of items. */
    default List<Item> f() {
        return getAdapterItems();
    }
}
