// Thin class for the shrunk name c.i.a.s.a: FastAdapter 5's
// com.mikepenz.fastadapter.items.AbstractItem. The library's getType, getLayoutRes and
// getViewHolder(View) hand on to the shrunk n, k and l that the project's items implement.
package c.i.a.s;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import c.i.a.k_2;

import com.mikepenz.fastadapter.items.AbstractItem;

public abstract class a extends AbstractItem<RecyclerView.ViewHolder> implements k_2<RecyclerView.ViewHolder> {
    /** getType. */
    public abstract int n();

    /** getLayoutRes. */
    public abstract int k();

    /** getViewHolder(View). */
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
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return l(view);
    }
}
