package app.data;

import com.selmeno.figtreeacademy.R;

/**
 * The view ids of R.id that the screens and list items read through this class (one field per id
 * name the code uses here). Each is a compile-time constant equal to its R.id value.
 */
public final class ResourceIds {
    public static final int activation_status = R.id.activation_status;
    public static final int admin_link = R.id.admin_link;
    public static final int agree_checkbox = R.id.agree_checkbox;
    public static final int conf_done = R.id.conf_done;
    public static final int conf_label = R.id.conf_label;
    public static final int confirmation_message_input = R.id.confirmation_message_input;
    public static final int continueButton = R.id.continueButton;
    public static final int course_recyclerview = R.id.course_recyclerview;
    public static final int current_label = R.id.current_label;
    public static final int current_subject_title = R.id.current_subject_title;
    public static final int days_recyclerview = R.id.days_recyclerview;
    public static final int disagree_checkBox = R.id.disagree_checkBox;
    public static final int dob_input = R.id.dob_input;
    public static final int dob_input_layout = R.id.dob_input_layout;
    public static final int download_progress = R.id.download_progress;
    public static final int duplicates_button = R.id.duplicates_button;
    public static final int form_label = R.id.form_label;
    public static final int form_recyclerview = R.id.form_recyclerview;
    public static final int form_term_label = R.id.form_term_label;
    public static final int fullname_input = R.id.fullname_input;
    public static final int fullname_input_layout = R.id.fullname_input_layout;
    public static final int in_progress_subject_label = R.id.in_progress_subject_label;
    public static final int in_progress_time_label = R.id.in_progress_time_label;
    public static final int in_progress_topic_label = R.id.in_progress_topic_label;
    public static final int in_progress_video_label = R.id.in_progress_video_label;
    public static final int last_update_label = R.id.last_update_label;
    public static final int local_status_image = R.id.local_status_image;
    public static final int monthly_price = R.id.monthly_price;
    public static final int monthly_price_period = R.id.monthly_price_period;
    public static final int name_label = R.id.name_label;
    public static final int next_week_choice = R.id.next_week_choice;
    public static final int online_status_label = R.id.online_status_label;
    public static final int open_timetable_button = R.id.open_timetable_button;
    public static final int paper_title = R.id.paper_title;
    public static final int papers_recyclerview = R.id.papers_recyclerview;
    public static final int path_input = R.id.path_input;
    public static final int privacy_policy = R.id.privacy_policy;
    public static final int progressBar = R.id.progressBar;
    public static final int refresh_timetable_button = R.id.refresh_timetable_button;
    public static final int reg_next_button = R.id.reg_next_button;
    public static final int register_button = R.id.register_button;
    public static final int save_video_list_button = R.id.save_video_list_button;
    public static final int sc_sub_label = R.id.sc_sub_label;
    public static final int school_input = R.id.school_input;
    public static final int school_input_layout = R.id.school_input_layout;
    public static final int search_progress = R.id.search_progress;
    public static final int search_videos_button = R.id.search_videos_button;
    public static final int send_confirmation_button = R.id.send_confirmation_button;
    public static final int student_name = R.id.student_name;
    public static final int student_phone = R.id.student_phone;
    public static final int subject_recyclerview = R.id.subject_recyclerview;
    public static final int subject_swipe_to_refresh = R.id.subject_swipe_to_refresh;
    public static final int termly_period_label = R.id.termly_period_label;
    public static final int termly_price = R.id.termly_price;
    public static final int termly_save_label = R.id.termly_save_label;
    public static final int textInputLayout = R.id.textInputLayout;
    public static final int this_week_choice = R.id.this_week_choice;
    public static final int times_recyclerview = R.id.times_recyclerview;
    public static final int timetable_download_progress = R.id.timetable_download_progress;
    public static final int tnc_textview = R.id.tnc_textview;
    public static final int topic_spinner = R.id.topic_spinner;
    public static final int upload_position_input = R.id.upload_position_input;
    public static final int upload_recycler = R.id.upload_recycler;
    public static final int videoView = R.id.videoView;
    public static final int video_spinner = R.id.video_spinner;

    private ResourceIds() {
    }
}
