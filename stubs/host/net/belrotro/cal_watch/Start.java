/*
 * Drives the app once under Robolectric in a fixed order: the settings screen, then three
 * plain-colour PNG photos written into PhotoStoreProvider's folder with that provider set up under
 * the media store authority, then the picker opened from the settings click with its last photo
 * checked, then the watch control through WatchHost, saving a PNG of each view and printing what
 * the picker stored.
 */
package net.belrotro.cal_watch;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start, no test: runs the app under Robolectric from its own classes and writes what it
 * shows as PNG files into target/screens. JUnit only hands Robolectric its sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class Start {
  static final File SCREENS = new File("target/screens") ;

  public static void main(String[] _args) {
    Result result = JUnitCore.runClasses(Start.class) ;
    result.getFailures().forEach(f -> System.out.println(f.getTrace())) ;
    System.exit(result.wasSuccessful() ? 0 : 1) ;
  }

  @Test
  public void run() throws Exception {
    SCREENS.mkdirs() ;
    // The settings screen, as the watch host opens it
    cal_watch settings = Robolectric.setupActivity(cal_watch.class) ;
    Save(Snapshot(settings.getWindow().getDecorView()), "settings.png") ;

    // The phone's photos: three images of the start's own in the photo store stand-in
    PhotoStoreProvider.s_Folder.mkdirs() ;
    int[][] photos = {{1000, 500, Color.rgb(230, 120, 30)}, {300, 400, Color.rgb(40, 160, 200)}, {640, 480, Color.rgb(120, 200, 80)}} ;
    for (int i = 0; i < photos.length; i++) {
      Bitmap photo = Bitmap.createBitmap(photos[i][0], photos[i][1], Bitmap.Config.ARGB_8888) ;
      photo.eraseColor(photos[i][2]) ;
      try (FileOutputStream out = new FileOutputStream(new File(PhotoStoreProvider.s_Folder, "photo" + i + ".png"))) {
        photo.compress(Bitmap.CompressFormat.PNG, 100, out) ;
      }
    }
    Robolectric.setupContentProvider(PhotoStoreProvider.class, MediaStore.AUTHORITY) ;

    // The clock's background picker, opened from the settings screen: the photos, the last one checked
    settings.m_TimeBG.getOnPreferenceClickListener().onPreferenceClick(settings.m_TimeBG) ;
    // Robolectric only records the started activity rather than opening it, so the picker is built
    // by hand from the recorded intent.
    Intent pick = shadowOf(settings).getNextStartedActivity() ;
    CSelectImage picker = Robolectric.buildActivity(CSelectImage.class, pick).setup().get() ;
    picker.m_Spinner.setSelection(1) ;
    shadowOf(Looper.getMainLooper()).idle() ;
    View last = picker.m_GridView.getChildAt(picker.m_GridView.getChildCount() - 1) ;
    Save(Snapshot(picker.getWindow().getDecorView()), "picker.png") ;
    last.findViewById(R.id.image_check_box).performClick() ;
    System.out.println("picked: background type " + cal_watch.GetPrefInt(picker, CDataList.KEY_TIME_BG_TYPE, 0)
        + ", photo id " + cal_watch.GetPrefInt(picker, CDataList.KEY_TIME_BG_ID, 0) + "; picker closed: " + picker.isFinishing()) ;

    // The watch, through the host stand-in, with the holiday feed served on this machine
    HolidayFeedServer feeds = new HolidayFeedServer() ;
    WatchHost host = new WatchHost(RuntimeEnvironment.getApplication()) ;
    host.Register() ;
    System.out.println("registration: " + host.m_Registration) ;
    host.Start() ;
    Save(host, "watch1_calendar.png") ;
    host.Swipe(2) ;
    Save(host, "watch2_next_month.png") ;
    host.Touch(2) ;
    Save(host, "watch3_clock.png") ;
    host.Key(0, 7) ;
    Save(host, "watch4_calendar.png") ;
    host.Key(0, 7) ;
    System.out.println("the control asked to stop; host running it: " + host.m_Running) ;
    feeds.Stop() ;
  }

  static void Save(WatchHost _host, String _name) throws Exception {
    WatchHost.Fetched() ;
    File file = new File(SCREENS, _name) ;
    Files.write(file.toPath(), _host.m_Frame) ;
    System.out.println("wrote " + file) ;
  }

  static Bitmap Snapshot(View _view) {
    Bitmap bmp = Bitmap.createBitmap(_view.getWidth(), _view.getHeight(), Bitmap.Config.ARGB_8888) ;
    _view.draw(new Canvas(bmp)) ;
    return bmp ;
  }

  static void Save(Bitmap _bmp, String _name) throws Exception {
    File file = new File(SCREENS, _name) ;
    try (FileOutputStream out = new FileOutputStream(file)) {
      _bmp.compress(Bitmap.CompressFormat.PNG, 100, out) ;
    }
    System.out.println("wrote " + file) ;
  }
}
