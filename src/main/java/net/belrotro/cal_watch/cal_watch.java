/*
 * Settings screen that loads a Japanese or English preference layout depending on the locale and
 * wires each list preference so that its summary shows the chosen entry. A change to any wired
 * list updates that summary and calls KyControlExtension.Update(); choosing the analog type also
 * switches which time sections are enabled. Background entries open CSelectImage with an image
 * type. An ad banner is overlaid at the bottom of the screen. The static helpers read stored
 * settings, which are kept as strings, and CheckPreference writes defaults for keys that are
 * missing.
 */
package net.belrotro.cal_watch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Locale;

/**
 * Each list preference below stores its value as a string index into its entries, and that index
 * is used to pick the summary text.
 */
public class cal_watch extends PreferenceActivity implements OnPreferenceChangeListener  {
  public SharedPreferences m_SharedPreferences ;

  // Time
  public ListPreference m_TimeKind ;
  public ListPreference m_TimeStrSize ;
  public ListPreference m_TimeStrPosition ;
  public ListPreference m_TimeStrColor ;
  public PreferenceScreen m_TimeBG ;

  public PreferenceScreen m_TimeDigital ;
  public ListPreference m_TimeForm ;
  public CheckBoxPreference m_TimeSubUse ;
  /**
   * Custom preference for the sub-clock settings; it is only looked up here and gets no listener.
   */
  public CDigtalSubTime m_TimeSubSet ;

  public PreferenceScreen m_TimeAnalog ;
  public ListPreference m_TimeAnalogFront ;
  public PreferenceScreen m_TimeAnalogBG ;

  // Calendar
  public ListPreference m_CalendarWeek ;
  public ListPreference m_CalendarHoliday ;
  public ListPreference m_CalendarStrCol ;
  public PreferenceScreen m_CalendarBG ;

  // Common
  public ListPreference m_CommonInterval ;

