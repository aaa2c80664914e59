// Thin class for the shrunk name c.i.a.r.a.a: fastadapter-extensions-expandable 5's
// com.mikepenz.fastadapter.expandable.items.AbstractExpandableItem. The library's getType,
// getLayoutRes and getViewHolder(View) hand on to the shrunk n, k and l that the item implements.
package c.i.a.r.a;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import c.i.a.k_2;

import com.mikepenz.fastadapter.expandable.items.AbstractExpandableItem;

public abstract class a<VH extends RecyclerView.ViewHolder> extends AbstractExpandableItem<VH> implements k_2<VH> {
    /** getType. */
    public abstract int n();

    /** getLayoutRes. */
    public abstract int k();

    /** getViewHolder(View); the item's holder is of type VH. */
    public abstract RecyclerView.ViewHolder l(View view);

    @Override
    public int getType() {
        return n();
    }

    @Override
    public int getLayoutRes() {
        return k();
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH getViewHolder(View view) {
        return (VH) l(view);
    }
}
