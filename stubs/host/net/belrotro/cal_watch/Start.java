package net.belrotro.cal_watch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