  // 広告
  public AdView m_AdView ;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState) ;

    // CheckJapan decides which preference layout is loaded; both layouts must define every key
    // looked up below, or the casts and listener calls fail.
    if (CheckJapan() == true) {
      addPreferencesFromResource(R.layout.pref) ;
    }
    else {
      addPreferencesFromResource(R.layout.pref_en) ;
    }

    // Time
    SetPreferenceTime() ;

    // Calendar
    SetPreferenceCalendar() ;

    // Common
    // 更新間隔
    m_CommonInterval = (ListPreference)findPreference(CDataList.KEY_COMMON_INTERVAL) ;
    m_CommonInterval.setOnPreferenceChangeListener(this) ;
    // The stored value is parsed as an index into the entries, for example "2" shows the third
    // entry, so entry values must be "0", "1", … in order.
    m_CommonInterval.setSummary(m_CommonInterval.getEntries()[Integer.parseInt(m_CommonInterval.getValue())]) ;

    // 設定項目チェック
    CheckPreference(this) ;

    // 広告出力
    m_AdView = new AdView(this, AdSize.BANNER, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX") ;
    LinearLayout.LayoutParams adLayoutParams =
        new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT) ;
    LinearLayout linearlayout = new LinearLayout(this) ;
    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.FILL_PARENT) ;

    m_AdView.setVisibility(View.VISIBLE) ;
    m_AdView.setLayoutParams(adLayoutParams) ;
    linearlayout.addView(m_AdView) ;
    linearlayout.setGravity(Gravity.BOTTOM) ;
    addContentView(linearlayout,layoutParams) ;

    AdRequest request = new AdRequest() ;
    // Test mode asks the ad library for test ads instead of live ones.
    request.setTesting(true) ;
    m_AdView.loadAd(request) ;

    // 広告出力終了

    m_SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this) ;
  }


  @Override
  public void onDestroy() {
    // adView の後始末
    if (m_AdView != null) {
      // The ad view is released before the activity itself is torn down.
      m_AdView.destroy() ;
    }

    super.onDestroy() ;
  }


  // 時計部分のPreference設定
  public void SetPreferenceTime() {
    // 文字盤種類
    m_TimeKind = (ListPreference)findPreference(CDataList.KEY_TIME_KIND) ;
    m_TimeKind.setOnPreferenceChangeListener(this) ;
    m_TimeKind.setSummary(m_TimeKind.getEntries()[Integer.parseInt(m_TimeKind.getValue())]) ;

    // アナログ
    m_TimeAnalog = (PreferenceScreen)findPreference(CDataList.KEY_TIME_ANALOG) ;

    // アナログ前面表現
    m_TimeAnalogFront = (ListPreference)findPreference(CDataList.KEY_TIME_ANALOG_FRONT) ;
    m_TimeAnalogFront.setOnPreferenceChangeListener(this) ;
    m_TimeAnalogFront.setSummary(m_TimeAnalogFront.getEntries()[Integer.parseInt(m_TimeAnalogFront.getValue())]) ;

    // アナログ背景
    m_TimeAnalogBG = (PreferenceScreen)findPreference(CDataList.KEY_TIME_ANALOG_BG) ;
    m_TimeAnalogBG.setOnPreferenceClickListener(new OnPreferenceClickListener() {
      @Override
      public boolean onPreferenceClick(Preference _pref) {
          return TimeBGAnalogonPreferenceClick(_pref) ;
      }
    }) ;

    // デジタル
    m_TimeDigital = (PreferenceScreen)findPreference(CDataList.KEY_TIME_DIGITAL) ;

    // デジタル時計タイプ
    m_TimeForm = (ListPreference)findPreference(CDataList.KEY_TIME_FORM) ;
    m_TimeForm.setOnPreferenceChangeListener(this) ;
    m_TimeForm.setSummary(m_TimeForm.getEntries()[Integer.parseInt(m_TimeForm.getValue())]) ;

    // 文字サイズ
    m_TimeStrSize = (ListPreference)findPreference(CDataList.KEY_TIME_STR_SIZE) ;
    m_TimeStrSize.setOnPreferenceChangeListener(this) ;
    m_TimeStrSize.setSummary(m_TimeStrSize.getEntries()[Integer.parseInt(m_TimeStrSize.getValue())]) ;

    // 文字位置
    m_TimeStrPosition = (ListPreference)findPreference(CDataList.KEY_TIME_STR_POSITION) ;
    m_TimeStrPosition.setOnPreferenceChangeListener(this) ;
    m_TimeStrPosition.setSummary(m_TimeStrPosition.getEntries()[Integer.parseInt(m_TimeStrPosition.getValue())]) ;

    // 副時計使用
    m_TimeSubUse = (CheckBoxPreference)findPreference(CDataList.KEY_TIME_SUB_USE) ;

    // 副時計設定
    m_TimeSubSet = (CDigtalSubTime)findPreference(CDataList.KEY_TIME_SUB_TIME) ;

    // 文字色
    m_TimeStrColor = (ListPreference)findPreference(CDataList.KEY_TIME_STR_COL) ;
    m_TimeStrColor.setOnPreferenceChangeListener(this) ;
    m_TimeStrColor.setSummary(m_TimeStrColor.getEntries()[Integer.parseInt(m_TimeStrColor.getValue())]) ;

    // 背景画像
    m_TimeBG = (PreferenceScreen)findPreference(CDataList.KEY_TIME_BG) ;
    m_TimeBG.setOnPreferenceClickListener(new OnPreferenceClickListener() {
      @Override
      public boolean onPreferenceClick(Preference _pref) {
          return TimeBGonPreferenceClick(_pref) ;
      }
    }) ;

    // The enabled state of the time sections starts from the value stored when the screen opens.
    SetTimeEnable(Integer.parseInt(m_TimeKind.getValue())) ;
  }


  // Time関係の有効無効切替
  public void SetTimeEnable(int _type) {
    // 0 enables the digital screen and the sub-clock checkbox and disables the analog screen; any
    // other value does the reverse.
    if (_type == 0) {
      m_TimeAnalog.setEnabled(false) ;
      m_TimeDigital.setEnabled(true) ;
      m_TimeSubUse.setEnabled(true) ;
    }
    else {
      m_TimeAnalog.setEnabled(true) ;
      m_TimeDigital.setEnabled(false) ;
      m_TimeSubUse.setEnabled(false) ;
    }
  }


  // カレンダー部分のPreference設定
  public void SetPreferenceCalendar() {
    // 週表示
    m_CalendarWeek = (ListPreference)findPreference(CDataList.KEY_CALENDAR_WEEK) ;
    m_CalendarWeek.setOnPreferenceChangeListener(this) ;
    m_CalendarWeek.setSummary(m_CalendarWeek.getEntries()[Integer.parseInt(m_CalendarWeek.getValue())]) ;

    // 祝日表示
    m_CalendarHoliday = (ListPreference)findPreference(CDataList.KEY_CALENDAR_HOLIDAY) ;
    m_CalendarHoliday.setOnPreferenceChangeListener(this) ;
    m_CalendarHoliday.setSummary(m_CalendarHoliday.getEntries()[Integer.parseInt(m_CalendarHoliday.getValue())]) ;

    // 文字色
    m_CalendarStrCol = (ListPreference)findPreference(CDataList.KEY_CALENDAR_STR_COL) ;
    m_CalendarStrCol.setOnPreferenceChangeListener(this) ;
    m_CalendarStrCol.setSummary(m_CalendarStrCol.getEntries()[Integer.parseInt(m_CalendarStrCol.getValue())]) ;

    // 背景画像
    m_CalendarBG = (PreferenceScreen)findPreference(CDataList.KEY_CALENDAR_BG) ;
    m_CalendarBG.setOnPreferenceClickListener(new OnPreferenceClickListener() {
      @Override
      public boolean onPreferenceClick(Preference _pref) {
          return CalendarBGonPreferenceClick(_pref) ;
      }
    }) ;
  }


  // 項目変更時処理
  @Override
  public boolean onPreferenceChange(Preference _pref, Object _new_value) {
    // Each known key parses the new value as an entry index, refreshes its summary, and asks
    // KyControlExtension to redraw; returning true lets Android store the value, and returning
    // false for any other key rejects the change.
    boolean rc = true ;
    int value ;

    if (_pref.getKey().equals(CDataList.KEY_TIME_KIND)) {
      value = Integer.parseInt((String)_new_value) ;
      m_TimeKind.setSummary(m_TimeKind.getEntries()[value]) ;
      // The listener runs before the new value is saved, so the new value is passed in directly
      // instead of being read back from the preference.
      SetTimeEnable(value) ;

      KyControlExtension.Update() ;
    }
    else if (_pref.getKey().equals(CDataList.KEY_TIME_ANALOG_FRONT)) {
      value = Integer.parseInt((String)_new_value) ;
      m_TimeAnalogFront.setSummary(m_TimeAnalogFront.getEntries()[value]) ;

      KyControlExtension.Update() ;
    }
    else if (_pref.getKey().equals(CDataList.KEY_TIME_FORM)) {
      value = Integer.parseInt((String)_new_value) ;
      m_TimeForm.setSummary(m_TimeForm.getEntries()[value]) ;

      KyControlExtension.Update() ;
    }
    else if (_pref.getKey().equals(CDataList.KEY_TIME_STR_SIZE)) {
      value = Integer.parseInt((String)_new_value) ;
      m_TimeStrSize.setSummary(m_TimeStrSize.getEntries()[value]) ;

      KyControlExtension.Update() ;
    }
    else if (_pref.getKey().equals(CDataList.KEY_TIME_STR_COL)) {
      value = Integer.parseInt((String)_new_value) ;
      m_TimeStrColor.setSummary(m_TimeStrColor.getEntries()[value]) ;

      KyControlExtension.Update() ;
    }
    else if (_pref.getKey().equals(CDataList.KEY_TIME_STR_POSITION)) {
      value = Integer.parseInt((String)_new_value) ;
      m_TimeStrPosition.setSummary(m_TimeStrPosition.getEntries()[value]) ;

      KyControlExtension.Update() ;
    }
    else if (_pref.getKey().equals(CDataList.KEY_CALENDAR_WEEK)) {
      value = Integer.parseInt((String)_new_value) ;
      m_CalendarWeek.setSummary(m_CalendarWeek.getEntries()[value]) ;

      KyControlExtension.Update() ;
    }
    else if (_pref.getKey().equals(CDataList.KEY_CALENDAR_HOLIDAY)) {
      value = Integer.parseInt((String)_new_value) ;
      m_CalendarHoliday.setSummary(m_CalendarHoliday.getEntries()[value]) ;

      KyControlExtension.Update() ;
    }
    else if (_pref.getKey().equals(CDataList.KEY_CALENDAR_STR_COL)) {
      value = Integer.parseInt((String)_new_value) ;
      m_CalendarStrCol.setSummary(m_CalendarStrCol.getEntries()[value]) ;

      KyControlExtension.Update() ;
    }
    else if (_pref.getKey().equals(CDataList.KEY_COMMON_INTERVAL)) {
      value = Integer.parseInt((String)_new_value) ;
      m_CommonInterval.setSummary(m_CommonInterval.getEntries()[value]) ;

      KyControlExtension.Update() ;
    }
    else {
      rc = false ;
    }

    return rc ;
  }


  // アクティビティ結果の受け取り
  @Override
  public void onActivityResult(int _request_code, int _result_code, Intent _intent) {
    // All three image pickers use request code 1, and the result is passed to the superclass only.
    super.onActivityResult(_request_code, _result_code, _intent) ;
  }


  // 選択された時計背景
  public boolean TimeBGonPreferenceClick(Preference _pref) {
    // 画像選択画面へ移行
    Intent intent = new Intent(this, CSelectImage.class) ;
    // img_type tells CSelectImage which background to choose: 0 for the time background, 2 for the
    // analog one and 1 for the calendar one.
    intent.putExtra("img_type", 0) ;

    startActivityForResult(intent, 1) ;

    // Returning true marks the click as handled.
    return true ;
  }


  // 選択されたアナログ時計背景
  public boolean TimeBGAnalogonPreferenceClick(Preference _pref) {
    // 画像選択画面へ移行
    Intent intent = new Intent(this, CSelectImage.class) ;
    intent.putExtra("img_type", 2) ;

    startActivityForResult(intent, 1) ;

    return true ;
  }


  // 選択されたカレンダー背景
  public boolean CalendarBGonPreferenceClick(Preference _pref) {
    // 画像選択画面へ移行
    Intent intent = new Intent(this, CSelectImage.class) ;
    intent.putExtra("img_type", 1) ;

    startActivityForResult(intent, 1) ;

    return true ;
  }


  // 数値取得
  public static int GetPrefInt(Context _context, String _key, int _def) {
    // The default is turned into a string so a missing key parses back to _def; a stored value
    // that is not a number throws NumberFormatException.
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(_context) ;
    String str = pref.getString(_key, "" + _def) ;
    return Integer.parseInt(str) ;
  }


  // 真偽取得
  public static boolean GetPrefBoolean(Context _context, String _key, boolean _def) {
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(_context) ;
    String str = pref.getString(_key, _def ? "true" : "false") ;
    // Boolean.valueOf is true only for "true" in any letter case, so any other stored string reads
    // as false.
    return Boolean.valueOf(str) ;
  }


  // 設定項目のチェック
  public static void CheckPreference(Context _context) {
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(_context) ;
    // One editor is shared and committed after each group, so every default already written is
    // saved even if a later step fails.
    Editor editor = pref.edit() ;

    if (pref.contains(CDataList.KEY_TIME_KIND) == false) {
      // 文字盤種類
      editor.putString(CDataList.KEY_TIME_KIND, "0") ;
      editor.commit() ;
    }

    if (pref.contains(CDataList.KEY_TIME_ANALOG_FRONT) == false) {
      // アナログ前面種類
      editor.putString(CDataList.KEY_TIME_ANALOG_FRONT, "0") ;
      editor.commit() ;
    }

    if (pref.contains(CDataList.KEY_TIME_ANALOG_BG) == false) {
      // アナログ背景種類
      editor.putString(CDataList.KEY_TIME_ANALOG_BG, "0") ;
      editor.commit() ;
    }

    if (pref.contains(CDataList.KEY_TIME_DIGITAL) == false) {
      editor.putString(CDataList.KEY_TIME_DIGITAL, "0") ;
      editor.commit() ;
    }

    if (pref.contains(CDataList.KEY_TIME_FORM) == false) {
      // デジタル形式
      editor.putString(CDataList.KEY_TIME_FORM, "0") ;
      editor.commit() ;
    }

    if (pref.contains(CDataList.KEY_TIME_STR_SIZE) == false) {
      // 文字サイズ
      editor.putString(CDataList.KEY_TIME_STR_SIZE, "0") ;
      editor.commit() ;
    }

    if (pref.contains(CDataList.KEY_TIME_STR_POSITION) == false) {
      // 位置
      editor.putString(CDataList.KEY_TIME_STR_POSITION, "0") ;
      editor.commit() ;
    }

    if (pref.contains(CDataList.KEY_TIME_SUB_USE) == false) {
      // 副時計使用
      editor.putBoolean(CDataList.KEY_TIME_SUB_USE, false) ;
      editor.commit() ;
    }

    if (pref.contains(CDataList.KEY_TIME_STR_COL) == false) {
      // 時計文字色
      editor.putString(CDataList.KEY_TIME_STR_COL, "0") ;
      editor.commit() ;
    }

    if (pref.contains(CDataList.KEY_CALENDAR_WEEK) == false) {
      // 曜日表示
      editor.putString(CDataList.KEY_CALENDAR_WEEK, "0") ;
      editor.commit() ;
    }

    if (pref.contains(CDataList.KEY_CALENDAR_HOLIDAY) == false) {
      // カレンダー祝日表示
      editor.putString(CDataList.KEY_CALENDAR_HOLIDAY, "0") ;
      editor.commit() ;
    }

    if (pref.contains(CDataList.KEY_CALENDAR_STR_COL) == false) {
      // カレンダー文字色
      editor.putString(CDataList.KEY_CALENDAR_STR_COL, "0") ;
      editor.commit() ;
    }

    // Only the direction key is tested, so the hour and minute defaults are written only when the
    // direction key is missing too.
    if (pref.contains(CDataList.KEY_TIME_SUB_TIME_DIR) == false) {
      // 時間とマイナス表示かどうかのチェック
      editor.putString(CDataList.KEY_TIME_SUB_TIME_DIR, "false") ;
      editor.putString(CDataList.KEY_TIME_SUB_TIME_HOUR, "0") ;
      editor.putString(CDataList.KEY_TIME_SUB_TIME_MINUTE, "0") ;
      editor.commit() ;
    }

    if (pref.contains(CDataList.KEY_TIME_ANALOG_BG) == false) {
      // アナログ時計背景
      editor.putString(CDataList.KEY_TIME_ANALOG_BG, "0") ;
      editor.commit() ;
    }

    // The background type and ID are seeded together whenever the type key is missing.
    if (pref.contains(CDataList.KEY_TIME_BG_TYPE) == false) {
      // 時計背景画像
      editor.putString(CDataList.KEY_TIME_BG_TYPE, "0") ;
      editor.putString(CDataList.KEY_TIME_BG_ID, "0") ;
      editor.commit() ;
    }

    if (pref.contains(CDataList.KEY_CALENDAR_BG_TYPE) == false) {
      // カレンダー背景画像
      editor.putString(CDataList.KEY_CALENDAR_BG_TYPE, "3") ;
      editor.putString(CDataList.KEY_CALENDAR_BG_ID, "0") ;
      editor.commit() ;
    }

    if (pref.contains(CDataList.KEY_COMMON_INTERVAL) == false) {
      // 更新間隔
      editor.putString(CDataList.KEY_COMMON_INTERVAL, "0") ;
      editor.commit() ;
    }
  }


  // 日本かどうか
  public static boolean CheckJapan() {
    boolean rc = false ;

    Locale locale = Locale.getDefault() ;

    // equals compares the whole locale, so ja_JP (Locale.JAPAN) and plain ja (Locale.JAPANESE)
    // match, while something like en_JP or a ja locale with a variant does not.
    if (locale.equals(Locale.JAPAN) ||
        locale.equals(Locale.JAPANESE)) {
      rc = true ;
    }

    return rc ;
  }
}
