/*
 * Runs the watch under Robolectric against the local holiday feed and checks how holidays reach
 * the calendar. The host's start fetches the chosen country's feed, and KyControlExtension.my_app
 * keeps the entries in m_Holiday. CheckDate then gives each day a colour code. HostFixture
 * supplies a fresh feed server and host for each test, and every read of m_Holiday here comes
 * after WatchHost.Fetched(). Two tests point the static feed addresses at servers of their own,
 * and this holds until the next fixture's feed server points them back.
 */
package net.belrotro.cal_watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HolidayTest extends HostFixture {
  /**
   * Joins the entries into one comparable string, so an entry named A on 1 January gives "A 1/1;".
   */
  static String Names(KyControlExtension _control) {
    StringBuilder names = new StringBuilder() ;
    for (CHoliday holiday : _control.m_Holiday) {
      names.append(holiday.m_Name).append(' ').append(holiday.m_Month).append('/').append(holiday.m_Day).append(';') ;
    }
    return names.toString() ;
  }

  @Test
  public void japaneseHolidaysOfTheShownYearAreRedAndReadAgainForAnotherYear() throws Exception {
    m_Host.Start() ;
    WatchHost.Fetched() ;
    KyControlExtension control = KyControlExtension.my_app ;
    assertEquals(10, control.m_Holiday.size()) ;
    assertTrue(Names(control).contains("元日 1/1;")) ;
    // CheckDate takes a 1-based month, a day and a third argument. With the Japanese feed, New
    // Year's Day and 3 May give 2, while 7 May with the same third argument gives 0.
    assertEquals(2, control.CheckDate(1, 1, 3)) ;
    assertEquals(2, control.CheckDate(5, 3, 3)) ;
    assertEquals(0, control.CheckDate(5, 7, 3)) ;

    // m_Month is 0-based like Calendar.MONTH, so 5 is June and Swipe(2) moves to July of the same
    // year. The list staying empty shows that a month change within a year fetches nothing. From
    // December the swipe would roll into the next year instead.
    control.m_Holiday.clear() ;
    control.m_Month = 5 ;
    m_Host.Swipe(2) ;
    assertEquals(0, control.m_Holiday.size()) ;
    // Swipe(0) moves a year forward, which fills the list again with ten entries.
    m_Host.Swipe(0) ;
    WatchHost.Fetched() ;
    assertEquals(10, control.m_Holiday.size()) ;
  }

  @Test
  public void anotherCountryReadsItsOwnFeed() throws Exception {
    // Holiday setting "1" is the USA feed (see the settings summary), which marks 4 July and
    // leaves 3 May at 0.
    SettingsTest.Prefs().edit().putString(CDataList.KEY_CALENDAR_HOLIDAY, "1").commit() ;
    m_Host.Start() ;
    WatchHost.Fetched() ;
    KyControlExtension control = KyControlExtension.my_app ;
    assertEquals(2, control.CheckDate(7, 4, 3)) ;
    assertEquals(0, control.CheckDate(5, 3, 3)) ;
  }

  @Test
  public void withoutTheFeedOnlyWeekendsAreColoured() throws Exception {
    // With no feed server, frames are still drawn. New Year's Day with third argument 3 then gives
    // 0, and only 0 and 6 give 2 and 1.
    m_Feeds.Stop() ;
    m_Host.Start() ;
    WatchHost.Fetched() ;
    KyControlExtension control = KyControlExtension.my_app ;
    assertEquals(0, control.m_Holiday.size()) ;
    assertTrue(m_Host.m_Frames > 0) ;
    assertEquals(0, control.CheckDate(1, 1, 3)) ;
    assertEquals(2, control.CheckDate(1, 1, 0)) ;
    assertEquals(1, control.CheckDate(1, 1, 6)) ;
  }

  @Test
  public void theWatchDrawsWhileTheFeedDoesNotAnswer() throws Exception {
    // a server that takes the request and never answers until it is closed
    ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")) ;
    HolidayFeedServer.PointFeeds("http://127.0.0.1:" + silent.getLocalPort()) ;
    // A daemon timer closes the socket after 5 s as a last resort, so a stuck fetch can hold
    // neither the test nor the JVM.
    new Timer(true).schedule(new TimerTask() {
      @Override
      public void run() {
        try {
          silent.close() ;
        } catch (Exception e) {
        }
      }
    }, 5000) ;
    m_Host.Start() ;
    // Start has returned and drawn frames while the socket is still open, so drawing does not wait
    // for the feed. Closing the socket then leaves no holidays.
    assertFalse(silent.isClosed()) ;
    assertTrue(m_Host.m_Frames > 0) ;
    silent.close() ;
    WatchHost.Fetched() ;
    assertEquals(0, KyControlExtension.my_app.m_Holiday.size()) ;
  }

  @Test
  public void feedEntriesAreReadAtDepthThreeUntilADateFailsToParse() throws Exception {
    // Entries: A dated at depth three (feed, entry, when), B with its when before its title, C
    // with its when one level deeper, D with a time part in its date, and E after D.
    String xml = "<feed xmlns='http://www.w3.org/2005/Atom' xmlns:gd='http://schemas.google.com/g/2005'><title>feed</title>"
        + "<entry><title>A</title><gd:when startTime='2024-01-01'/></entry>"
        + "<entry><gd:when startTime='2024-02-02'/><title>B</title></entry>"
        + "<entry><title>C</title><x><gd:when startTime='2024-03-03'/></x></entry>"
        + "<entry><title>D</title><gd:when startTime='2024-04-04T10:00:00'/></entry>"
        + "<entry><title>E</title><gd:when startTime='2024-05-05'/></entry></feed>" ;
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0) ;
    server.createContext("/", exchange -> {
      byte[] body = xml.getBytes(StandardCharsets.UTF_8) ;
      exchange.sendResponseHeaders(200, body.length) ;
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body) ;
      }
    }) ;
    server.start() ;
    HolidayFeedServer.PointFeeds("http://127.0.0.1:" + server.getAddress().getPort()) ;
    // A control built without the host is made to fetch feed 0 for 2024 from this server, which
    // answers every path with the same body.
    KyControlExtension control = new KyControlExtension(RuntimeEnvironment.getApplication(), WatchHost.PACKAGE) ;
    // Expected: A gives 1/1, B's date 2/2 is recorded, and C is skipped at depth four. D's date
    // fails to parse and ends the read, so E never appears.
    control.GetGoogleCalender(0, 2024) ;
    WatchHost.Fetched() ;
    server.stop(0) ;
    // a when before its title takes the title before it
    assertEquals("A 1/1;A 2/2;", Names(control)) ;
  }
}
