/*
 * Shows an admin week timetable: a sideways list of week days and a list of lesson slots for the
 * chosen day. Observers on a shared MainViewModel and a SubjectsViewModel copy the user, form,
 * term title and subjects into fields. When the lessons list arrives, each day gets its date in
 * the current Monday-start week, the days are sorted, today's day is selected and its slots are
 * shown. Tapping a day shows its slots. Tapping a slot opens an edit dialog only for an active
 * user whose entries contain that slot's subject, and the dialog's Update button hands the choices
 * to ScheduleSaveListener.
 */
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
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.MainViewModel;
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
import app.admin.schedule.WeekChoiceClickListener;
import app.admin.schedule.WeekChoiceListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.selmeno.figtreeacademy.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

/**
 * A simple {@link Fragment} subclass.
 */
public final class ScheduleFragment extends Fragment {
    /**
     * Resolved on the first getValue call through getViewModel; the lookup objects given here
     * supply the store and factory the view model comes from.
     */
    public final kotlin.Lazy scheduleViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class),
            new ScheduleStoreLookup(0, this), new ScheduleFactoryLookup(this));
    /**
     * Built in the constructor with mode 1 of ScheduleStoreLookup over a ScheduleOwnerLookup, and
     * with no factory argument.
     */
    public final kotlin.Lazy subjectViewModel;
    /**
     * Holds the week-day rows; dayAdapter wraps it, so rows are changed here and then announced
     * with notifyAdapterDataSetChanged.
     */
    public final ItemAdapter<WeekDayItem> dayItems = new ItemAdapter<>();
    /**
     * Holds the slots of whichever day is selected; it is replaced wholesale on each day change.
     */
    public final ItemAdapter<ScheduleItem> lessonItems = new ItemAdapter<>();
    public FastAdapter<WeekDayItem> dayAdapter;
    public FastAdapter<ScheduleItem> timesAdapter;
    /**
     * The day whose slots are on screen, set by the lessons observer and by a day tap; it stays
     * null when no day matches today.
     */
    public WeekDayItem selectedDay;
    /**
     * The fields from here down to context are null until their observer or onCreateView fills
     * them; the static require helpers below turn that null into an exception.
     */
    public FormItem form;
    public UserItem currentUser;
    public String term;
    public Context context;

    /**
     * Starts empty and is replaced by the SubjectsViewModel observer; while it is empty, the slot
     * dialog reads subjects straight from the database.
     */
    public ArrayList<SubjectItem> subjects;

    /**
     * Both FastAdapters are built here around the item adapters, so they exist before onCreateView
     * attaches them to the lists.
     */
    public ScheduleFragment() {
        ScheduleOwnerLookup ownerProducer = new ScheduleOwnerLookup(this);
        this.subjectViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SubjectsViewModel.class), new ScheduleStoreLookup(1,
                ownerProducer), null);
        this.dayAdapter = FastAdapter.with(this.dayItems);
        this.timesAdapter = FastAdapter.with(this.lessonItems);
        this.subjects = new ArrayList<>();
    }

    /**
     * Static so the local click handlers can call it with the outer fragment; it returns the form
     * or throws, naming "form", when no form has been observed yet.
     */
    public static final FormItem requireForm(ScheduleFragment fragment) {
        FormItem value = fragment.form;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("form");
            throw null;
        }

        return value;
    }

    /**
     * Throws until onCreateView has stored the context, so it must not be called before the view is created.
     */
    public static final Context requireHostContext(ScheduleFragment fragment) {
        // The exception names "mContext", not the field name context.
        Context value = fragment.context;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        }

        return value;
    }

    /**
     * Used by the slot tap handler; it throws when no user value has been observed, so a slot
     * tapped before the user arrives fails here.
     */
    public static final UserItem requireUser(ScheduleFragment fragment) {
        UserItem value = fragment.currentUser;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentUser");
            throw null;
        }

        return value;
    }

    /**
     * Every call goes through the lazy, so the first call creates the view model and later calls
     * return that same instance.
     */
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
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        final View rootView = inflater.inflate(com.selmeno.figtreeacademy.R.layout.fragment_schedule, container, false);
        Context requiredContext = this.requireContext();
        Intrinsics.checkExpressionValueIsNotNull(requiredContext, "requireContext()");
        // Stored first because requireHostContext and the layout manager below depend on it.
        this.context = requiredContext;
        // Every observer uses the view lifecycle owner, so each stops with the view and is
        // registered again when onCreateView runs next, without stacking duplicates.
        this.getViewModel().user.observe(this.getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object it) {
                UserItem user = (UserItem) it;
                ScheduleFragment fragment = ScheduleFragment.this;
                // A null value from the LiveData throws here instead of clearing the field.
                Intrinsics.checkExpressionValueIsNotNull(user, "it");
                fragment.currentUser = user;
            }
        });
        this.getViewModel().snapshot.observe(this.getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object it) {
                FormItem formItem = (FormItem) it;
                ScheduleFragment fragment = ScheduleFragment.this;
                Intrinsics.checkExpressionValueIsNotNull(formItem, "it");
                fragment.form = formItem;
            }
        });
        this.getViewModel().title.observe(this.getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object it) {
                String title = (String) it;
                ScheduleFragment fragment = ScheduleFragment.this;
                Intrinsics.checkExpressionValueIsNotNull(title, "it");
                fragment.term = title;
            }
        });
        ((SubjectsViewModel) this.subjectViewModel.getValue()).subjects.observe(this.getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object it) {
                ArrayList list = (ArrayList) it;
                ScheduleFragment fragment = ScheduleFragment.this;
                Intrinsics.checkExpressionValueIsNotNull(list, "it");
                fragment.subjects = list;
            }
        });
        // Today is captured once, when the view is created; each later lessons update compares
        // against this same moment.
        Ref.ObjectRef today = new Ref.ObjectRef();
        Calendar now = Calendar.getInstance();
        today.element = now;
        // Uses the default locale, so the day abbreviation it produces depends on the device
        // language.
        SimpleDateFormat dayNameFormat = new SimpleDateFormat("EEE");
        Intrinsics.checkExpressionValueIsNotNull(rootView, "rootView");
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.days_recyclerview);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
        if (this.context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        }

        // The days scroll sideways.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(this.dayAdapter);
        // An empty list is ignored entirely, so the days and slots from an earlier update stay on
        // screen.
        this.getViewModel().lessons.observe(this.getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object it) {
                List weekList = (List) it;
                Intrinsics.checkExpressionValueIsNotNull(weekList, "weekList");
                if (!weekList.isEmpty()) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd MM");
                    Calendar calendar = Calendar.getInstance();
                    Intrinsics.checkExpressionValueIsNotNull(calendar, "calendar");
                    // Monday is made the first day before the day is set, so setting DAY_OF_WEEK
                    // to MONDAY stays inside the Monday-to-Sunday week that contains today.
                    calendar.setFirstDayOfWeek(Calendar.MONDAY);
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                    int i = 0;

                    // give each day of the list its date in the current week, starting on Monday
                    for (SimpleDateFormat dayFormat = new SimpleDateFormat("EEE"); i <= 6; ++i) {
                        Date date = calendar.getTime();
                        String dayAbbreviation = dayFormat.format(date);
                        // Only the first item with a matching name gets the date; a later
                        // duplicate keeps whatever date it already had.
                        Object match = null;
                        Iterator days = weekList.iterator();

                        while (days.hasNext()) {
                            Object element = days.next();
                            String dayName = ((WeekDayItem) element).dayName;
                            // Every item in the lessons list must have a non-null dayName or this
                            // pass throws.
                            if (dayName == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }

                            Intrinsics.checkExpressionValueIsNotNull(dayAbbreviation, "dayAbbreviation");
                            // The match is exact against the upper-cased default-locale
                            // abbreviation, e.element. "Mon" becomes "MON". Stored names must use that
                            // exact form.
                            String upperDay = dayAbbreviation.toUpperCase();
                            if (dayName.equals(upperDay)) {
                                match = element;
                                break;
                            }
                        }

                        WeekDayItem matchedDay = (WeekDayItem) match;
                        // A weekday with no matching item is skipped, and an item whose name
                        // matches no weekday keeps its earlier date.
                        if (matchedDay != null) {
                            matchedDay.date = date;
                        }

                        // Adding to DATE rolls over month and year ends, so a week spanning the
                        // 30th and the 2nd still gets consecutive dates.
                        calendar.add(Calendar.DATE, 1);
                    }

                    // sortedWith returns a new list ordered by DateComparator, and set replaces
                    // the adapter's contents with it.
                    ScheduleFragment.this.dayItems.set(CollectionsKt.sortedWith(weekList, DateComparator.INSTANCE));
                    ScheduleFragment.this.dayAdapter.notifyAdapterDataSetChanged();
                    Calendar todayCalendar = (Calendar) today.element;
                    Intrinsics.checkExpressionValueIsNotNull(todayCalendar, "today");
                    // Unlike the exact upper-case match above, this match ignores case, so "Wed"
                    // finds an item named "WED".
                    String todayName = dayNameFormat.format(todayCalendar.getTime());
                    Object todayMatch = null;
                    // Searches the sorted adapter items, and the first day whose name matches
                    // today wins.
                    Iterator dayIterator = ScheduleFragment.this.dayItems.getAdapterItems().iterator();

                    while (dayIterator.hasNext()) {
                        Object element = dayIterator.next();
                        if (StringsKt.equals(((WeekDayItem) element).dayName, todayName, true)) {
                            todayMatch = element;
                            break;
                        }
                    }

                    WeekDayItem weekDay = (WeekDayItem) todayMatch;
                    // If no day matches today, nothing is selected, and the lesson list is shown
                    // empty.
                    ScheduleFragment.this.selectedDay = weekDay;

                    // Every item must carry a non-null selected flag, or clearing the old
                    // selection throws.
                    for (WeekDayItem day : ScheduleFragment.this.dayItems.getAdapterItems()) {
                        Boolean selected = day.selected;
                        if (selected == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }

                        if (selected) {
                            day.selected = Boolean.FALSE;
                        }
                    }

                    if (weekDay != null) {
                        weekDay.selected = Boolean.TRUE;
                    }

                    // Announced a second time because the selection flags changed after the first
                    // notify.
                    ScheduleFragment.this.dayAdapter.notifyAdapterDataSetChanged();
                    ItemAdapter<ScheduleItem> lessonAdapter = ScheduleFragment.this.lessonItems;
                    ArrayList<ScheduleItem> slots = null;
                    if (weekDay != null) {
                        slots = weekDay.slots;
                    }

                    // With no selected day, or a day whose slots are null, the lesson list is set
                    // to a new empty list rather than left as it was.
                    if (slots == null) {
                        lessonAdapter.set(new ArrayList<ScheduleItem>());
                        ScheduleFragment.this.timesAdapter.notifyAdapterDataSetChanged();
                    } else {
                        lessonAdapter.set(slots);
                        ScheduleFragment.this.timesAdapter.notifyAdapterDataSetChanged();
                    }
                }
            }
        });
        RecyclerView timesRecyclerView = (RecyclerView) rootView.findViewById(R.id.times_recyclerview);
        Intrinsics.checkExpressionValueIsNotNull(timesRecyclerView, "timesRecyclerView");
        // The slot list is wired to the same timesAdapter that the lessons observer and the day
        // handler refill.
        timesRecyclerView.setAdapter(this.timesAdapter);
        // Runs for each tap on a day row with the view, adapter, tapped item and position; the
        // super(4) call gives the function's four-argument arity.
        final class DayClickHandler extends Lambda<Boolean> implements Function4<View, IAdapter<WeekDayItem>, WeekDayItem, Integer, Boolean> {
            @Override
            public Boolean invoke(View view, IAdapter<WeekDayItem> adapter, WeekDayItem item, Integer position) {
                Intrinsics.checkParameterIsNotNull(adapter, "adapter");
                Intrinsics.checkParameterIsNotNull(item, "item");

                // Clears every old selection before marking the tapped day, so at most one day is
                // highlighted.
                for (WeekDayItem day : ScheduleFragment.this.dayItems.getAdapterItems()) {
                    Boolean selected = day.selected;

                    if (selected == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    if (selected) {
                        day.selected = Boolean.FALSE;
                    }
                }

                item.selected = Boolean.TRUE;
                ScheduleFragment.this.selectedDay = item;
                ScheduleFragment.this.dayAdapter.notifyAdapterDataSetChanged();
                ItemAdapter<ScheduleItem> lessonAdapter = ScheduleFragment.this.lessonItems;
                // Unlike the observer's path, a tapped day with null slots throws instead of
                // showing an empty list.
                ArrayList<ScheduleItem> slots = item.slots;
                if (slots == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    lessonAdapter.set(slots);
                    ScheduleFragment.this.timesAdapter.notifyAdapterDataSetChanged();
                    // Returning FALSE reports the click as not consumed.
                    return Boolean.FALSE;
                }
            }

            DayClickHandler() {
                super(4);
            }
        }
        this.dayAdapter.setOnClickListener(new DayClickHandler());
        // Runs for each tap on a slot; it passes itself to the week, topic and save listeners, and
        // its super call receives the arity 4 and the fragment.
        final class TimeClickHandler extends app.admin.schedule.ScheduleDialogListener implements Function4<View, IAdapter<ScheduleItem>, ScheduleItem, Integer, Boolean> {
            @Override
            public Boolean invoke(View view, IAdapter<ScheduleItem> adapter, ScheduleItem item, Integer position) {
                // The tapped position is kept so ScheduleSaveListener knows which slot to write.
                int slotPosition = position;
                Intrinsics.checkParameterIsNotNull(adapter, "adapter");
                Intrinsics.checkParameterIsNotNull(item, "item");
                if (requireUser(ScheduleFragment.this) != null) {
                    Boolean active = requireUser(ScheduleFragment.this).active;
                    if (active == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    // An inactive user's tap does nothing at all, with no dialog and no message.
                    if (active) {
                        ArrayList userItems = requireUser(ScheduleFragment.this).entries;
                        Boolean allow = null;
                        // For example, with entries ["Maths", "Social_Studies"], a
                        // "Social_Studies" slot opens the dialog and a "Physics" slot shows the
                        // toast; an active user whose entries list is null makes this throw.
                        if (userItems != null) {
                            allow = userItems.contains(item.subject);
                        }

                        if (allow == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }

                        if (allow) {
                            // Inflated with no parent because the AlertDialog supplies the
                            // container for the view.
                            View dialogView = LayoutInflater.from(requireHostContext(ScheduleFragment.this))
                                    .inflate(com.selmeno.figtreeacademy.R.layout.edit_timetable_layout, null);
                            // The spinners and chosen values sit in holder objects so the
                            // listeners made below can read and replace them after this method
                            // returns.
                            Ref.ObjectRef topicSpinner = new Ref.ObjectRef();
                            Intrinsics.checkExpressionValueIsNotNull(dialogView, "dialogView");
                            topicSpinner.element = (Spinner) dialogView.findViewById(R.id.topic_spinner);
                            TextView subjectLabel = (TextView) dialogView.findViewById(R.id.sc_sub_label);
                            Ref.ObjectRef videoSpinner = new Ref.ObjectRef();
                            videoSpinner.element = (Spinner) dialogView.findViewById(R.id.video_spinner);
                            TextView formLabel = (TextView) dialogView.findViewById(R.id.form_label);
                            RadioButton thisWeekChoice = (RadioButton) dialogView.findViewById(R.id.this_week_choice);
                            RadioButton nextWeekChoice = (RadioButton) dialogView.findViewById(R.id.next_week_choice);
                            Ref.ObjectRef lessonDate = new Ref.ObjectRef();
                            // Starts as the current moment; both week radio buttons share one
                            // WeekChoiceListener, told apart by 0 and 1, which gets this same
                            // holder.
                            lessonDate.element = new Date();
                            WeekChoiceListener weekChoiceListener = new WeekChoiceListener(this, lessonDate);
                            thisWeekChoice.setOnClickListener(new WeekChoiceClickListener(0, weekChoiceListener));
                            nextWeekChoice.setOnClickListener(new WeekChoiceClickListener(1, weekChoiceListener));
                            Intrinsics.checkExpressionValueIsNotNull(formLabel, "formLabel");
                            // For example, a form with label "Form" and number 2 reads "This
                            // timetable is for Form 2. If you need to change it, ...".
                            String formText = "This timetable is for " + requireForm(ScheduleFragment.this).label + " "
                                    + requireForm(ScheduleFragment.this).number
                                    + ". If you need to change it, you will have to go back to Home screen and choose another form.";
                            formLabel.setText(formText);
                            // Subject names match the slot's subject once spaces become
                            // underscores, e.element. "Social Studies" matches "Social_Studies". The
                            // match is case-sensitive. With no match, the label and topic spinner
                            // are left unset.
                            if (!ScheduleFragment.this.subjects.isEmpty()) {
                                Iterator<SubjectItem> subjectIterator = ScheduleFragment.this.subjects.iterator();
                                Object element;
                                String subjectName;

                                // The loop stops either when the subjects run out, leaving element
                                // null, or when a name matches; a subject with a null name throws.
                                do {
                                    if (!subjectIterator.hasNext()) {
                                        element = null;
                                        break;
                                    }

                                    element = subjectIterator.next();
                                    subjectName = ((SubjectItem) element).name;
                                    if (subjectName == null) {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                } while (!StringsKt.equals(subjectName.replace(" ", "_"), item.subject, false));

                                SubjectItem subject = (SubjectItem) element;
                                if (subject != null) {
                                    Intrinsics.checkExpressionValueIsNotNull(subjectLabel, "subjectLabel");
                                    subjectLabel.setText(subject.name);
                                    ArrayList topics = subject.topics;
                                    ArrayAdapter topicAdapter;
                                    // A subject with null topics gets a null adapter, so the topic
                                    // spinner shows nothing.
                                    if (topics != null) {
                                        topicAdapter = new ArrayAdapter<>(requireHostContext(ScheduleFragment.this),
                                                android.R.layout.simple_spinner_item, topics);
                                        topicAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    } else {
                                        topicAdapter = null;
                                    }

                                    Spinner topicView = (Spinner) topicSpinner.element;
                                    Intrinsics.checkExpressionValueIsNotNull(topicView, "topicSpinner");
                                    topicView.setAdapter(topicAdapter);
                                }
                            } else {
                                // no subjects loaded yet: read them for this form and term
                                ScheduleFragment fragment = ScheduleFragment.this;
                                Context hostContext = requireHostContext(fragment);
                                Intrinsics.checkExpressionValueIsNotNull(subjectLabel, "subjectLabel");
                                Spinner topicView = (Spinner) topicSpinner.element;
                                Intrinsics.checkExpressionValueIsNotNull(topicView, "topicSpinner");
                                // The form's note is used as a full database URL, and the form
                                // must have one or this branch throws.
                                String note = requireForm(ScheduleFragment.this).note;
                                if (note == null) {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }

                                String currentTerm = ScheduleFragment.this.term;
                                // The term title must already have been observed, or this throws
                                // naming "term".
                                if (currentTerm == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("term");
                                    throw null;
                                }

                                if (fragment == null) {
                                    throw null;
                                }

                                // Reads the path made of the note URL, then the term, then
                                // "SUBJECTS".
                                DatabaseReference subjectsRef = FirebaseDatabase.getInstance().getReferenceFromUrl(note).child(currentTerm).child("SUBJECTS");
                                Intrinsics.checkExpressionValueIsNotNull(subjectsRef, "FirebaseDatabase.getInst\u2026d(term).child(\"SUBJECTS\")");
                                SubjectsListener subjectsListener = new SubjectsListener(fragment, item, subjectLabel, hostContext, topicView);
                                // addValueEventListener stays registered and fires on each change
                                // at that path; the listener is handed the slot, the label, the
                                // context and the topic spinner.
                                subjectsRef.addValueEventListener(subjectsListener);
                            }

                            // Both choices start null and are filled only through the spinner
                            // listeners, so pressing Update without picking anything passes nulls.
                            Ref.ObjectRef selectedTopic = new Ref.ObjectRef();
                            selectedTopic.element = null;
                            Ref.ObjectRef selectedVideo = new Ref.ObjectRef();
                            selectedVideo.element = null;
                            Spinner topicView = (Spinner) topicSpinner.element;
                            Intrinsics.checkExpressionValueIsNotNull(topicView, "topicSpinner");
                            topicView.setOnItemSelectedListener(new TopicSelectedListener(this, selectedTopic, topicSpinner, videoSpinner));
                            Spinner videoView = (Spinner) videoSpinner.element;
                            Intrinsics.checkExpressionValueIsNotNull(videoView, "videoSpinner");
                            videoView.setOnItemSelectedListener(new VideoSelectedListener(selectedVideo, videoSpinner));
                            // The save listener holds the holders themselves, not their current
                            // contents, so pressing Update uses the topic, video and date chosen
                            // last.
                            new AlertDialog.Builder(requireHostContext(ScheduleFragment.this)).setView(dialogView)
                                    .setNegativeButton("CANCEL", CancelClickListener.INSTANCE)
                                    .setPositiveButton("Update", new ScheduleSaveListener(this, selectedTopic, selectedVideo, slotPosition, item, lessonDate))
                                    .show();
                        } else {
                            // Only an active user whose entries lack the slot's subject gets this
                            // message.
                            Toast.makeText(requireHostContext(ScheduleFragment.this),
                                    "Sorry. You are not allowed to edit this schedule.", Toast.LENGTH_LONG).show();
                        }
                    }
                }

                // Every path returns FALSE, so the tap is never reported as consumed.
                return Boolean.FALSE;
            }

            TimeClickHandler() {
                super(4, ScheduleFragment.this);
            }
        }
        // Set after the class is declared, so both lists get their click handlers only once per
        // view creation.
        this.timesAdapter.setOnClickListener(new TimeClickHandler());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
