// Thin class for the shrunk name c.i.a.q.a: FastAdapter 5's
// com.mikepenz.fastadapter.adapters.ItemAdapter, with the ModelAdapter members the code calls
// by their shrunk names (from c.i.a.q.c_2).
package c.i.a.q;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.ItemAdapter;

public class a<Item extends IItem<? extends RecyclerView.ViewHolder>> extends ItemAdapter<Item> implements c_2<Item, Item> {
    public a() {
        super();
    }
}
