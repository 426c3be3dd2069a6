/*
 * Checks photo backgrounds end to end. Setup points PhotoStoreProvider at a temporary folder,
 * registers it under the media authority, and writes two PNGs: a.png 1000×500 red and b.png
 * 300×400 green. The pickers list these through that provider and save a chosen photo's type and
 * id to the preferences. A control built with CheckPref then reads them back as a fitted
 * background.
 */
package net.belrotro.cal_watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
  @Rule
  public TemporaryFolder m_Folder = new TemporaryFolder() ;

  @Before
  public void SetUp() throws Exception {
    // The folder is set before the provider is registered, so its queries list this test's files.
    PhotoStoreProvider.s_Folder = m_Folder.getRoot() ;
    Robolectric.setupContentProvider(PhotoStoreProvider.class, MediaStore.AUTHORITY) ;
    Photo("a.png", 1000, 500, Color.RED) ;
    Photo("b.png", 300, 400, Color.GREEN) ;
  }

  /**
   * Writes a solid-colour bitmap as PNG, which is lossless, so the quality value of 100 has no
   * effect, and returns the file.
   */
  File Photo(String _name, int _w, int _h, int _col) throws Exception {
    Bitmap bmp = Bitmap.createBitmap(_w, _h, Bitmap.Config.ARGB_8888) ;
    bmp.eraseColor(_col) ;
    File file = new File(m_Folder.getRoot(), _name) ;
    try (FileOutputStream out = new FileOutputStream(file)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out) ;
    }
    return file ;
  }

  @Test
  public void pickersOfferPhotosAndSaveTheCheckedOne() {
    // Picker 0 belongs to the clock: it has two sources, the built-in list first and checked by
    // default, then the photo list at position 1.
    CSelectImage clock = SelectImageTest.Open(0) ;
    assertEquals(2, clock.m_Spinner.getCount()) ;
    assertEquals("Data Folder", clock.m_Spinner.getItemAtPosition(1)) ;
    assertTrue(SelectImageTest.Box(clock, 0).isChecked()) ;
    clock.m_Spinner.setSelection(1) ;
    clock.SetImgList() ;
    // newest row first: b.png
    assertNotNull(clock.m_ImgListSD.get(0).getBitmap(clock)) ;
    SelectImageTest.Box(clock, 0).performClick() ;
    // A clicked photo saves background type "2" for the clock, and "5" for the calendar below,
    // each with that row's id, and closes the picker.
    assertEquals("2", SettingsTest.Prefs().getString(CDataList.KEY_TIME_BG_TYPE, null)) ;
    assertEquals("" + clock.m_ImgListSD.get(0).GetImageID(), SettingsTest.Prefs().getString(CDataList.KEY_TIME_BG_ID, null)) ;
    assertTrue(clock.isFinishing()) ;

    CSelectImage calendar = SelectImageTest.Open(1) ;
    assertEquals(0, calendar.m_Spinner.getSelectedItemPosition()) ;
    calendar.m_Spinner.setSelection(1) ;
    calendar.SetImgList() ;
    SelectImageTest.Box(calendar, 1).performClick() ;
    assertEquals("5", SettingsTest.Prefs().getString(CDataList.KEY_CALENDAR_BG_TYPE, null)) ;
    assertEquals("" + calendar.m_ImgListSD.get(1).GetImageID(), SettingsTest.Prefs().getString(CDataList.KEY_CALENDAR_BG_ID, null)) ;

    // a saved photo opens the photo list; the analog dials have none
    assertEquals(1, SelectImageTest.Open(1).m_Spinner.getSelectedItemPosition()) ;
    assertEquals(1, SelectImageTest.Open(2).m_Spinner.getCount()) ;
  }

  /**
   * Builds a control with no host and loads the saved settings through CheckPref(true), after
   * which m_ImgTimeBG can be read; WatchTest reuses it.
   */
  static KyControlExtension Control() {
    KyControlExtension control = new KyControlExtension(org.robolectric.RuntimeEnvironment.getApplication(), WatchHost.PACKAGE) ;
    control.CheckPref(true) ;
    return control ;
  }

  @Test
  public void photoBackgroundIsFittedOrFallsBackWhenGone() {
    CSelectImage clock = SelectImageTest.Open(0) ;
    // Row 1 of the newest-first list is a.png. Fitted to the 220-wide frame, its 1000×500 image
    // keeps its 2:1 shape: 1000/220 ≈ 4.55 and 500/4.55 = 110, so the result is 220×110 and red at
    // the centre.
    long id = clock.m_ImgListSD.get(1).GetImageID() ;
    SettingsTest.Prefs().edit().putString(CDataList.KEY_TIME_BG_TYPE, "2").putString(CDataList.KEY_TIME_BG_ID, "" + id).commit() ;
    KyControlExtension control = Control() ;
    assertEquals(220, control.m_ImgTimeBG.getWidth()) ;
    assertEquals(110, control.m_ImgTimeBG.getHeight()) ;
    assertEquals(Color.RED, control.m_ImgTimeBG.getPixel(110, 55)) ;

    // With a.png deleted, the saved id matches no row, so the control falls back to the first
    // built-in background at the full 176-pixel height.
    new File(m_Folder.getRoot(), "a.png").delete() ;
    control = Control() ;
    assertEquals(176, control.m_ImgTimeBG.getHeight()) ;
    assertEquals(WatchTest.Pixel(R.raw.normal_bg000), control.m_ImgTimeBG.getPixel(1, 1)) ;
  }
}
