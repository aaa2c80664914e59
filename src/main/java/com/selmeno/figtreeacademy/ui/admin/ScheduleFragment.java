package com.selmeno.figtreeacademy.ui.admin;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.MainViewModel;
import app.data.ResourceIds;
import app.adapter.FormItem;
import app.adapter.ScheduleItem;
import app.adapter.SubjectItem;
import app.adapter.UserItem;
import app.adapter.WeekDayItem;
import app.admin.schedule.CancelClickListener;
import app.admin.schedule.DateComparator;
import app.admin.schedule.ScheduleSaveListener;
import app.admin.schedule.SubjectsListener;
import app.admin.schedule.SubjectsViewModel;
import app.admin.schedule.TopicSelectedListener;
import app.admin.schedule.VideoSelectedListener;
import app.admin.schedule.WeekChoiceListener;
import c.h.c.q.e.k.t0;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import i.o.w;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import l.q.b.r;
import l.q.c.g_2;
import l.q.c.h_2;
import l.q.c.n_2;
import l.q.c.o;
import l.u.f;

import unnamed.WeekChoiceClickListener;

/**
 * A simple {@link Fragment} subclass.
 */
public final class ScheduleFragment extends Fragment {
    /**
     * Shared with the hosting activity: its store comes from requireActivity() (kind 0) and its
     * factory from the activity's default factory, so every fragment of that activity sees the
     * same user, form, title and lessons.
     */
    public final kotlin.Lazy scheduleViewModel = h.a.a.a.a.v(this, o.a(MainViewModel.class),
            new ScheduleFragment$StoreLookup(0, this), new ScheduleFragment$FactoryLookup(this));
    /**
     * Scoped to this fragment alone: the owner producer returns the fragment itself, and kind 1
     * takes that owner's store.
     */
    public final kotlin.Lazy subjectViewModel;
    public final c.i.a.q.a<WeekDayItem> dayItems = new c.i.a.q.a<>();
    public final c.i.a.q.a<ScheduleItem> lessonItems = new c.i.a.q.a<>();
    public c.i.a.b<WeekDayItem> dayAdapter;
    public c.i.a.b<ScheduleItem> timesAdapter;
    public WeekDayItem selectedDay;
    public FormItem form;
    public UserItem currentUser;
    public String term;
    public Context context;

    public ArrayList<SubjectItem> subjects;

    public ScheduleFragment() {
        ScheduleFragment$OwnerLookup ownerProducer = new ScheduleFragment$OwnerLookup(this);
        this.subjectViewModel = h.a.a.a.a.v(this, o.a(SubjectsViewModel.class), new ScheduleFragment$StoreLookup(1,
                ownerProducer), null);
        // attach each item adapter to its fast adapter and give it its position
        List dayItems = t0.N(this.dayItems);
        c.i.a.b days = new c.i.a.b<>();
        days.i.addAll(dayItems);
        int dayCount = days.i.size();
        // Each item adapter is told its owning adapter and its index in the list, which must match
        // its position in days.i.
        for (int i = 0; i < dayCount; i++) {
            c.i.a.c_2 adapter = (c.i.a.c_2) days.i.get(i);
            adapter.a(days);
            adapter.b(i);
        }
        days.m();
        this.dayAdapter = days;
        List lessonItems = t0.N(this.lessonItems);
        c.i.a.b times = new c.i.a.b<>();
        times.i.addAll(lessonItems);
        int lessonCount = times.i.size();
        for (int i = 0; i < lessonCount; i++) {
            c.i.a.c_2 adapter = (c.i.a.c_2) times.i.get(i);
            adapter.a(times);
            adapter.b(i);
        }
        times.m();
        this.timesAdapter = times;
        this.subjects = new ArrayList<>();
    }

    /**
     * Throws instead of returning null while the snapshot observer has not delivered a form, so
     * callers never see a missing form.
     */
    public static final FormItem requireForm(ScheduleFragment fragment) {
        FormItem value = fragment.form;
        if (value == null) {
            g_2.k("form");
            throw null;
        }

        return value;
    }

