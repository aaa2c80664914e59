/*
 * Drives the home screen from two view models: a MainViewModel held in the activity's store, which
 * delivers status, term, chosen form, user and weekly lessons, and a HomeViewModel held in this
 * fragment's store, which delivers the subject list. A delivered form leads to
 * updateTimetableView, which listens on that form's timetable node, and a delivered term leads to
 * loadSubjects, which listens on the form's subject node; TimetableListener and
 * SubjectsValueListener are given this fragment to act on. The lessons observer finds the slot
 * running now, and the subject observer marks that slot's subject in the grid. Helper classes in
 * this package read and write the public fields, so those fields are shared state, and Firebase
 * listeners are kept one per purpose and removed in onDestroy.
 */
package com.selmeno.figtreeacademy.ui.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.data.MainViewModel
import app.adapter.FormItem
import app.adapter.ScheduleItem
import app.adapter.SubjectItem
import app.adapter.UserItem
import app.adapter.WeekDayItem
import app.home.callbacks.HomeViewModel
import app.home.callbacks.SubjectsValueListener
import app.home.callbacks.TimetableListener
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.selmeno.figtreeacademy.R
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class HomeFragment : Fragment() {

    /**
     * Set at the start of onCreateView; reading it before then throws.
     */
    lateinit var mContext: Context
    /**
     * Updated by ItemClickHandler from the expiration_status preference on each tap; a status that
     * contains neither "expired" nor "active" leaves the last value in place.
     */
    var accountActive = false
    /**
     * Set by the snapshot observer, where number 0 means no form is chosen; the refresh listener,
     * the buttons and StatusObserver read it, so it must be set before they run.
     */
    lateinit var chosenForm: FormItem
    /**
     * Set by UserObserver; the long-press handler reads its active flag.
     */
    lateinit var currentUser: UserItem
    @JvmField var loadAttempts = 0
    /**
     * Set by StatusObserver from the title LiveData; while it is null or blank, pull-to-refresh
     * only shows a wait message.
     */
    var term:String? = null
    /**
     * When true, StatusObserver fetches subjects from Firebase; when false, it republishes the
     * held subjects list.
     */
    var firstLoad = true
    /**
     * True means updateTimetableView will attach a fetch. It starts true when schedules is empty,
     * the refresh button sets it, and each lessons delivery sets it to whether the delivered list
     * is empty.
     */
    var timetableLoaded = false
    /**
     * The slot the lessons observer last found running; it keeps its value when no slot matches.
     */
    var inProgressSchedule:ScheduleItem? = null
    /**
     * Inflated in onCreateView; the helper classes find views through it.
     */
    lateinit var root:View
    /**
     * Shown in last_update_label when updateTimetableView skips the fetch.
     */
    var lastUpdateText = ""

    /**
     * ViewStoreProvider kind 1 invokes FragmentProvider, so this model sits in the fragment's own
     * store, and the null factory producer means the fragment's default factory is used.
     */
    val subjectViewModelDelegate: Lazy<HomeViewModel> = createViewModelLazy(
        HomeViewModel::class,
        ViewStoreProvider(1, FragmentProvider(this)),
        null
    )
    val subjectViewModel by subjectViewModelDelegate

    /**
     * Kind 0 uses the activity's store and FactoryProvider uses the activity's factory, so the
     * activity and any fragment resolving it this way share one instance.
     */
    val homeViewModelDelegate: Lazy<MainViewModel> = createViewModelLazy(
        MainViewModel::class,
        ViewStoreProvider(0, this),
        FactoryProvider(this)
    )
    val homeViewModel by homeViewModelDelegate

    lateinit var swipeRefresher:SwipeRefreshLayout
    lateinit var firebaseAnalytics: FirebaseAnalytics
    @JvmField val subjects:ArrayList<SubjectItem> = ArrayList()
    @JvmField val schedules:ArrayList<WeekDayItem> = ArrayList()
    /**
     * Holds the grid's items; the subject observer replaces them all on each non-empty delivery.
     */
    val subjectItems = ItemAdapter<SubjectItem>()

    val adapter = FastAdapter.with(subjectItems)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        mContext = context as Context
        firebaseAnalytics = FirebaseAnalytics.getInstance(mContext)

        root = inflater.inflate(R.layout.fragment_home, container, false)
        // Kind 0 writes each status string into online_status_label.
        homeViewModel.label.observe(viewLifecycleOwner, StatusObserver(0, this))
        swipeRefresher = root.findViewById(R.id.subject_swipe_to_refresh)
        swipeRefresher.setOnRefreshListener(object: SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // The term comes only from the title LiveData, so a refresh before that arrives
                // shows the message and loads nothing.
                if (term == null || term!!.isBlank()) Toast.makeText(requireContext(), "Please wait while we finish setup", Toast.LENGTH_LONG).show()
                else {
                    if (chosenForm.number != 0){
                        // For example, label "Form ", number 4 and term " Term 1 " give "Form 4
                        // Term 1".
                        requireView().findViewById<TextView>(R.id.form_term_label).text = "${chosenForm.label?.trim()} ${chosenForm.number} ${term!!.trim()}"
                        // note must be a full database URL, because loadSubjects passes it to
                        // getReferenceFromUrl.
                        loadSubjects(requireContext(), chosenForm.note!!, term!!)
                    }

                }
            }
        })

        root.findViewById<MaterialButton>(R.id.open_timetable_button).setOnClickListener(ButtonClickListener(0, this))
        root.findViewById<ImageButton>(R.id.refresh_timetable_button).setOnClickListener(ButtonClickListener(1, this))
        root.findViewById<MaterialButton>(R.id.register_button).setOnClickListener(ButtonClickListener(2, this))
        // Both lists outlive the view, so a recreated view that already holds subjects skips the
        // first Firebase load, and one that holds schedules skips the timetable fetch.
        firstLoad = subjects.isEmpty()
        timetableLoaded = schedules.isEmpty()
        homeViewModel.lessons.observe(viewLifecycleOwner, object : Observer<List<WeekDayItem>> {

            override fun onChanged(t: List<WeekDayItem>?) {
                // Re-enables the button that updateTimetableView disabled before fetching.
                root.findViewById<MaterialButton>(R.id.open_timetable_button).isEnabled = true
                val list = t!!
                // An empty delivery leaves the flag true, so the next updateTimetableView fetches
                // again.
                timetableLoaded = list.isEmpty()


                val calendar = Calendar.getInstance(Locale.getDefault())

                val subjectNowLabel = root.findViewById<TextView>(R.id.in_progress_subject_label)
                val topicNowLabel = root.findViewById<TextView>(R.id.in_progress_topic_label)
                val timeNowLabel = root.findViewById<TextView>(R.id.in_progress_time_label)
                val videoNowLabel = root.findViewById<TextView>(R.id.in_progress_video_label)
                val currentLabel = root.findViewById<TextView>(R.id.current_label)

                subjectNowLabel.visibility = View.GONE
                topicNowLabel.visibility = View.GONE
                timeNowLabel.visibility = View.GONE
                videoNowLabel.visibility = View.GONE
                currentLabel.visibility = View.GONE

                // For example, on a Wednesday in an English locale this gives "WED", which
                // contains() also matches in a day name such as "WEDNESDAY". When several days
                // match, only the last one's slots are checked.
                val dayName = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()).uppercase(Locale.getDefault())
                val todaysDays = ArrayList<WeekDayItem>().apply {
                    addAll(list.filter { it.dayName!!.contains(dayName)})
                }

                if (todaysDays.isNotEmpty()){
                    val scheduled = todaysDays.last().slots!!
                    var slotEnd : Calendar? = null
                    var slotStart : Calendar? = null

                    for (schedule in scheduled) {
                        val format = SimpleDateFormat("HHmm")

                        // timeSlot holds start and end as HHmm separated by a space, e.g. "0800
                        // 0940" gives "0800" and "0940".
                        val time = schedule.timeSlot?.split(" ")
                        val startTime = time?.get(0)
                        val endTime = time?.get(1)

                        slotStart = Calendar.getInstance(Locale.getDefault())
                        slotStart.time = format.parse(startTime!!)
                        // The parsed time falls on the epoch day, so the year, month and day are
                        // moved to today while the hour and minute are kept.
                        slotStart.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))

                        slotEnd = Calendar.getInstance(Locale.getDefault())
                        slotEnd.time = format.parse(endTime!!)
                        slotEnd.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))

                        // Both bounds are exclusive: at 08:15 the slot "0800 0940" matches and
                        // shows "0800 - 0940", but exactly 08:00:00.000 does not match. The first
                        // matching slot wins because of the break.
                        if (calendar.after(slotStart) && calendar.before(slotEnd)) {
                            subjectNowLabel.text = schedule.subject?.replace("_", " ")
                            timeNowLabel.text = schedule.timeSlot?.replace(" ", " - ")
                            topicNowLabel.text = "Topic: ${schedule.topic}"
                            videoNowLabel.text = schedule.videoUrl

                            subjectNowLabel.visibility = View.VISIBLE
                            topicNowLabel.visibility = View.VISIBLE
                            timeNowLabel.visibility = View.VISIBLE
                            videoNowLabel.visibility = View.VISIBLE
                            currentLabel.visibility = View.VISIBLE

                            inProgressSchedule = schedule
                            // Also publishes the running slot on the activity-scoped model.
                            homeViewModel.itemsData.value = schedule

                            break
                        }
                    }
                }
            }

        })
        // A form numbered 0 sends the user to the choose-form screen; any other form starts
        // updateTimetableView.
        homeViewModel.snapshot.observe(viewLifecycleOwner, object : Observer<FormItem>{

            override fun onChanged(t: FormItem?) {
                val form = t!!
                chosenForm = form
                if(chosenForm.number == 0){
                    view?.let { Navigation.findNavController(it).navigate(R.id.action_navigation_home_to_chooseFormFragment, Bundle()) }
                }else updateTimetableView(form)
            }

        })
        // Kind 1 stores each title as the term and may start the subject load.
        homeViewModel.title.observe(viewLifecycleOwner, StatusObserver(1, this))
        homeViewModel.user.observe(viewLifecycleOwner, UserObserver(this))

        root.findViewById<RecyclerView>(R.id.subject_recyclerview).adapter = adapter

        root.findViewById<RecyclerView>(R.id.subject_recyclerview).layoutManager = GridLayoutManager(context, 2)
        // Shows subjects already held before any new delivery arrives.
        subjectItems.add(subjects)

        // A tap (kind 1) opens the learn screen for active accounts, and a long press (kind 0)
        // opens notifications.
        adapter.onClickListener = ItemClickHandler(1, this)
        adapter.onLongClickListener = ItemClickHandler(0, this)

        subjectViewModel.timetableLive.observe(viewLifecycleOwner, object : Observer<ArrayList<SubjectItem>> {
            override fun onChanged(t: ArrayList<SubjectItem>?) {
                // An empty delivery is ignored, so the grid keeps its items. Otherwise every
                // running flag is cleared and only the first subject whose name matches the
                // running slot's subject, ignoring case and with underscores as spaces, is marked:
                // "Combined_Science" matches "combined science". The mark reflects
                // inProgressSchedule at the time the list arrives.
                if(t!!.isNotEmpty()) {
                    t.forEach {
                        it.running = false
                    }
                    val active = t.firstOrNull {
                        it.name!!.equals(inProgressSchedule?.subject?.replace("_", " "), true)
                    }
                    active?.running = true
                    subjectItems.set(t)
                    adapter.notifyAdapterDataSetChanged()
                }
            }

        })

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onResume() {
        super.onResume()

        // Logs a screen_view event on every resume, not only the first.
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "HomeFragment")
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity")
        }

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    fun updateTimetableView(form: FormItem) {
        // The button and refresh control are disabled or hidden first; in the fetch branch they
        // stay that way until the lessons observer re-enables the button.
        root.findViewById<MaterialButton>(R.id.open_timetable_button).isEnabled = false
        root.findViewById<ProgressBar>(R.id.timetable_download_progress).visibility = View.VISIBLE
        root.findViewById<ImageButton>(R.id.refresh_timetable_button).visibility = View.INVISIBLE
        // Fetch the timetable when none is held yet or a refresh was requested
        if (form.number!! > 0 && timetableLoaded) {
            // Path ACADEMY/ZIMSEC/<trimmed label><number>/ttable, e.g. label "Form" and number 4
            // give "Form4". The listener replaces the previous one and fires on every change under
            // that node until the fragment is destroyed.
            val formRef = FirebaseDatabase.getInstance().reference.child("ACADEMY").child("ZIMSEC")
                .child("${form.label?.trim()}${form.number}").child("ttable")
            listen("ttable", formRef, TimetableListener(this))
        } else {
            // When nothing is fetched, the controls are restored and the last update text is
            // shown.
            root.findViewById<MaterialButton>(R.id.open_timetable_button).isEnabled = true
            root.findViewById<ProgressBar>(R.id.timetable_download_progress).visibility = View.GONE
            root.findViewById<ImageButton>(R.id.refresh_timetable_button).visibility = View.VISIBLE
            root.findViewById<TextView>(R.id.last_update_label).text = lastUpdateText
        }
    }

    /**
     * Reads <note>/<term>/SUBJECTS. The spinner is turned on before the listener is attached, and
     * the listener stays attached until the next load or the fragment's destruction.
     */
    fun loadSubjects(context:Context, note:String, term:String){
        swipeRefresher.isRefreshing = true
        // Paired with setFlag(false) in StatusObserver's path that reuses the held list.
        subjectViewModel.setFlag(true)
        val valueEventListener = SubjectsValueListener(this)
        listen("subjects", FirebaseDatabase.getInstance().getReferenceFromUrl(note).child(term).child("SUBJECTS"), valueEventListener)
    }

    /** Listeners by purpose: each new one replaces the last, and all go when the fragment does. */
    private val listeners = HashMap<String, Pair<Query, ValueEventListener>>()

    /**
     * The new listener is attached first, and the one put() returns for the same purpose is then
     * removed. For example, a second loadSubjects for another term detaches the first term's
     * listener.
     */
    private fun listen(purpose: String, query: Query, listener: ValueEventListener) {
        listeners.put(purpose, query to query.addValueEventListener(listener))?.let { it.first.removeEventListener(it.second) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes every listener still in the map, so none outlive the fragment.
        listeners.values.forEach { it.first.removeEventListener(it.second) }
    }

}
