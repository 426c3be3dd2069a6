/*
 * Replacement for the holiday feed server, whose host no longer serves it: an HTTP server on this
 * machine's loopback that answers GET <feed path>?start-min=YYYY-MM-DD&start-max=YYYY-MM-DD with
 * an Atom feed of that calendar's holidays within the range. The holidays (calendar, month-day,
 * name) come from holidays.tsv beside it, dated in the years asked.
 */
package net.belrotro.cal_watch;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HolidayFeedServer {
  private static final Pattern FEED = Pattern.compile("/calendar/feeds/([^/@]+)@holiday\\.calendar\\.google\\.com/public/full") ;

  private final Map<String, List<String[]>> m_Holidays = new HashMap<>() ;
  private final HttpServer m_Server ;

  /** Starts the server on a free loopback port and points the app's feed addresses at it. */
  public HolidayFeedServer() throws Exception {
    try (BufferedReader in = new BufferedReader(new InputStreamReader(
        HolidayFeedServer.class.getResourceAsStream("holidays.tsv"), StandardCharsets.UTF_8))) {
      for (String line; (line = in.readLine()) != null; ) {
        String[] cols = line.split("\t") ;
        if (cols.length == 3) {
          m_Holidays.computeIfAbsent(cols[0], k -> new ArrayList<>()).add(cols) ;
        }
      }
    }
    m_Server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0) ;
    m_Server.createContext("/", this::Answer) ;
    m_Server.start() ;
    PointFeeds("http://127.0.0.1:" + m_Server.getAddress().getPort()) ;
  }

  /** The setting: every feed address of CDataList.m_HolidayList is served from _base. */
  public static void PointFeeds(String _base) {
    for (int i = 0; i < CDataList.m_HolidayList.length; i++) {
      CDataList.m_HolidayList[i] = CDataList.m_HolidayList[i].replaceFirst("^http://[^/]+", _base) ;
    }
  }

  public void Stop() {
    m_Server.stop(0) ;
  }

  private void Answer(HttpExchange _exchange) throws java.io.IOException {
    Matcher feed = FEED.matcher(_exchange.getRequestURI().getPath()) ;
    Map<String, String> query = new HashMap<>() ;
    String raw = _exchange.getRequestURI().getQuery() ;
    for (String pair : raw == null ? new String[0] : raw.split("&")) {
      String[] kv = pair.split("=", 2) ;
      query.put(kv[0], kv.length > 1 ? kv[1] : "") ;
    }
    if (!feed.matches() || !m_Holidays.containsKey(feed.group(1))
        || !query.containsKey("start-min") || !query.containsKey("start-max")) {
      _exchange.sendResponseHeaders(404, -1) ;
      _exchange.close() ;
      return ;
    }
    LocalDate min = LocalDate.parse(query.get("start-min")) ;
    LocalDate max = LocalDate.parse(query.get("start-max")) ;
    StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?>\n"
        + "<feed xmlns='http://www.w3.org/2005/Atom' xmlns:gd='http://schemas.google.com/g/2005'>\n"
        + "<title type='text'>" + feed.group(1) + "</title>\n") ;
    for (int year = min.getYear(); year <= max.getYear(); year++) {
      for (String[] holiday : m_Holidays.get(feed.group(1))) {
        LocalDate day = LocalDate.parse(year + "-" + holiday[1]) ;
        if (!day.isBefore(min) && !day.isAfter(max)) {
          xml.append("<entry>\n<title type='text'>").append(holiday[2]).append("</title>\n<gd:when startTime='")
              .append(day).append("' endTime='").append(day.plusDays(1)).append("'/>\n</entry>\n") ;
        }
      }
    }
    byte[] body = xml.append("</feed>\n").toString().getBytes(StandardCharsets.UTF_8) ;
    _exchange.getResponseHeaders().set("Content-Type", "application/atom+xml; charset=UTF-8") ;
    _exchange.sendResponseHeaders(200, body.length) ;
    try (OutputStream out = _exchange.getResponseBody()) {
      out.write(body) ;
    }
  }
}