    /**
     * Throws until Y has stored the context, so it must not be called before the view is created.
     */
    public static final Context requireHostContext(ScheduleFragment fragment) {
        Context value = fragment.context;
        if (value == null) {
            g_2.k("mContext");
            throw null;
        }

        return value;
    }

    /**
     * Throws while the user observer has not delivered a user. A slot tapped before that data
     * arrives throws here.
     */
    public static final UserItem requireUser(ScheduleFragment fragment) {
        UserItem value = fragment.currentUser;
        if (value == null) {
            g_2.k("currentUser");
            throw null;
        }

        return value;
    }

    public final MainViewModel getViewModel() {
        return (MainViewModel) this.scheduleViewModel.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            String param1 = arguments.getString("param1");
            String param2 = arguments.getString("param2");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        g_2.f(inflater, "inflater");
        final View rootView = inflater.inflate(com.selmeno.figtreeacademy.R.layout.fragment_schedule, container, false);
        Context requiredContext = this.requireContext();
        g_2.b(requiredContext, "requireContext()");
        // Stored before the observers and click handlers are set up, because they reach it through
        // requireHostContext.
        this.context = requiredContext;
        this.getViewModel().user.e(this.getViewLifecycleOwner(), new w() {
            @Override
            public final void a(Object it) {
                UserItem user = (UserItem) it;
                ScheduleFragment fragment = ScheduleFragment.this;
                g_2.b(user, "it");
                fragment.currentUser = user;
            }
        });
        this.getViewModel().snapshot.observe(this.getViewLifecycleOwner(), new w() {
            @Override
            public final void a(Object it) {
                FormItem formItem = (FormItem) it;
                ScheduleFragment fragment = ScheduleFragment.this;
                g_2.b(formItem, "it");
                fragment.form = formItem;
            }
        });
        this.getViewModel().title.e(this.getViewLifecycleOwner(), new w() {
            @Override
            public final void a(Object it) {
                String title = (String) it;
                ScheduleFragment fragment = ScheduleFragment.this;
                g_2.b(title, "it");
                fragment.term = title;
            }
        });
        ((SubjectsViewModel) this.subjectViewModel.getValue()).subjects.e(this.getViewLifecycleOwner(), new w() {
            @Override
            public final void a(Object it) {
                ArrayList list = (ArrayList) it;
                ScheduleFragment fragment = ScheduleFragment.this;
                g_2.b(list, "it");
                fragment.subjects = list;
            }
        });
        // Taken once when the view is created. The lessons observer compares day names against
        // this moment, not the time it runs.
        n_2 today = new n_2();
        Calendar now = Calendar.getInstance();
        today.g = now;
        SimpleDateFormat dayEEE = new SimpleDateFormat("EEE");
        g_2.b(rootView, "rootView");
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(((ResourceIds) null).days_recyclerview);
        g_2.b(recyclerView, "recyclerView");
        if (this.context == null) {
            g_2.k("mContext");
            throw null;
        }

        // Orientation 0 is horizontal, so the days scroll sideways.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
        recyclerView.setAdapter(this.dayAdapter);
        // An empty week list is ignored, and the days already shown stay on screen.
        this.getViewModel().lessons.e(this.getViewLifecycleOwner(), new w() {
            @Override
            public final void a(Object it) {
                List weekList = (List) it;
                g_2.b(weekList, "weekList");
                if (!weekList.isEmpty()) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd MM");
                    Calendar calendar = Calendar.getInstance();
                    g_2.b(calendar, "calendar");
                    // Monday is made the first day before the day is set, so setting DAY_OF_WEEK
                    // (7) to MONDAY (2) stays inside the Monday-to-Sunday week that contains
                    // today.
                    calendar.setFirstDayOfWeek(2);
                    calendar.set(7, 2);
                    int i = 0;

                    // give each day of the list its date in the current week, starting on Monday
                    for (SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("EEE"); i <= 6; ++i) {
                        Date date = calendar.getTime();
                        String dg = simpleDateFormat1.format(date);
                        Object match = null;
                        Iterator days = weekList.iterator();

                        while (days.hasNext()) {
                            Object element = days.next();
                            String dayName = ((WeekDayItem) element).dayName;
                            // Every WeekDayItem must have a dayName, or this throws.
                            if (dayName == null) {
                                g_2.j();
                                throw null;
                            }

                            g_2.b(dg, "dg");
                            // The match is exact against the upper-cased default-locale
                            // abbreviation, e.g. "Mon" becomes "MON". Stored names must use that
                            // exact form.
                            String upperDay = dg.toUpperCase();
                            if (dayName.equals(upperDay)) {
                                match = element;
                                break;
                            }
                        }

                        WeekDayItem matchedDay = (WeekDayItem) match;
                        if (matchedDay != null) {
                            matchedDay.date = date;
                        }

                        // Field 5 is DATE, so this moves forward one day.
                        calendar.add(5, 1);
                    }

                    // The dates must be assigned above before this line, because the list is
                    // ordered with DateComparator.
                    ScheduleFragment.this.dayItems.h(l.m.a.f(weekList, DateComparator.INSTANCE));
                    ScheduleFragment.this.dayAdapter.r();
                    Calendar todayCalendar = (Calendar) today.g;
                    g_2.b(todayCalendar, "today");
                    String tod = dayEEE.format(todayCalendar.getTime());
                    Object todayMatch = null;
                    Iterator dayIterator = ScheduleFragment.this.dayItems.f().iterator();

                    while (dayIterator.hasNext()) {
                        Object element = dayIterator.next();
                        // This comparison ignores case, unlike the exact upper-case match used
                        // when assigning dates.
                        if (f.b(((WeekDayItem) element).dayName, tod, true)) {
                            todayMatch = element;
                            break;
                        }
                    }

                    WeekDayItem weekDay = (WeekDayItem) todayMatch;
                    // If no day matches today, nothing is selected, and the lesson list is shown
                    // empty.
                    ScheduleFragment.this.selectedDay = weekDay;

                    for (WeekDayItem day : (List<WeekDayItem>) ScheduleFragment.this.dayItems.f()) {
                        Boolean selected = day.selected;
                        // Every day must carry a non-null selected flag, or this throws.
                        if (selected == null) {
                            g_2.j();
                            throw null;
                        }

                        if (selected) {
                            day.selected = Boolean.FALSE;
                        }
                    }

                    if (weekDay != null) {
                        weekDay.selected = Boolean.TRUE;
                    }

                    ScheduleFragment.this.dayAdapter.r();
                    // The lesson list starts out showing the slots of today's day.
                    c.i.a.q.c_2 lessonAdapter = ScheduleFragment.this.lessonItems;
                    ArrayList<ScheduleItem> slots = null;
                    if (weekDay != null) {
                        slots = weekDay.slots;
                    }

                    if (slots == null) {
                        lessonAdapter.h(new ArrayList<ScheduleItem>());
                        ScheduleFragment.this.timesAdapter.r();
                    } else {
                        lessonAdapter.h(slots);
                        ScheduleFragment.this.timesAdapter.r();
                    }
                }
            }
        });
        RecyclerView timesRecyclerView = (RecyclerView) rootView.findViewById(((ResourceIds) null).times_recyclerview);
        g_2.b(timesRecyclerView, "timesRecyclerView");
        timesRecyclerView.setAdapter(this.timesAdapter);
        // Keeps exactly one day selected and swaps the lesson list for that day's slots. A day
        // without slots throws. Every path returns false.
        final class DayClickHandler extends h_2<Boolean> implements r<View, c.i.a.c_2<WeekDayItem>, WeekDayItem, Integer, Boolean> {
            @Override
            public Boolean e(View view, c.i.a.c_2<WeekDayItem> adapter, WeekDayItem item, Integer position) {
                g_2.f(adapter, "adapter");
                g_2.f(item, "item");

                for (WeekDayItem day : (List<WeekDayItem>) ScheduleFragment.this.dayItems.f()) {
                    Boolean selected = day.selected;

                    if (selected == null) {
                        g_2.j();
                        throw null;
                    }

                    if (selected) {
                        day.selected = Boolean.FALSE;
                    }
                }

                item.selected = Boolean.TRUE;
                ScheduleFragment.this.selectedDay = item;
                ScheduleFragment.this.dayAdapter.r();
                c.i.a.q.c_2 lessonAdapter = ScheduleFragment.this.lessonItems;
                ArrayList<ScheduleItem> slots = item.slots;
                if (slots == null) {
                    g_2.j();
                    throw null;
                } else {
                    lessonAdapter.h(slots);
                    ScheduleFragment.this.timesAdapter.r();
                    return Boolean.FALSE;
                }
            }

