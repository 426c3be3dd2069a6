/*
 * Drives the image picker activity. Open starts it for one image type (0 clock, 1 calendar, 2
 * analog dial, as the tests use them), and Box builds one grid row from the adapter to reach its
 * check box. The analog test checks that the saved dial is shown checked and that a clicked one is
 * saved before the picker finishes.
 */
package net.belrotro.cal_watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectImageTest {
  static CSelectImage Open(int _type) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), CSelectImage.class).putExtra("img_type", _type) ;
    return Robolectric.buildActivity(CSelectImage.class, intent).setup().get() ;
  }

  static CheckBox Box(CSelectImage _activity, int _position) {
    GridView grid = _activity.m_GridView ;
    // A null convert view makes the adapter build a new row, so the box shows the adapter's
    // current state and a click runs that row's listener.
    View row = grid.getAdapter().getView(_position, null, grid) ;
    return (CheckBox)row.findViewById(R.id.image_check_box) ;
  }

  @Test
  public void analogPickerChecksSavedDialAndSavesTheNewOne() {
    SettingsTest.Prefs().edit().putString(CDataList.KEY_TIME_ANALOG_BG, "3").commit() ;
    CSelectImage activity = Open(2) ;
    assertEquals(1, activity.m_Spinner.getCount()) ;
    assertEquals(CDataList.m_AnalogBGList.length, activity.m_GridView.getAdapter().getCount()) ;
    assertTrue(Box(activity, 3).isChecked()) ;
    assertFalse(Box(activity, 1).isChecked()) ;

    Box(activity, 1).performClick() ;
    assertEquals("1", SettingsTest.Prefs().getString(CDataList.KEY_TIME_ANALOG_BG, null)) ;
    assertTrue(activity.isFinishing()) ;
  }
}
