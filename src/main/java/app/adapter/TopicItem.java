/*
 * Shows a numbered topic as an expandable FastAdapter list row that also holds its lessons and two
 * papers. The view holder writes the title in sentence case and the position as text. It shows an
 * expand-less or expand-more icon from the item's own expanded field and colours the title yellow
 * when highlighted is true. Both expanded and highlighted must be set before binding, since a null
 * in either one throws.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.expandable.items.AbstractExpandableItem;
import com.selmeno.figtreeacademy.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final  class TopicItem extends AbstractExpandableItem<TopicItem.TopicViewHolder> {
    public String topicId;
    public String title;
    public Boolean expanded;
    public Boolean highlighted;
    public String note;
    public ArrayList<VideoItem> lessons;
    public Integer position;
    public PaperItem primaryPaper;
    public PaperItem secondaryPaper;

    public TopicItem(String topicId, String title, ArrayList<VideoItem> lessons,
                     Integer position, PaperItem primaryPaper, PaperItem secondaryPaper, int flags) {
        // A null topicId throws here; expanded, highlighted and note are not set and start null.
        Intrinsics.checkParameterIsNotNull(topicId, "topicId");
        this.topicId = topicId;
        this.title = title;
        this.lessons = lessons;
        this.position = position;
        this.primaryPaper = primaryPaper;
        this.secondaryPaper = secondaryPaper;
    }

    @Override
    public int getType() {
        // Every topic row shares this fixed view type.
        return R.id.learn_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.learn_item;
    }

    @Override
    public TopicViewHolder getViewHolder(View v) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        return new TopicItem.TopicViewHolder(v);
    }

    @Override
    public String toString() {
        if (this.title == null) {
            return super.toString();
        } else {
            return this.title;
        }
    }

    /**
     * Holds direct references to the title, position and icon views, found once per holder.
     */
    public static final class TopicViewHolder extends FastAdapter.ViewHolder<TopicItem> {
        public TextView titleView;
        public TextView positionView;
        public ImageView iconView;
        /** The title's own colours, restored when the row shows a topic that is not highlighted. */
        private final android.content.res.ColorStateList titleColors;

        public TopicViewHolder(View topicView) {
            super(topicView);
            Intrinsics.checkParameterIsNotNull(topicView, "itemView");
            this.titleView = (TextView)topicView.findViewById(R.id.topic_title);
            this.positionView = (TextView)topicView.findViewById(R.id.position_display);
            this.iconView = (ImageView)topicView.findViewById(R.id.expanded_status_icon);
            // Captured before any bind, so it holds the layout's own colours.
            this.titleColors = this.titleView.getTextColors();
        }

        @Override
        public void unbindView(TopicItem item) {
            // Only text is cleared here; the title colour is reset at the next bind by the
            // highlight branch.
            Intrinsics.checkParameterIsNotNull(item, "item");
            TextView label = this.titleView;
            Intrinsics.checkExpressionValueIsNotNull(label, "topicTitle");
            label.setText(null);
            label = this.positionView;
            Intrinsics.checkExpressionValueIsNotNull(label, "positionDisplay");
            label.setText(null);
        }

        @Override
        public void bindView(TopicItem topicItem, List payloads) {
            Intrinsics.checkParameterIsNotNull(topicItem, "item");
            Intrinsics.checkParameterIsNotNull(payloads,
                    "payloads");
            TextView label = this.titleView;
            Intrinsics.checkExpressionValueIsNotNull(label, "topicTitle");
            String title = topicItem.title;
            String resultTitle = null;
            if (title != null) {
                // Lower-cases with the default locale and then upper-cases only the first
                // character, so "ALGEBRA BASICS" becomes "Algebra basics".
                title = title.toLowerCase();
                Intrinsics.checkExpressionValueIsNotNull(title, "(this as java.lang.String).toLowerCase()");
                resultTitle = StringsKt.capitalize(title);
            }

            // A null title leaves the label empty.
            label.setText(resultTitle);
            label = this.positionView;
            Intrinsics.checkExpressionValueIsNotNull(label, "positionDisplay");
            // String.valueOf writes the boxed number's digits, so position 4 shows "4".
            label.setText(String.valueOf(topicItem.position));
            Boolean expanded = topicItem.expanded;
            // A null expanded value throws after the title and position are already written. True
            // shows the expand-less icon and false the expand-more icon.
            if (expanded != null) {
                boolean isExpanded = expanded.booleanValue();
                if (isExpanded) {
                    iconView.setImageResource(R.drawable.ic_baseline_expand_less_24);
                } else {
                    iconView.setImageResource(R.drawable.ic_baseline_expand_more_24);
                }

                Boolean highlighted = topicItem.highlighted;
                // highlighted is read only when expanded is set, and it must itself be non-null.
                if (highlighted != null) {
                    boolean isHighlighted = highlighted.booleanValue();
                    // Yellow is applied only when highlighted is true. A false value restores the
                    // title's own colours.
                    if (isHighlighted) {
                        TextView topicTitle = this.titleView;
                        Intrinsics.checkExpressionValueIsNotNull(topicTitle, "topicTitle");
                        Context context = topicTitle.getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context, "topicTitle.context");
                        topicTitle.setTextColor(context.getResources().getColor(R.color.yellow));
                    } else {
                        this.titleView.setTextColor(titleColors);
                    }

                } else {
                    Intrinsics.throwNpe();
                }
            } else {
                Intrinsics.throwNpe();
            }
        }
    }

}