            DayClickHandler() {
                super(4);
            }
        }
        this.dayAdapter.setQ(new DayClickHandler());
        // Opens the edit dialog only for an active user whose items allow this slot's subject. An
        // inactive user gets no response at all. A null active flag or null items throws.
        final class TimeClickHandler extends app.admin.schedule.ScheduleDialogListener implements r<View, c.i.a.c_2<ScheduleItem>, ScheduleItem, Integer, Boolean> {
            @Override
            public Boolean e(View view, c.i.a.c_2<ScheduleItem> adapter, ScheduleItem item, Integer position) {
                // The position is captured here and handed to the save listener when the Update
                // button is pressed.
                int p = position;
                g_2.f(adapter, "adapter");
                g_2.f(item, "item");
                if (requireUser(ScheduleFragment.this) != null) {
                    Boolean active = requireUser(ScheduleFragment.this).active;
                    if (active == null) {
                        g_2.j();
                        throw null;
                    }

                    if (active) {
                        ArrayList userItems = requireUser(ScheduleFragment.this).entries;
                        Boolean allow = null;
                        if (userItems != null) {
                            allow = l.m.a.a(userItems, item.subject);
                        }

                        if (allow == null) {
                            g_2.j();
                            throw null;
                        }

                        if (allow) {
                            View dialogView = LayoutInflater.from(requireHostContext(ScheduleFragment.this))
                                    .inflate(com.selmeno.figtreeacademy.R.layout.edit_timetable_layout, null);
                            n_2 topicSpinner = new n_2();
                            g_2.b(dialogView, "dialogView");
                            topicSpinner.g = (Spinner) dialogView.findViewById(((ResourceIds) null).topic_spinner);
                            TextView subjectLabel = (TextView) dialogView.findViewById(((ResourceIds) null).sc_sub_label);
                            n_2 videoSpinner = new n_2();
                            videoSpinner.g = (Spinner) dialogView.findViewById(((ResourceIds) null).video_spinner);
                            TextView formLabel = (TextView) dialogView.findViewById(((ResourceIds) null).form_label);
                            RadioButton thisWeekChoice = (RadioButton) dialogView.findViewById(((ResourceIds) null).this_week_choice);
                            RadioButton nextWeekChoice = (RadioButton) dialogView.findViewById(((ResourceIds) null).next_week_choice);
                            n_2 lessonDate = new n_2();
                            // Starts as the current moment. The same holder is given to both week
                            // choice buttons and to the save listener.
                            lessonDate.g = new Date();
                            WeekChoiceListener weekChoiceListener = new WeekChoiceListener(this, lessonDate);
                            thisWeekChoice.setOnClickListener(new WeekChoiceClickListener(0, weekChoiceListener));
                            nextWeekChoice.setOnClickListener(new WeekChoiceClickListener(1, weekChoiceListener));
                            g_2.b(formLabel, "formLabel");
                            // The form label and number come from requireForm, so this throws if
                            // no form has been delivered.
                            String formText = "This timetable is for " + requireForm(ScheduleFragment.this).label + " "
                                    + requireForm(ScheduleFragment.this).number
                                    + ". If you need to change it, you will have to go back to Home screen and choose another form.";
                            formLabel.setText(formText);
                            // Subject names match the slot's subject once spaces become
                            // underscores, e.g. "Social Studies" matches "Social_Studies". The
                            // match is case-sensitive. With no match, the label and topic spinner
                            // are left unset.
                            if (!ScheduleFragment.this.subjects.isEmpty()) {
                                Iterator<SubjectItem> subjectIterator = ScheduleFragment.this.subjects.iterator();
                                Object element;
                                String subjectName;

                                do {
                                    if (!subjectIterator.hasNext()) {
                                        element = null;
                                        break;
                                    }

                                    element = subjectIterator.next();
                                    subjectName = ((SubjectItem) element).name;
                                    // A subject with a null name throws before later subjects are
                                    // checked.
                                    if (subjectName == null) {
                                        g_2.j();
                                        throw null;
                                    }
                                } while (!f.b(f.o(subjectName, " ", "_", false, 4), item.subject, false));

                                SubjectItem subject = (SubjectItem) element;
                                if (subject != null) {
                                    g_2.b(subjectLabel, "subjectLabel");
                                    subjectLabel.setText(subject.name);
                                    ArrayList topics = subject.topics;
                                    ArrayAdapter topicAdapter;
                                    if (topics != null) {
                                        topicAdapter = new ArrayAdapter<>(requireHostContext(ScheduleFragment.this),
                                                android.R.layout.simple_spinner_item, topics);
                                        topicAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    } else {
                                        topicAdapter = null;
                                    }

                                    Spinner topicView = (Spinner) topicSpinner.g;
                                    g_2.b(topicView, "topicSpinner");
                                    topicView.setAdapter(topicAdapter);
                                }
                            } else {
                                // no subjects loaded yet: read them for this form and term
                                ScheduleFragment fragment = ScheduleFragment.this;
                                Context hostContext = requireHostContext(fragment);
                                g_2.b(subjectLabel, "subjectLabel");
                                Spinner topicView = (Spinner) topicSpinner.g;
                                g_2.b(topicView, "topicSpinner");
                                // The lookup path is note/term/SUBJECTS, so both the form's note
                                // and the term must already be delivered, or this throws.
                                String note = requireForm(ScheduleFragment.this).note;
                                if (note == null) {
                                    g_2.j();
                                    throw null;
                                }

                                String currentTerm = ScheduleFragment.this.term;
                                if (currentTerm == null) {
                                    g_2.k("term");
                                    throw null;
                                }

                                if (fragment == null) {
                                    throw null;
                                }

                                DatabaseReference subjectsRef = FirebaseDatabase.getInstance().getReferenceFromUrl(note).child(currentTerm).child("SUBJECTS");
                                g_2.b(subjectsRef, "FirebaseDatabase.getInst\u2026d(term).child(\"SUBJECTS\")");
                                SubjectsListener subjectsListener = new SubjectsListener(fragment, item, subjectLabel, hostContext, topicView);
                                subjectsRef.addValueEventListener(subjectsListener);
                            }

                            // Both selections start as null. Update can be pressed before either
                            // spinner reports a choice.
                            n_2 selectedTopic = new n_2();
                            selectedTopic.g = null;
                            n_2 selectedVideo = new n_2();
                            selectedVideo.g = null;
                            Spinner topicView = (Spinner) topicSpinner.g;
                            g_2.b(topicView, "topicSpinner");
                            topicView.setOnItemSelectedListener(new TopicSelectedListener(this, selectedTopic, topicSpinner, videoSpinner));
                            Spinner videoView = (Spinner) videoSpinner.g;
                            g_2.b(videoView, "videoSpinner");
                            videoView.setOnItemSelectedListener(new VideoSelectedListener(selectedVideo, videoSpinner));
                            new AlertDialog.Builder(requireHostContext(ScheduleFragment.this)).setView(dialogView)
                                    .setNegativeButton("CANCEL", CancelClickListener.INSTANCE)
                                    .setPositiveButton("Update", new ScheduleSaveListener(this, selectedTopic, selectedVideo, p, item, lessonDate))
                                    .show();
                        } else {
                            Toast.makeText(requireHostContext(ScheduleFragment.this),
                                    "Sorry. You are not allowed to edit this schedule.", Toast.LENGTH_LONG).show();
                        }
                    }
                }

                return Boolean.FALSE;
            }

            TimeClickHandler() {
                super(4, ScheduleFragment.this);
            }
        }
        this.timesAdapter.setQ(new TimeClickHandler());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
