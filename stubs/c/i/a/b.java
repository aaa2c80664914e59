// Thin class for the shrunk name c.i.a.b: FastAdapter 5's com.mikepenz.fastadapter.FastAdapter,
// with the shrunk members the code calls, and its nested ViewHolder under the shrunk name b_2.
package c.i.a;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function4;

public class b<Item extends IItem<? extends RecyclerView.ViewHolder>> extends FastAdapter<Item> {
    /**
     * The item adapters (FastAdapter's own list is private): adding one registers it with
     * addAdapters, which also gives it this FastAdapter and its order.
     */
    public final List<c_2<Item>> i = new AdapterList();

    private Function4<? super View, ? super c_2<Item>, ? super Item, ? super Integer, Boolean> clickListener;
    private Function4<? super View, ? super c_2<Item>, ? super Item, ? super Integer, Boolean> longClickListener;

    public b() {
        super();
    }

    /** cacheSizes. */
    public final void m() {
        cacheSizes();
    }

    /** notifyAdapterDataSetChanged. */
    public void r() {
        notifyAdapterDataSetChanged();
    }

    /** getItem(position): the item at that position across all adapters. */
    public Item p(int position) {
        return getItem(position);
    }

    /** notifyAdapterItemChanged(position). */
    public final void s(int position) {
        notifyAdapterItemChanged(position);
    }

    /** notifyAdapterItemRangeRemoved(position, itemCount). */
    public void w(int position, int itemCount) {
        notifyAdapterItemRangeRemoved(position, itemCount);
    }

    /**
     * notifyAdapterItemChanged(position, payload) in its compiled "$default" form: bit 2 of the
     * mask means the payload takes its default, null.
     */
    public static void s(b<?> fastAdapter, int position, Object payload, int mask, Object unused) {
        if ((mask & 2) != 0) {
            payload = null;
        }
        fastAdapter.notifyAdapterItemChanged(position, payload);
    }

    /** The click listener, the shrunk property q (onClickListener); its handlers take c_2. */
    public final Function4<? super View, ? super c_2<Item>, ? super Item, ? super Integer, Boolean> getQ() {
        return clickListener;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void setQ(Function4<? super View, ? super c_2<Item>, ? super Item, ? super Integer, Boolean> listener) {
        clickListener = listener;
        setOnClickListener((Function4) listener);
    }

    /** The long-click listener, the shrunk property r (onLongClickListener). */
    public final Function4<? super View, ? super c_2<Item>, ? super Item, ? super Integer, Boolean> getR() {
        return longClickListener;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void setR(Function4<? super View, ? super c_2<Item>, ? super Item, ? super Integer, Boolean> listener) {
        longClickListener = listener;
        setOnLongClickListener((Function4) listener);
    }

    private final class AdapterList extends AbstractList<c_2<Item>> {
        private final ArrayList<c_2<Item>> added = new ArrayList<>();

        @Override
        public c_2<Item> get(int index) {
            return added.get(index);
        }

        @Override
        public int size() {
            return added.size();
        }

        @Override
        public void add(int index, c_2<Item> adapter) {
            if (index != added.size()) {
                throw new UnsupportedOperationException("item adapters can only be appended");
            }
            added.add(adapter);
            addAdapters(Collections.singletonList(adapter));
        }
    }

    /**
     * Thin class for the shrunk name c.i.a.b.b_2: FastAdapter.ViewHolder. The library's bindView
     * and unbindView hand on to the shrunk w and x; a_5 is the holder's itemView.
     */
    public abstract static class b_2 extends FastAdapter.ViewHolder<k_2<? extends RecyclerView.ViewHolder>> {
        /** itemView. */
        public final View a_5;

        public b_2(View itemView) {
            super(itemView);
            this.a_5 = itemView;
        }

        /** bindView(item, payloads). */
        @SuppressWarnings("rawtypes")
        public abstract void w(k_2 item, List payloads);

        /** unbindView(item). */
        @SuppressWarnings("rawtypes")
        public abstract void x(k_2 item);

        @Override
        public void bindView(k_2<? extends RecyclerView.ViewHolder> item, List<?> payloads) {
            w(item, payloads);
        }

        @Override
        public void unbindView(k_2<? extends RecyclerView.ViewHolder> item) {
            x(item);
        }
    }
}
