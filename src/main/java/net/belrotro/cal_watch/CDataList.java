/*
 * Constant tables for the watch app: the shared-preference key strings that settings screens write
 * and readers look up, plus ordered arrays of holiday feed addresses, update intervals and raw
 * resource IDs for backgrounds and fonts. Writers such as the sub-time dialog and the image grid
 * store values under these keys as strings, so any reader must parse them back. The arrays are
 * positional: an entry is chosen by its index, so inserting or reordering entries changes which
 * value a given index picks.
 */
package net.belrotro.cal_watch;

class CDataList {
	// 時刻設定
	public static String KEY_TIME_KIND = "key_time_kind";								// 時刻表示位置
	public static String KEY_TIME_ANALOG = "key_time_analog";							// アナログ時計
	/**
	 * Paired with the background key below for the two analog clock layers.
	 */
	public static String KEY_TIME_ANALOG_FRONT = "key_time_analog_front";				// アナログ時計 手前
	/**
	 * The image grid writes the chosen item's entry ID here in string form, with no type key
	 * beside it.
	 */
	public static String KEY_TIME_ANALOG_BG = "key_time_analog_bg";						// アナログ時計 奥
	public static String KEY_TIME_DIGITAL = "key_time_digital";							// デジタル時計
	public static String KEY_TIME_FORM = "key_time_form";								// デジタル時計 表示フォーマット
	public static String KEY_TIME_STR_SIZE = "key_time_str_size";						// デジタル時計 文字サイズ
	public static String KEY_TIME_STR_POSITION = "key_time_str_position";				// デジタル時計の表示位置
	public static String KEY_TIME_SUB_USE = "key_time_sub_use";							// サブ時計使用の有無
	public static String KEY_TIME_SUB_TIME = "key_time_sub_time";						// サブ時計
	/**
	 * The stored key is this string value, not the field name; the sub-time dialog writes "true"
	 * or "false" under it.
	 */
	public static String KEY_TIME_SUB_TIME_DIR = "key_time_sub_time_time_dir";			// サブ時計　プラスマイナス
	/**
	 * The sub-time dialog writes this as a decimal string taken from its 24-hour picker, so 0 to
	 * 23.
	 */
	public static String KEY_TIME_SUB_TIME_HOUR = "key_time_sub_time_hour";				// サブ時計　時間
	/**
	 * Written the same way as the hour, as a decimal string from 0 to 59.
	 */
	public static String KEY_TIME_SUB_TIME_MINUTE = "key_time_sub_time_minute";			// サブ時計　分
	public static String KEY_TIME_STR_COL = "key_time_str_col";							// デジタル時計 文字色
	public static String KEY_TIME_BG = "key_time_bg";									// 時刻背景

	/**
	 * Paired with KEY_TIME_BG_ID; the image grid writes both together: the item's type code here,
	 * and under the ID key the media image ID when the type is 2 or the entry ID otherwise.
	 */
	public static String KEY_TIME_BG_TYPE = "key_time_bg_type";							// 時刻背景種類
	public static String KEY_TIME_BG_ID = "key_time_bg_id";								// 時刻背景ID

	// カレンダー
	public static String KEY_CALENDAR_WEEK = "key_calendar_week";						// 週
	public static String KEY_CALENDAR_STR_COL = "key_calendar_str_col";					// カレンダー 文字色
	public static String KEY_CALENDAR_BG = "key_calendar_bg";							// カレンダー背景

	/**
	 * Same pairing as the time background, except that the external-image type code is 5.
	 */
	public static String KEY_CALENDAR_BG_TYPE = "key_calendar_bg_type";					// カレンダー背景種類
	public static String KEY_CALENDAR_BG_ID = "key_calendar_bg_id";						// カレンダー背景ID

	public static String KEY_CALENDAR_HOLIDAY = "key_calendar_holiday";					// 祝日の国籍

	// 共通設定
	public static String KEY_COMMON_INTERVAL = "key_common_interval";					// 更新周期

