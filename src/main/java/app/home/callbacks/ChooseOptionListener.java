/*
 * Handles a click in the dialog opened by a long press on a list item by deleting that item's
 * downloaded video. The handler, item and adapter index are captured at construction, and the
 * clicked button is ignored.
 */
package app.home.callbacks;

import android.content.Context;
import android.content.DialogInterface;

import app.adapter.VideoItem;

import com.mikepenz.fastadapter.IItem;
import com.selmeno.figtreeacademy.ui.home.LearnFragment;

public final class ChooseOptionListener implements DialogInterface.OnClickListener {
    public final LearnFragment.ItemLongClickHandler holder;
    public final IItem entry;
    public final int index;

    @Override
    public final void onClick(DialogInterface dialog,int which) {
        LearnFragment fragment = holder.fragment;
        Context context = fragment.requireContext();
        // The entry is cast to VideoItem, so a different item type throws ClassCastException; the
        // index is passed on so the fragment can update that adapter row.
        fragment.deleteDownloadedVideo(context, ((VideoItem)entry), index);
    }

    public ChooseOptionListener(LearnFragment.ItemLongClickHandler holder, IItem entry, int index) {
        this.holder = holder;
        this.entry = entry;
        this.index = index;
    }
}
