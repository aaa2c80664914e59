package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import c.i.a.b.b_2;
import c.i.a.k_2;

import com.selmeno.figtreeacademy.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import l.q.c.g_2;

/**
 * One day in the week strip. The holder does not read lessons.
 */
public final class WeekDayItem extends c.i.a.s.a {
    public String dayName;
    public Date date;
    public ArrayList<ScheduleItem> slots;
    public Boolean selected;

    @Override
    public int k() {
        return R.layout.week_day_item;
    }

    @Override
    public int n() {
        return hashCode();
    }

    @Override
    public RecyclerView.ViewHolder l(View view) {
        g_2.f(view, "v");
        return new WeekDayViewHolder(view);
    }

    public static final class WeekDayViewHolder extends b_2 {
        /**
         * Each holder formats dates with the device locale; for example, 5 March gives "05 Mar" in
         * an English locale.
         */
        public SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM", Locale.getDefault());

        public TextView dayLabel = ((TextView) this.a_5.findViewById(R.id.day_label));

        public TextView dateLabel = ((TextView) this.a_5.findViewById(R.id.date_label));
        public ConstraintLayout container = ((ConstraintLayout) this.a_5.findViewById(R.id.wd_container));

        public WeekDayViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Clears only the two labels. Background tint and text colors are left to w, which sets
         * them on every completed bind.
         */
        @Override
        public void x(k_2 item) {
            WeekDayItem weekDayItem = (WeekDayItem) item;
            g_2.f(weekDayItem, "item");
            TextView textView = this.dayLabel;
            g_2.b(textView, "dayLabel");
            textView.setText(null);
            TextView textView2 = this.dateLabel;
            g_2.b(textView2, "dateLabel");
            textView2.setText(null);
        }

        @Override
        public void w(k_2 item, List list) {
            WeekDayItem weekDayItem = (WeekDayItem) item;
            g_2.f(weekDayItem, "item");
            g_2.f(list, "payloads");
            TextView textView = this.dayLabel;
            g_2.b(textView, "dayLabel");
            textView.setText(weekDayItem.dayName);
            TextView textView2 = this.dateLabel;
            g_2.b(textView2, "dateLabel");
            textView2.setText(this.dateFormat.format(weekDayItem.date));
            // selected must be non-null. A null skips all styling and ends in throw null, after
            // both labels have already been filled.
            Boolean bool = weekDayItem.selected;
            if (bool != null) {
                // Selected days invert the palette: a white background with primary-colored text.
                // Unselected days get a primary background with light purple text.
                if (bool.booleanValue()) {
                    ConstraintLayout constraintLayout = this.container;
                    g_2.b(constraintLayout, "container");
                    View view = this.a_5;
                    g_2.b(view, "itemView");
                    constraintLayout.setBackgroundTintList(androidx.core.content.ContextCompat.getColorStateList(view.getContext(), R.color.colorWhite));
                    TextView textView3 = this.dayLabel;
                    g_2.b(textView3, "dayLabel");
                    Context context = textView3.getContext();
                    g_2.b(context, "dayLabel.context");
                    textView3.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    TextView textView4 = this.dateLabel;
                    TextView textView5 = this.dayLabel;
                    g_2.b(textView5, "dayLabel");
                    Context context2 = textView5.getContext();
                    g_2.b(context2, "dayLabel.context");
                    textView4.setTextColor(context2.getResources().getColor(R.color.colorPrimary));
                    return;
                }
                // Both branches set the background tint and both text colors, so a recycled holder
                // never keeps the other state's colors.
                ConstraintLayout constraintLayout2 = this.container;
                g_2.b(constraintLayout2, "container");
                View view2 = this.a_5;
                g_2.b(view2, "itemView");
                constraintLayout2.setBackgroundTintList(androidx.core.content.ContextCompat.getColorStateList(view2.getContext(), R.color.colorPrimary));
                TextView textView6 = this.dayLabel;
                g_2.b(textView6, "dayLabel");
                Context context3 = textView6.getContext();
                g_2.b(context3, "dayLabel.context");
                textView6.setTextColor(context3.getResources().getColor(R.color.text_light_purple));
                TextView textView7 = this.dateLabel;
                TextView textView8 = this.dayLabel;
                g_2.b(textView8, "dayLabel");
                Context context4 = textView8.getContext();
                g_2.b(context4, "dayLabel.context");
                textView7.setTextColor(context4.getResources().getColor(R.color.text_light_purple));
                return;
            }
            g_2.j();
            throw null;
        }
    }
}
