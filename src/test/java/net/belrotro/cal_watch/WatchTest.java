/*
 * Drives the watch through WatchHost, which starts the extension, passes it swipes, touches and
 * keys, and keeps each frame it receives as encoded bytes. Frame decodes the latest frame, and
 * Pixel samples a raw background at (1,1) for comparison. Wait advances the main looper's clock,
 * so timed redraws run without real sleeping. Other tests build KyControlExtension directly and
 * swap its SWGraphics for a recorder. These check the calendar page (m_Seq 1), the clock page
 * (m_Seq 0), hand angles, digit glyphs, year bounds and CTime arithmetic.
 */
package net.belrotro.cal_watch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WatchTest extends HostFixture {
  static Bitmap Frame(WatchHost _host) {
    return BitmapFactory.decodeByteArray(_host.m_Frame, 0, _host.m_Frame.length) ;
  }

  static int Pixel(int _raw) {
    // Samples (1,1), the point where the tests compare a frame with a background image.
    return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), _raw).getPixel(1, 1) ;
  }

  static void Wait(long _ms) {
    // idleFor moves the looper's fake clock forward and runs every task that falls due in that
    // span.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(_ms)) ;
  }

  @Test
  public void registrationHandsTheHostTheValues() {
    m_Host.Register() ;
    assertEquals("net.belrotro.cal_watch.cal_watch", m_Host.m_Registration.getAsString("configurationActivity")) ;
    assertEquals("net.belrotro.cal_watch.key", m_Host.m_Registration.getAsString("extension_key")) ;
    assertEquals("cal_watch", m_Host.m_Registration.getAsString("name")) ;
    assertEquals("android.resource://net.belrotro.cal_watch/" + R.drawable.icon, m_Host.m_Registration.getAsString("iconLargeUri")) ;
    assertEquals("android.resource://net.belrotro.cal_watch/" + R.drawable.sw_icon, m_Host.m_Registration.getAsString("extensionIconUri")) ;
  }

  @Test
  public void calendarSwipeClockAndBackKeys() {
    m_Host.Start() ;
    KyControlExtension control = KyControlExtension.my_app ;
    Calendar now = Calendar.getInstance() ;
    // The calendar page comes up first, on the current year and month. m_Month is 0-based like
    // Calendar.MONTH, and frames are 220×176.
    assertEquals(1, control.m_Seq) ;
    assertEquals(now.get(Calendar.YEAR), control.m_Year) ;
    assertEquals(now.get(Calendar.MONTH), control.m_Month) ;
    assertEquals(220, Frame(m_Host).getWidth()) ;
    assertEquals(176, Frame(m_Host).getHeight()) ;

    m_Host.Swipe(2) ;
    // Swipe(2) moves a month forward and wraps December to January. Swipe(3) undoes it before
    // Swipe(0) adds a year, so the year check holds even in December.
    assertEquals((now.get(Calendar.MONTH) + 1) % 12, control.m_Month) ;
    m_Host.Swipe(3) ;
    m_Host.Swipe(0) ;
    assertEquals(now.get(Calendar.YEAR) + 1, control.m_Year) ;

    int frames = m_Host.m_Frames ;
    // Touch(2) switches to the clock page and draws a new frame. A later Swipe(2) leaves the clock
    // page as it is.
    m_Host.Touch(2) ;
    assertEquals(0, control.m_Seq) ;
    assertTrue(m_Host.m_Frames > frames) ;
    // the digital clock over the first built-in background
    assertNotNull(control.m_ImgTimeFontL) ;
    assertEquals(Pixel(R.raw.normal_bg000), Frame(m_Host).getPixel(1, 1)) ;
    m_Host.Swipe(2) ;
    assertEquals(0, control.m_Seq) ;

    // Key(0, 7) returns from the clock to the calendar. Pressed on the calendar, it stops the host
    // and clears my_app, after which 2 s of looper time produce no frame.
    m_Host.Key(0, 7) ;
    assertEquals(1, control.m_Seq) ;
    assertTrue(m_Host.m_Running) ;

    m_Host.Key(0, 7) ;
    assertFalse(m_Host.m_Running) ;
    assertNull(KyControlExtension.my_app) ;
    frames = m_Host.m_Frames ;
    Wait(2000) ;
    assertEquals(frames, m_Host.m_Frames) ;
    // a control stopped before it ever ran
    new KyControlExtension(RuntimeEnvironment.getApplication(), WatchHost.PACKAGE).onDestroy() ;
  }

  @Test
  public void clockShowsChosenKindOverChosenBackground() {
    SettingsTest.Prefs().edit().putString(CDataList.KEY_TIME_KIND, "1").putString(CDataList.KEY_TIME_BG_TYPE, "0")
        .putString(CDataList.KEY_TIME_BG_ID, "2").commit() ;
    m_Host.Start() ;
    m_Host.Touch(2) ;
    KyControlExtension control = KyControlExtension.my_app ;
    assertNotNull(control.m_ImgAnalogBG) ;
    assertNull(control.m_ImgTimeFontL) ;
    // position 2 of the built-in list is normal_bg003
    assertEquals(Pixel(R.raw.normal_bg003), Frame(m_Host).getPixel(1, 1)) ;
  }

  @Test
  public void analogHandsPointAtTheTime() {
    SettingsTest.Prefs().edit().putString(CDataList.KEY_TIME_KIND, "1").commit() ;
    KyControlExtension control = PhotoTest.Control() ;
    List<Float> angles = new ArrayList<>() ;
    // The recorder replaces drawing, so angles holds the hands in the order DrawWatch draws them.
    control.m_G = new SWGraphics() {
      @Override
      public void DrawRotImage(Bitmap _img, int _dx, int _dy, int _sx, int _sy, int _sw, int _sh, int _turn_x, int _turn_y, float _ang) {
        angles.add(_ang) ;
      }
    } ;
    control.m_NowTime = new CTime() ;
    control.m_NowTime.m_Hour = 15 ;
    control.m_NowTime.m_Minute = 30 ;
    control.m_NowTime.m_Second = 0 ;
    // At 15:30:00, 375 equals 15 × 30 + 30 × 0.5 − 90, which is 15° past three o'clock. The minute
    // hand gives 30 × 6 − 90 = 90, and the second hand 0 − 90 = −90, straight up.
    control.DrawWatch() ;
    // hour, minute and second hand, in degrees from three o'clock
    assertEquals(List.of(375.0f, 90.0f, -90.0f), angles) ;
  }

  @Test
  public void secondClockShowsTheSavedOffset() {
    // Direction "false" with 1:30 sets the second clock 90 minutes behind. The expected fields are
    // therefore m_NowTime's calendar minus 90 minutes, which covers a change of day near midnight.
    SettingsTest.Prefs().edit().putBoolean(CDataList.KEY_TIME_SUB_USE, true).putString(CDataList.KEY_TIME_SUB_TIME_DIR, "false")
        .putString(CDataList.KEY_TIME_SUB_TIME_HOUR, "1").putString(CDataList.KEY_TIME_SUB_TIME_MINUTE, "30").commit() ;
    m_Host.Start() ;
    m_Host.Touch(2) ;
    KyControlExtension control = KyControlExtension.my_app ;
    assertNotNull(control.m_ImgIcon) ;
    Calendar sub = (Calendar)control.m_NowTime.m_Cal.clone() ;
    sub.add(Calendar.MINUTE, -90) ;
    assertEquals(sub.get(Calendar.HOUR_OF_DAY), control.m_SubTime.m_Hour) ;
    assertEquals(sub.get(Calendar.MINUTE), control.m_SubTime.m_Minute) ;
    assertEquals(sub.get(Calendar.DAY_OF_MONTH), control.m_SubTime.m_Day) ;
  }

  @Test
  public void redrawsAtOnceOnChangeAndThenAtTheInterval() throws Exception {
    // from every 60 s to every second; the dialogs' animations move the clock a little
    SettingsTest.Prefs().edit().putString(CDataList.KEY_COMMON_INTERVAL, "5").commit() ;
    m_Host.Start() ;
    WatchHost.Fetched() ;
    cal_watch settings = Robolectric.setupActivity(cal_watch.class) ;
    // Frames are counted once the settings activity is up, so only the choice's redraw counts: one
    // at once, none by 900 ms, and the next at 1000 ms.
    int frames = m_Host.m_Frames ;
    SettingsTest.Choose(settings, CDataList.KEY_COMMON_INTERVAL, 1) ;
    assertEquals(frames + 1, m_Host.m_Frames) ;
    Wait(900) ;
    assertEquals(frames + 1, m_Host.m_Frames) ;
    Wait(100) ;
    assertEquals(frames + 2, m_Host.m_Frames) ;
  }

  @Test
  public void swipesAndFlicKeepTheYearWithin1970And9999() {
    m_Host.Start() ;
    KyControlExtension control = KyControlExtension.my_app ;
    // December 2024 plus a month rolls into January 2025.
    control.m_Year = 2024 ;
    control.m_Month = 11 ;
    control.onSwipe(2) ;
    assertEquals(2025, control.m_Year) ;
    assertEquals(0, control.m_Month) ;

    // At December 9999 the forward moves tried here change nothing, and below, at January 1970,
    // neither do the backward ones, so the year stays within 1970 to 9999.
    control.m_Year = 9999 ;
    control.m_Month = 11 ;
    control.onSwipe(2) ;
    control.onSwipe(0) ;
    control.Flic(1) ;
    control.Flic(0) ;
    assertEquals(9999, control.m_Year) ;
    assertEquals(11, control.m_Month) ;

    control.m_Year = 1970 ;
    control.m_Month = 0 ;
    control.onSwipe(3) ;
    control.onSwipe(1) ;
    control.Flic(3) ;
    control.Flic(2) ;
    assertEquals(1970, control.m_Year) ;
    assertEquals(0, control.m_Month) ;
  }

  // A control that records the calendar's numbers instead of drawing them.
  static class Recorder extends KyControlExtension {
    /**
     * Each entry holds number, x, y, digit count and colour; the pitch is not recorded.
     */
    List<int[]> m_Nums = new ArrayList<>() ;

    /**
     * Builds the control without a host, so DrawDate can be called directly on the calendar page
     * (m_Seq 1).
     */
    Recorder() {
      super(RuntimeEnvironment.getApplication(), WatchHost.PACKAGE) ;
      m_G = new SWGraphics() ;
      m_Seq = 1 ;
      CheckPref(true) ;
      m_SubCal = Calendar.getInstance() ;
      m_NowTime = new CTime() ;
    }

    @Override
    public void DrawCalendarNums(int _num, int _x, int _y, int _digits, int _pitch, int _col) {
      m_Nums.add(new int[] {_num, _x, _y, _digits, _col}) ;
    }
  }

  @Test
  public void monthGridStartsOnTheChosenWeekdayAndColoursWeekends() {
    // February 2024 has 29 days, and m_CalendarWeek 1 starts weeks on Monday.
    Recorder control = new Recorder() ;
    control.m_Year = 2024 ;
    control.m_Month = 1 ;
    control.m_CalendarWeek = 1 ;
    control.DrawDate() ;
    assertEquals(29, control.m_Nums.size()) ;
    // Thursday the 1st in the fourth column when weeks start on Monday
    assertArrayEquals(new int[] {1, 100, 35, 1, 0}, control.m_Nums.get(0)) ;
    // Columns are 25 pixels apart from x 25, and rows 22 apart from y 35. Saturday the 3rd (column
    // 5) is at x 150 in colour 1, Sunday the 4th (column 6) at x 175 in colour 2, and the 5th
    // opens row 1 at y 57.
    assertArrayEquals(new int[] {3, 150, 35, 1, 1}, control.m_Nums.get(2)) ;
    assertArrayEquals(new int[] {4, 175, 35, 1, 2}, control.m_Nums.get(3)) ;
    assertArrayEquals(new int[] {5, 25, 57, 1, 0}, control.m_Nums.get(4)) ;
    // The 29th, a Thursday in row 4, sits at y 35 + 4 × 22 = 123. Its two digits move it from x
    // 100 to 93.
    assertArrayEquals(new int[] {29, 93, 123, 2, 0}, control.m_Nums.get(28)) ;

    control.m_Nums.clear() ;
    control.m_CalendarWeek = 0 ;
    control.DrawDate() ;
    // With Sunday first, Thursday the 1st moves to column 4, at x 125.
    assertArrayEquals(new int[] {1, 125, 35, 1, 0}, control.m_Nums.get(0)) ;
  }

  @Test
  public void calendarNumbersAreDrawnFromTheHighestDigitZeroPadded() {
    KyControlExtension control = new KyControlExtension(RuntimeEnvironment.getApplication(), WatchHost.PACKAGE) ;
    List<int[]> glyphs = new ArrayList<>() ;
    control.m_G = new SWGraphics() {
      @Override
      public void DrawImage(Bitmap _img, int _dx, int _dy, int _sx, int _sy, int _sw, int _sh) {
        // Records each glyph's digit from its source x (30 pixels per digit) and its source row.
        glyphs.add(new int[] {_sx / 30, _sy}) ;
      }
    } ;
    control.DrawCalendarNums(2024, 18, 0, 4, 10, 0) ;
    control.DrawCalendarNums(7, 165, 0, 2, 10, 0) ;
    control.DrawCalendarNums(0, 165, 0, 2, 10, 0) ;
    control.DrawCalendarNums(7, 65, 0, 1, 10, 2) ;
    control.DrawCalendarNums(0, 65, 0, 1, 10, 1) ;
    // 2024 in four digits, and 7 and 0 padded to two digits, all use row 40 for colour 0. A lone 7
    // in colour 2 uses row 160 and a 0 in colour 1 uses row 120, each number drawn from its
    // highest digit down.
    int[][] expected = {{2, 40}, {0, 40}, {2, 40}, {4, 40}, {0, 40}, {7, 40}, {0, 40}, {0, 40}, {7, 160}, {0, 120}} ;
    assertArrayEquals(expected, glyphs.toArray()) ;
  }

  @Test
  public void timeAddCarriesIntoLargerFields() {
    CTime time = new CTime() ;
    time.m_Year = 2024 ;
    time.m_Month = 0 ;
    time.m_Day = 31 ;
    time.m_Hour = 23 ;
    time.m_Minute = 30 ;
    CTime sub = new CTime() ;
    sub.Copy(time) ;
    sub.Add(Calendar.MINUTE, 45) ;
    // 31 January 2024 23:30 plus 45 minutes carries into 1 February 00:15, a Thursday; m_Month is
    // 0-based, so 1 is February.
    assertArrayEquals(new int[] {2024, 1, 1, 0, 15, Calendar.THURSDAY},
        new int[] {sub.m_Year, sub.m_Month, sub.m_Day, sub.m_Hour, sub.m_Minute, sub.m_Week}) ;
    // Copy restores the starting time before the next Add. Going 31 days back gives 31 December
    // 2023 23:00.
    sub.Copy(time) ;
    sub.Add(Calendar.HOUR_OF_DAY, -24 * 31) ;
    assertArrayEquals(new int[] {2023, 11, 31, 23}, new int[] {sub.m_Year, sub.m_Month, sub.m_Day, sub.m_Hour}) ;
  }
}
