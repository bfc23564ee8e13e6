/*
 * Shared string constants, mostly pairs of an intent-extra key and the title text sent under it.
 * The screen that receives the intent reads the value back by the same key and shows it as its
 * action bar title. A further group of lowercase field keys follows the pairs.
 */
package us.sellalix.android.constant;

public class CONSTANT {

	/**
	 * Each *_KEY names an intent extra and the matching *_VALUE is the text put under it; e.g.
	 * AudioActivity puts AUDIO_HEADER_VALUE under AUDIO_HEADER_KEY, and its onCreate reads that
	 * key to get "Goal Setting Audios" as its title.
	 */
	public static final String CURRENT_MEMBERS_HEADER_KEY = "current_member_header_key";
	public static final String CURRENT_MEMBERS_VALUE = "Current Members";
	public static final String IDEA_HEADER_KEY = "idea_header_key";
	public static final String IDEA_HEADER_VALUE = "Goal Setting Ideas";
	public static final String TOP_TEN_ACTION_KEY = "top_ten_action_key";
	public static final String TOP_TEN_ACTION_VALUE = "Top Ten Actions";

	public static final String SAMPLE_LESSON_HEADER_KEY = "sample_lesson_header_key";
	public static final String SAMPLE_LESSON_VALUE = "Sample Lesson";

	public static final String GIFT_HEADER_KEY = "gift_header_key";
	public static final String GIFT_HEADER_VALUE = "Gift";

	public static final String HOME_HEADER_KEY = "home_header_key";
	public static final String HOME_HEADER_VALUE = "Home";

	/**
	 * This key text lacks the "header" part the other keys carry, so both sender and receiver
	 * should refer to the constant rather than retype the string.
	 */
	public static final String PROGRAM_DETAILS_HEADER_KEY = "program_details_key";
	public static final String PROGRAM_DETAILS_HEADER_VALUE = "Program Details";

	public static final String WELCOME_VIDEO_HEADER_KEY = "welcome_video_header_key";
	public static final String WELCOME_VIDEO_VALUE = "Welcome Video";
	// Goal Setting Audios header
	public static final String AUDIO_HEADER_KEY = "audio_header_key";
	public static final String AUDIO_HEADER_VALUE = "Goal Setting Audios";
	// Goal Setting Videos header
	public static final String VIDEO_HEADER_KEY = "video_header_key";
	public static final String VIDEO_HEADER_VALUE = "Goal Setting Videos";

	/**
	 * Not final, so unlike its neighbours this value can be reassigned at run time.
	 */
	public static String SP_KEY_DB_VER = "db_version";
	/**
	 * These lowercase keys are not the Days table column names; DatabaseAdapter reads and writes
	 * that table through DatabaseHandler's mixed-case KEY_ constants instead.
	 */
	public static final String KEY_TITLE = "title";
	public static final String KEY_DAY_NUM = "daynum";
	public static final String KEY_MEDIA_URL = "media_url";
	public static final String KEY_AUDIO_URL = "audio_url";
	public static final String KEY_POSTER_URL = "poster_url";
	public static final String KEY_ICON_URL = "icon_url";
	public static final String KEY_SUMMARY = "summary";
}