	/**
	 * Holiday feed addresses, one per country in the order of the trailing comments; 21 entries,
	 * so valid indexes run 0 to 20.
	 */
	public static String[] m_HolidayList = {
		"http://www.google.com/calendar/feeds/japanese__ja@holiday.calendar.google.com/public/full",			// 日本
		"http://www.google.com/calendar/feeds/usa__ja@holiday.calendar.google.com/public/full",					// アメリカ
		"http://www.google.com/calendar/feeds/canadian__ja@holiday.calendar.google.com/public/full",			// カナダ
		"http://www.google.com/calendar/feeds/uk__ja@holiday.calendar.google.com/public/full",					// イギリス
		"http://www.google.com/calendar/feeds/french__ja@holiday.calendar.google.com/public/full",				// フランス
		"http://www.google.com/calendar/feeds/german__ja@holiday.calendar.google.com/public/full",				// ドイツ
		"http://www.google.com/calendar/feeds/italian__ja@holiday.calendar.google.com/public/full",				// イタリア
		"http://www.google.com/calendar/feeds/spain__ja@holiday.calendar.google.com/public/full",				// スペイン
		"http://www.google.com/calendar/feeds/dutch__ja@holiday.calendar.google.com/public/full",				// オランダ
		"http://www.google.com/calendar/feeds/russian__ja@holiday.calendar.google.com/public/full",				// ロシア
		"http://www.google.com/calendar/feeds/australian__ja@holiday.calendar.google.com/public/full",			// オーストラリア
		"http://www.google.com/calendar/feeds/china__ja@holiday.calendar.google.com/public/full",				// 中国
		"http://www.google.com/calendar/feeds/hong_kong__ja@holiday.calendar.google.com/public/full",			// 香港
		"http://www.google.com/calendar/feeds/taiwan__ja@holiday.calendar.google.com/public/full",				// 台湾
		"http://www.google.com/calendar/feeds/south_korea__ja@holiday.calendar.google.com/public/full",			// 韓国
		"http://www.google.com/calendar/feeds/indian__ja@holiday.calendar.google.com/public/full",				// インド
		"http://www.google.com/calendar/feeds/thai__ja@holiday.calendar.google.com/public/full",				// タイ
		"http://www.google.com/calendar/feeds/indonesian__ja@holiday.calendar.google.com/public/full",			// インドネシア
		"http://www.google.com/calendar/feeds/philippines__ja@holiday.calendar.google.com/public/full",			// フィリピン
		"http://www.google.com/calendar/feeds/singapore__ja@holiday.calendar.google.com/public/full",			// シンガポール
		"http://www.google.com/calendar/feeds/brazilian__ja@holiday.calendar.google.com/public/full",			// ブラジル
	};

	/**
	 * Six ascending values; index 0 is the shortest and index 5 the longest.
	 */
	public static int[] m_UpdateInterval = {100, 1000, 5000, 10000, 30000, 60000};

	/**
	 * R.raw IDs of analog clock background images, five entries indexed 0 to 4.
	 */
	public static int[] m_AnalogBGList = {
		R.raw.analog_bg000,
		R.raw.analog_bg001,
		R.raw.analog_bg002,
		R.raw.analog_bg003,
		R.raw.analog_bg004,
	};

	/**
	 * Three entries, indexed 0 to 2.
	 */
	public static int[] m_AnalogFontList = {
		R.raw.analog_front000,
		R.raw.analog_front001,
		R.raw.analog_front002,
	};

	/**
	 * Nine entries, but the file numbers skip 001, so from index 1 on the index and the file
	 * suffix differ: index 1 is normal_bg002 and index 8 is normal_bg009.
	 */
	public static int[] m_NormalBGList = {
		R.raw.normal_bg000,
		R.raw.normal_bg002,
		R.raw.normal_bg003,
		R.raw.normal_bg004,
		R.raw.normal_bg005,
		R.raw.normal_bg006,
		R.raw.normal_bg007,
		R.raw.normal_bg008,
		R.raw.normal_bg009,
	};

	/**
	 * Has no entries, so its length is zero and any index into it throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int[] m_ChargeBGList = {
	};

	/**
	 * The small, medium and large font images run in parallel with ten entries each. Index i
	 * selects file number i in all three, so index 3 gives time_font_s003, time_font_m003 and
	 * time_font_l003. The three arrays must therefore keep the same length and order.
	 */
	public static int[] m_TimeFontSList = {
		R.raw.time_font_s000,
		R.raw.time_font_s001,
		R.raw.time_font_s002,
		R.raw.time_font_s003,
		R.raw.time_font_s004,
		R.raw.time_font_s005,
		R.raw.time_font_s006,
		R.raw.time_font_s007,
		R.raw.time_font_s008,
		R.raw.time_font_s009,
	};

	public static int[] m_TimeFontMList = {
		R.raw.time_font_m000,
		R.raw.time_font_m001,
		R.raw.time_font_m002,
		R.raw.time_font_m003,
		R.raw.time_font_m004,
		R.raw.time_font_m005,
		R.raw.time_font_m006,
		R.raw.time_font_m007,
		R.raw.time_font_m008,
		R.raw.time_font_m009,
	};

	public static int[] m_TimeFontLList = {
		R.raw.time_font_l000,
		R.raw.time_font_l001,
		R.raw.time_font_l002,
		R.raw.time_font_l003,
		R.raw.time_font_l004,
		R.raw.time_font_l005,
		R.raw.time_font_l006,
		R.raw.time_font_l007,
		R.raw.time_font_l008,
		R.raw.time_font_l009,
	};

	/**
	 * Six entries, indexed 0 to 5.
	 */
	public static int[] m_CalendarFontList = {
		R.raw.calendar_font000,
		R.raw.calendar_font001,
		R.raw.calendar_font002,
		R.raw.calendar_font003,
		R.raw.calendar_font004,
		R.raw.calendar_font005,
	};

}
