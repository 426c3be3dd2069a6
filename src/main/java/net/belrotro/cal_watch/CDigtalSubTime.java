/*
 * A settings-dialog preference for a sub-clock offset made of a sign, hours and minutes. The
 * constructor's XML attributes and SetDefaultTime only seed fallback values. onBindView reloads
 * the three stored values through the cal_watch helpers and shows them as the summary, and
 * onCreateDialogView seeds a toggle and a 24-hour picker from those fields. A positive close
 * writes all three values as strings, commits them, then refreshes this preference and calls
 * KyControlExtension.Update.
 */
package net.belrotro.cal_watch;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;
import android.widget.ToggleButton;

class CDigtalSubTime extends DialogPreference {
	public final static String SUB_TIME_KEY_TIME_DIR = "_time_dir";		// サブ時刻 プラスマイナス
	public final static String SUB_TIME_KEY_HOUR = "_hour";				// サブ時刻 時
	public final static String SUB_TIME_KEY_MINUTE = "_minute";			// サブ時刻 分

	public final static String SUB_TIME_ATTR_TIME_DIR = "set_time_dir";	// サブ時刻 プラスマイナス
	public final static String SUB_TIME_ATTR_HOUR = "set_hour";			// サブ時刻 時
	public final static String SUB_TIME_ATTR_MINUTE = "set_minute";		// サブ時刻 分

	private Context m_Context;
	private TimePicker m_Picker;
	private ToggleButton m_Tb;
	/**
	 * True means a plus offset and false a minus offset, matching the sign chosen in the summary.
	 */
	private boolean m_Dir;
	private int m_Hour = 0;
	private int m_Minute = 0;

	public CDigtalSubTime(Context context) {
		this(context, null);
	}

	public CDigtalSubTime(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_Context = context;
		if (attrs != null) {
			String value;
			value = attrs.getAttributeValue(null, SUB_TIME_ATTR_TIME_DIR);
			if (value != null) {
				// The match is case-insensitive; any other text, such as "yes", leaves the sign
				// false (minus).
				m_Dir = value.toLowerCase().equals("true");
			}
			value = attrs.getAttributeValue(null, SUB_TIME_ATTR_HOUR);
			if (value != null) {
				// Integer.valueOf throws NumberFormatException if the attribute is not a plain
				// integer, and construction then fails.
				m_Hour = Integer.valueOf(value);
			}
			value = attrs.getAttributeValue(null, SUB_TIME_ATTR_MINUTE);
			if (value != null) {
				m_Minute = Integer.valueOf(value);
			}
		}
	}
	
	/**
	 * Only replaces the fallbacks; onBindView passes them as the third argument to the preference
	 * getters, so stored values take over once they have been written.
	 */
	public void SetDefaultTime( boolean _dir, int _hour, int _min ) {
		m_Dir = _dir;
		m_Hour = _hour;
		m_Minute = _min;
	}

	@Override
	protected void onBindView(View view) {
		m_Dir = cal_watch.GetPrefBoolean(m_Context, CDataList.KEY_TIME_SUB_TIME_DIR, m_Dir );
		m_Hour = cal_watch.GetPrefInt(m_Context, CDataList.KEY_TIME_SUB_TIME_HOUR, m_Hour );
		m_Minute = cal_watch.GetPrefInt(m_Context, CDataList.KEY_TIME_SUB_TIME_MINUTE, m_Minute );

		String str;
		// A zero offset is shown without a sign, as "00:00". Otherwise a full-width sign comes
		// first, so true, 5, 30 gives "＋05:30" and false, 5, 30 gives "－05:30".
		if (m_Hour == 0 && m_Minute == 0) {
			str = String.format("%02d:%02d", m_Hour, m_Minute);
		} else {
			str = String.format( (m_Dir)? "＋%02d:%02d": "－%02d:%02d", m_Hour, m_Minute);
		}

		setSummary(str);
		super.onBindView(view);
	}

	@Override
	protected View onCreateDialogView() {
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.time_dialog, null);
		// Reads the fields as last set by onBindView, or by the defaults if it has not run.
		m_Tb = (ToggleButton)view.findViewById(R.id.time_dir);
		m_Tb.setChecked( m_Dir );
		// タイムピッカーの設定
		m_Picker = (TimePicker)view.findViewById(R.id.timePicker);
		m_Picker.setIs24HourView(true); // 24時間表示
		m_Picker.setCurrentHour(m_Hour);
		m_Picker.setCurrentMinute(m_Minute);
		return view;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences( getContext() );
			SharedPreferences.Editor editor = pref.edit();
			// All values are written as strings ("true", "false", decimal numbers) rather than as
			// typed booleans or ints.
			if (m_Tb.isChecked()) {
				editor.putString(CDataList.KEY_TIME_SUB_TIME_DIR, "true" );
			} else {
				editor.putString(CDataList.KEY_TIME_SUB_TIME_DIR, "false" );
			}
			editor.putString(CDataList.KEY_TIME_SUB_TIME_HOUR, "" + m_Picker.getCurrentHour() );
			editor.putString(CDataList.KEY_TIME_SUB_TIME_MINUTE, "" + m_Picker.getCurrentMinute() );
			// commit writes synchronously, so the new values are in place before notifyChanged
			// rebinds the summary and before the extension update runs.
			editor.commit();

			notifyChanged();
			KyControlExtension.Update();
		}

		super.onDialogClosed(positiveResult);
	}
}
