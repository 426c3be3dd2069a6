/*
 * Gives each test a new local holiday feed server, which points the app's feed addresses at
 * itself, and a new watch host. Teardown stops the host only if a test left it running, calls
 * WatchHost.Fetched, and stops the feed server last.
 */
package net.belrotro.cal_watch;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** The holiday feed on this machine and the watch host, stopped again after each test. */
public abstract class HostFixture {
  HolidayFeedServer m_Feeds ;
  WatchHost m_Host ;

  @Before
  public void SetUp() throws Exception {
    m_Feeds = new HolidayFeedServer() ;
    m_Host = new WatchHost(RuntimeEnvironment.getApplication()) ;
  }

  @After
  public void TearDown() throws Exception {
    if (m_Host.m_Running) {
      m_Host.Stop() ;
    }
    WatchHost.Fetched() ;
    m_Feeds.Stop() ;
  }
}
