/*
 * Tests the settings activity cal_watch by driving it as a user would. Click finds a preference's
 * row in the screen adapter and clicks it, and Choose then picks an entry in the newest dialog.
 * Each step idles the main looper so posted work runs before the assertions. Prefs is the default
 * SharedPreferences, which the activity writes and the tests preset. The tests cover first-start
 * defaults, the Japanese layout, kept choices, the clock groups switched by the time kind, and the
 * second clock's offset dialog.
 */
package net.belrotro.cal_watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  /**
   * The list preferences expected to store "0" on first start and to show their first entry as the
   * summary.
   */
  static final String[] LISTS = {
    CDataList.KEY_TIME_KIND, CDataList.KEY_TIME_ANALOG_FRONT, CDataList.KEY_TIME_FORM,
    CDataList.KEY_TIME_STR_SIZE, CDataList.KEY_TIME_STR_POSITION, CDataList.KEY_TIME_STR_COL,
    CDataList.KEY_CALENDAR_WEEK, CDataList.KEY_CALENDAR_HOLIDAY, CDataList.KEY_CALENDAR_STR_COL,
    CDataList.KEY_COMMON_INTERVAL } ;

  static SharedPreferences Prefs() {
    return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()) ;
  }

  // Clicks the preference in the screen's list, as a user's tap does.
  static void Click(cal_watch _activity, Preference _pref) {
    ListAdapter adapter = _activity.getPreferenceScreen().getRootAdapter() ;
    // A preference missing from the root adapter, such as one in a nested screen, gets no click,
    // but the looper is still idled.
    for (int i = 0; i < adapter.getCount(); i++) {
      if (adapter.getItem(i) == _pref) {
        _activity.getListView().performItemClick(null, i, i) ;
      }
    }
    // Idling runs what the click posted, such as showing the preference's dialog.
    shadowOf(Looper.getMainLooper()).idle() ;
  }

  static void Choose(cal_watch _activity, String _key, int _index) {
    Click(_activity, _activity.findPreference(_key)) ;
    // Relies on the clicked list preference's dialog being the latest one shown.
    AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog() ;
    dialog.getListView().performItemClick(null, _index, _index) ;
    shadowOf(Looper.getMainLooper()).idle() ;
  }

  @Test
  public void firstStartWritesDefaultsAndShowsEachEntry() {
    cal_watch activity = Robolectric.setupActivity(cal_watch.class) ;
    for (String key : LISTS) {
      ListPreference list = (ListPreference)activity.findPreference(key) ;
      assertEquals(key, list.getEntries()[0], list.getSummary()) ;
      assertEquals(key, "0", Prefs().getString(key, null)) ;
    }
    assertEquals("Digital", activity.m_TimeKind.getSummary()) ;
    // The calendar background type starts at "3" rather than "0".
    assertEquals("3", Prefs().getString(CDataList.KEY_CALENDAR_BG_TYPE, null)) ;
    assertTrue(activity.m_TimeDigital.isEnabled()) ;
    assertFalse(activity.m_TimeAnalog.isEnabled()) ;
  }

  @Test
  @Config(qualifiers = "ja-rJP")
  public void japaneseLocaleLoadsJapaneseLayout() {
    cal_watch activity = Robolectric.setupActivity(cal_watch.class) ;
    assertEquals("デジタル", activity.m_TimeKind.getSummary()) ;
    assertEquals("日曜日", activity.m_CalendarWeek.getSummary()) ;
  }

  @Test
  public void earlierChoicesStay() {
    // Interval index 3 shows "10 s", and the stored "1" for the time kind survives the defaults
    // written on start.
    Prefs().edit().putString(CDataList.KEY_TIME_KIND, "1").putString(CDataList.KEY_COMMON_INTERVAL, "3").commit() ;
    cal_watch activity = Robolectric.setupActivity(cal_watch.class) ;
    assertEquals("Analog", activity.m_TimeKind.getSummary()) ;
    assertEquals("10 s", activity.m_CommonInterval.getSummary()) ;
    assertEquals("1", Prefs().getString(CDataList.KEY_TIME_KIND, null)) ;
    assertTrue(activity.m_TimeAnalog.isEnabled()) ;
  }

  @Test
  public void choosingAnEntrySavesItAndSwitchesTheClockGroups() {
    cal_watch activity = Robolectric.setupActivity(cal_watch.class) ;
    Choose(activity, CDataList.KEY_TIME_KIND, 1) ;
    assertEquals("1", Prefs().getString(CDataList.KEY_TIME_KIND, null)) ;
    assertEquals("Analog", activity.m_TimeKind.getSummary()) ;
    assertTrue(activity.m_TimeAnalog.isEnabled()) ;
    assertFalse(activity.m_TimeDigital.isEnabled()) ;
    // Choosing the analog kind also turns off the digital group and the second-clock switch.
    assertFalse(activity.m_TimeSubUse.isEnabled()) ;

    Choose(activity, CDataList.KEY_CALENDAR_HOLIDAY, 1) ;
    assertEquals("1", Prefs().getString(CDataList.KEY_CALENDAR_HOLIDAY, null)) ;
    assertEquals("アメリカ (USA)", activity.m_CalendarHoliday.getSummary()) ;
  }

  @Test
  public void secondClockDialogSavesTheOffset() {
    cal_watch activity = Robolectric.setupActivity(cal_watch.class) ;
    Click(activity, activity.m_TimeSubSet) ;
    AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog() ;
    ((ToggleButton)dialog.findViewById(R.id.time_dir)).setChecked(true) ;
    // With time_dir checked, the direction is saved as "true" and shown as a full-width plus. Hour
    // and minute are saved as strings.
    TimePicker picker = (TimePicker)dialog.findViewById(R.id.timePicker) ;
    picker.setHour(5) ;
    picker.setMinute(30) ;
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick() ;
    shadowOf(Looper.getMainLooper()).idle() ;

    assertEquals("true", Prefs().getString(CDataList.KEY_TIME_SUB_TIME_DIR, null)) ;
    assertEquals("5", Prefs().getString(CDataList.KEY_TIME_SUB_TIME_HOUR, null)) ;
    assertEquals("30", Prefs().getString(CDataList.KEY_TIME_SUB_TIME_MINUTE, null)) ;
    assertEquals("＋05:30", Summary(activity)) ;

    // Changed stored strings appear on the next bind: direction "false" gives a full-width minus,
    // and a zero offset drops the sign whatever the direction.
    Prefs().edit().putString(CDataList.KEY_TIME_SUB_TIME_DIR, "false").putString(CDataList.KEY_TIME_SUB_TIME_HOUR, "1")
        .putString(CDataList.KEY_TIME_SUB_TIME_MINUTE, "0").commit() ;
    assertEquals("－01:00", Summary(activity)) ;
    Prefs().edit().putString(CDataList.KEY_TIME_SUB_TIME_HOUR, "0").commit() ;
    assertEquals("00:00", Summary(activity)) ;
  }

  // The summary as the list shows it: binding the row reads the saved offset.
  static String Summary(cal_watch _activity) {
    _activity.m_TimeSubSet.getView(null, _activity.getListView()) ;
    return _activity.m_TimeSubSet.getSummary().toString() ;
  }
}
