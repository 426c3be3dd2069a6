package net.belrotro.cal_watch;

import static org.junit.Assert.assertEquals;

import android.preference.ListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  @Test
  public void settingsScreenShowsChosenEntries() {
    cal_watch activity = Robolectric.setupActivity(cal_watch.class) ;
    ListPreference kind = (ListPreference)activity.findPreference(CDataList.KEY_TIME_KIND) ;
    assertEquals("Digital", kind.getSummary()) ;
  }
}
