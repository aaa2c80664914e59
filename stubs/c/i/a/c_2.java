// Thin interface for the shrunk name c.i.a.c_2: FastAdapter 5's com.mikepenz.fastadapter.IAdapter,
// with the shrunk members the code calls (a setFastAdapter, b setOrder).
package c.i.a;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItem;

public interface c_2<Item extends IItem<? extends RecyclerView.ViewHolder>> extends IAdapter<Item> {
    /** setFastAdapter: the FastAdapter this adapter belongs to. */
    default void a(FastAdapter<Item> fastAdapter) {
        setFastAdapter(fastAdapter);
    }

    /** setOrder: this adapter's index among the FastAdapter's adapters. */
    default void b(int order) {
        setOrder(order);
    }
}
