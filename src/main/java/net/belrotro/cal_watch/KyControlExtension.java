/*
 * Runs a watch-face and month-calendar screen for a smartwatch control extension, drawing each
 * frame into a 220 by 176 off-screen image and handing it to showBitmap. The instance is a
 * Runnable posted on a Handler: the first onResume sets up state and starts the loop, and each run
 * re-reads preferences (which reloads the bitmaps), refreshes the time, draws, and schedules
 * itself again after m_Interval. m_Seq picks the screen, 0 for the clock and 1 for the calendar;
 * touch and key events switch it, and swipes move the calendar by month or year. Changing the
 * displayed year starts a background holiday fetch whose result is posted back to the main thread
 * and triggers an immediate redraw through the static my_app and m_Handler, which onDestroy
 * clears.
 */
package net.belrotro.cal_watch;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Xml;

import com.sonyericsson.extras.liveware.extension.util.control.ControlExtension;
import com.sonyericsson.extras.liveware.extension.util.control.ControlObjectClickEvent;
import com.sonyericsson.extras.liveware.extension.util.control.ControlTouchEvent;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;

//******************************************************************************
/**
 * コントロールエクステンションクラス
 */
public class KyControlExtension extends ControlExtension implements Runnable
{
	public int		m_TouchX;
	public int		m_TouchY;
	/**
	 * Year and month of the calendar page on screen. m_Month is zero-based (0 is January), as
	 * Calendar.set expects, and is drawn as m_Month + 1. The month and year handlers keep m_Year
	 * within 1970 to 9999.
	 */
	public int		m_Year;
	public int		m_Month;
	/**
	 * Today's day clamped to the shown month's length; DrawDate sets it on every draw and uses it
	 * for the highlight.
	 */
	public int		m_Day;
	//-------------------------------------------------------------
	// タイム
	public int		m_TimeType;
	public int		m_AnalogBGID;
	public int		m_AnalogFontID;
	/**
	 * 0 takes the background from m_NormalBGList, 1 from m_ChargeBGList, and 2 from the media
	 * store with m_TimeBGID as the image id.
	 */
	public int		m_TimeBGType;
	public int		m_TimeBGID;
	/**
	 * 0 picks the large layout in DrawDigitalWatch, 1 the medium one, and any other value the
	 * small one.
	 */
	public int		m_TimeFontSize;
	public int		m_TimeFontID;
	/**
	 * 0 means a 12-hour clock with a glyph chosen by hour / 12; any other value draws the raw 0 to
	 * 23 hour.
	 */
	public int		m_TimeForm;
	/**
	 * 0, 1 or any other value picks one of three vertical placements of the date and time lines.
	 */
	public int		m_TimeDrawPoint;
	/**
	 * When m_SubTimeFlg is set, the digital clock also shows a second time. m_SubTimeDir true adds
	 * m_SubTimeHour and m_SubTimeMinute to the current time, and false subtracts them.
	 */
	public boolean	m_SubTimeFlg;
	public boolean	m_SubTimeDir;
	public int		m_SubTimeHour;
	public int		m_SubTimeMinute;
	/**
	 * Scratch time reused on every frame for the offset clock.
	 */
	public CTime	m_SubTime;
	//-------------------------------------------------------------
	// カレンダー
	public int		m_CalendarBGType;
	public int		m_CalendarBGID;
	public int		m_CalendarColor;
	/**
	 * Weekday shown in the first calendar column, counted 0 for Sunday to 6 for Saturday, the same
	 * numbering as DAY_OF_WEEK - 1.
	 */
	public int		m_CalendarWeek;
	/**
	 * Index into CDataList.m_HolidayList that selects the holiday feed passed to
	 * GetGoogleCalender.
	 */
	public int		m_CalendarHoliday;
	/**
	 * Holidays of the year last fetched. It is only replaced whole on the main thread, and
	 * CheckDate reads it while drawing.
	 */
	public ArrayList<CHoliday> m_Holiday = new ArrayList<CHoliday>();
	/**
	 * Scratch Calendar that DrawDate moves to the shown month to find its first weekday and its
	 * length.
	 */
	public Calendar m_SubCal;
	//-------------------------------------------------------------
	// 画像リソース
	public Bitmap	m_ImgAnalogBG;
	public Bitmap	m_ImgAnalogFont;
	public Bitmap	m_ImgTimeBG;
	public Bitmap	m_ImgTimeFontL;
	public Bitmap	m_ImgTimeFontM;
	public Bitmap	m_ImgTimeFontS;
	public Bitmap	m_ImgIcon;
	public Bitmap	m_ImgCalendarBG;
	public Bitmap	m_ImgCalendarFont;
	//-------------------------------------------------------------
	// 汎用
	public SWGraphics	m_G;
	/**
	 * Current screen: 0 is the watch face, 1 is the calendar.
	 */
	public int			m_Seq;
	/**
	 * The instance posted as the Runnable. It is static so that Update, called from the holiday
	 * callback, can reach it.
	 */
	public static KyControlExtension my_app = null;
	/**
	 * Created on the first onResume; null means the loop is not running.
	 */
	public static Handler m_Handler = null;
	// Holiday requests run here, one after another, since the main thread may not use the network.
	public static final ExecutorService m_Fetcher = Executors.newSingleThreadExecutor();
	/**
	 * Delay in milliseconds before the next run, looked up in CDataList.m_UpdateInterval by the
	 * interval preference. It is 100 until preferences are read.
	 */
	public int			m_Interval;
	/**
	 * Current time, refreshed at the start of every run and read by all the draw methods.
	 */
	public CTime		m_NowTime;
	public Context		m_Context;


	/**
	 * Forces an immediate redraw. removeCallbacks drops the pending delayed run first, so the loop
	 * keeps a single pending post instead of gaining a second one. It does nothing before the loop
	 * starts or after onDestroy.
	 */
	public static void Update()
	{
		if (m_Handler == null || my_app == null)
		{
			return;
		}
		m_Handler.removeCallbacks(my_app);
		m_Handler.post(my_app);
	}


    @Override
	public void onDoAction(int requestCode, Bundle bundle)
	{
	}


	/**
	 * Stops the redraw loop. Clearing the statics makes a later Update a no-op and lets the next
	 * onResume initialise again, and the null m_G makes any stray Draw return at once.
	 */
	@Override
	public void onDestroy()
	{
		if (m_Handler != null)
		{
			m_Handler.removeCallbacks(my_app);
		}
		m_Handler = null;
		my_app = null;
		m_G = null;
	}


	@Override
	public void onStart()
	{
	}


	@Override
	public void onStop()
	{
	}


	@Override
	public void onPause()
	{
	}


	/**
	 * Only the first resume after construction or onDestroy initialises; later resumes just
	 * restart the loop. CheckPref runs while m_Seq still holds its old value, but each run calls
	 * CheckPref again, so the images for the calendar screen are loaded on the first tick.
	 */
	@Override
	public void onResume()
	{
		//-------------------------------------------------------------
		// 全アプリ共通化
		if (m_Handler == null)
		{
			//-------------------------------------------------------------
			// イメージ作成
			m_G = new SWGraphics();
			//-------------------------------------------------------------
			// 設定読み込み
			CheckPref(true);
			m_SubCal = Calendar.getInstance();
			m_NowTime = new CTime();
			m_SubTime = new CTime();
			//-------------------------------------------------------------
			// カレンダー　初回データ作成
			m_Year = m_NowTime.m_Year;
			m_Month = m_NowTime.m_Month;
			m_Day = m_NowTime.m_Day;
			//-------------------------------------------------------------
			// カレンダー　Google API連携（現在年の月カレに登録されている祝日名を取得）
			GetGoogleCalender(m_CalendarHoliday, m_NowTime.m_Year);

			//-------------------------------------------------------------
			// カレンダー表示から開始
			m_Seq = 1;
			//-------------------------------------------------------------
			//
			my_app = this;
			// The Handler binds to the calling thread's looper, and the post runs the first tick
			// as soon as the loop is free.
			m_Handler = new Handler();
			m_Handler.post(my_app);
		}
		else
		{
			// Dropping the pending run before posting keeps exactly one run queued.
			m_Handler.removeCallbacks(my_app);
			m_Handler.post(my_app);
		}
	}


	/**
	 * Key events with action 0 and code 7 are the only ones handled. On the calendar screen they
	 * end the session through stopRequest, and on the watch screen they switch back to the
	 * calendar.
	 */
	@Override
	public void onKey(int _action, int _key_code, long _time_stamp)
	{
		if (m_Seq == 1)
		{
			if (_action == 0 && _key_code == 7)
			{
				stopRequest();	// 休止状態へ移行
			}
		}
		else
		{
			if (_action == 0 && _key_code == 7)
			{
				m_Seq = 1;
				m_Handler.removeCallbacks(my_app);
				m_Handler.post(my_app);
				// LoadImage runs now, before the posted run, so the bitmaps already match the new
				// m_Seq; the run's own CheckPref reloads them again.
				LoadImage();
			}
		}
	}


	/**
	 * Only touch action 2 is handled; it toggles between the watch and the calendar. Going back to
	 * the calendar always resets the page to today's month.
	 */
	@Override
	public void onTouch(ControlTouchEvent _event)
	{
		if (_event.getAction() == 2)
		{
			//-------------------------------------------------------------
			// リリース時
			if (m_Seq == 0)
			{
				m_Seq = 1;
				//-------------------------------------------------------------
				// 表示年が現在年と異なる場合は、現在年の祝日を取得し直す
				if (m_Year != m_NowTime.m_Year)
				{
					GetGoogleCalender(m_CalendarHoliday, m_NowTime.m_Year);
				}
				//-------------------------------------------------------------
				// カレンダー　初回データ作成
				m_Year = m_NowTime.m_Year;
				m_Month = m_NowTime.m_Month;
				m_Day = m_NowTime.m_Day;
				//-------------------------------------------------------------
				//
				m_Handler.removeCallbacks(my_app);
				m_Handler.post(my_app);
				LoadImage();
			}
			else
			{
				m_Seq = 0;
				m_Handler.removeCallbacks(my_app);
				m_Handler.post(my_app);
				LoadImage();
			}
		}
	}


	/**
	 * Moves the calendar page: _dir 0 is the next year, 2 the previous year, 1 the next month and
	 * 3 the previous month. Years are clamped to 1970 to 9999, and holidays are fetched only when
	 * the year really changes. For example, December 9999 moved right stays December 9999 and
	 * fetches nothing.
	 */
	public void Flic(int _dir)
	{
		if (_dir == 0)
		{
			// 上
			m_Year++;
			if (m_Year > 9999)
			{
				m_Year = 9999;
			}
			else
			{
				GetGoogleCalender(m_CalendarHoliday, m_Year);
			}
		}
		if (_dir == 2)
		{
			// 下
			m_Year--;
			if (m_Year < 1970)
			{
				m_Year = 1970;
			}
			else
			{
				GetGoogleCalender(m_CalendarHoliday, m_Year);
			}
		}
		if (_dir == 1)
		{
			// 右
			m_Month++;
			// Wrapping past December gives January of the next year, e.g. month 11 of 2024 becomes
			// month 0 of 2025, which fetches 2025's holidays.
			if (m_Month >= 12)
			{
				m_Month = 0;
				m_Year++;
				if (m_Year > 9999)
				{
					m_Month = 11;
					m_Year = 9999;
				}
				else
				{
					GetGoogleCalender(m_CalendarHoliday, m_Year);
				}
			}
		}
		if (_dir == 3)
		{
			// 左
			m_Month--;
			if (m_Month < 0)
			{
				m_Month = 11;
				m_Year--;
				if (m_Year < 1970)
				{
					m_Month = 0;
					m_Year = 1970;
				}
				else
				{
					GetGoogleCalender(m_CalendarHoliday, m_Year);
				}
			}
		}
		m_Handler.removeCallbacks(my_app);
		m_Handler.post(my_app);
	}


	@Override
	public void onObjectClick(ControlObjectClickEvent event)
	{
	}


	/**
	 * Acts only on the calendar screen. Direction 2 is the next month, 3 the previous month, 0 the
	 * next year and 1 the previous year, with the same clamping and holiday fetches as Flic.
	 */
	@Override
	public void onSwipe(int _direction)
	{
		if (m_Seq != 1)
		{
			return;
		}
		
		if (_direction == 2)
		{
			// 月変更　次
			m_Month++;
			// Example: month 11 of 2024 becomes month 0 of 2025. At 9999 the page is held at
			// December instead of wrapping.
			if (m_Month >= 12)
			{
				m_Month = 0;
				m_Year++;
				if (m_Year > 9999)
				{
					m_Month = 11;
					m_Year = 9999;
				}
				else
				{
					GetGoogleCalender(m_CalendarHoliday, m_Year);
				}
			}
		}
		else if (_direction == 3)
		{
			// 月変更　前
			m_Month--;
			// Example: month 0 of 2024 becomes month 11 of 2023. At 1970 the page is held at
			// January.
			if (m_Month < 0)
			{
				m_Month = 11;
				m_Year--;
				if (m_Year < 1970)
				{
					m_Month = 0;
					m_Year = 1970;
				}
				else
				{
					GetGoogleCalender(m_CalendarHoliday, m_Year);
				}
			}
		}
		else if (_direction == 0)
		{
			m_Year++;
			if (m_Year > 9999)
			{
				m_Year = 9999;
			}
			else
			{
				GetGoogleCalender(m_CalendarHoliday, m_Year);
			}
		}
		else if (_direction == 1)
		{
			m_Year--;
			if (m_Year < 1970)
			{
				m_Year = 1970;
			}
			else
			{
				GetGoogleCalender(m_CalendarHoliday, m_Year);
			}
		}
		m_Handler.removeCallbacks(my_app);
		m_Handler.post(my_app);
	}


	/**
	 * One tick of the loop. The order matters: preferences first, since they may change the images
	 * and m_Interval, then the clock, then the frame, and last the reschedule that keeps the loop
	 * going. Because CheckPref calls LoadImage, the bitmaps are decoded again on every tick.
	 */
	@Override
	public void run()
	{
		CheckPref(false);
		m_NowTime.SetTime();
		Draw();
		m_Handler.postDelayed(my_app, m_Interval);
	}


	/**
	 * Resets the statics so a new instance starts with no loop running. m_Interval holds 100 until
	 * the first CheckPref.
	 */
	public KyControlExtension(Context _context, String _package_name)
	{
		super(_context, _package_name);
		m_Context = _context;
		m_Handler = null;
		my_app = null;

		m_G = null;
		m_Interval = 100;
	}


	/**
	 * Copies every display preference into fields; _flg is true on the first load. m_SubTimeFlg is
	 * read straight from the default SharedPreferences, and the other values go through cal_watch
	 * helpers. It always ends by reloading the images, so the bitmaps match the new fields.
	 */
	public void CheckPref(boolean _flg)
	{
		int id;
		int font_id;
		//-------------------------------------------------------------
		// プリファレンス
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(m_Context);
		m_TimeType = cal_watch.GetPrefInt(m_Context, CDataList.KEY_TIME_KIND, 0);

		id		= cal_watch.GetPrefInt(m_Context, CDataList.KEY_TIME_ANALOG_BG, 0);
		if (_flg == true || id != m_AnalogBGID)
		{
			m_AnalogBGID = id;
		}
		font_id	= cal_watch.GetPrefInt(m_Context, CDataList.KEY_TIME_ANALOG_FRONT, 0);
		if (_flg == true || font_id != m_AnalogFontID)
		{
			m_AnalogFontID = font_id;
		}

		///////////////////////////////////////////////////////////////
		id		= cal_watch.GetPrefInt(m_Context, CDataList.KEY_TIME_BG_TYPE, 0);
		font_id	= cal_watch.GetPrefInt(m_Context, CDataList.KEY_TIME_BG_ID, 0);
		if (			// 初回は無条件にOK
			_flg == true
			// 種類が異なる場合はOK
			|| id != m_TimeBGType
			// ID が異なる場合はOK
			|| font_id != m_TimeBGID
			)
		{
			m_TimeBGType	= id;
			m_TimeBGID		= font_id;
		}
		m_TimeFontSize	= cal_watch.GetPrefInt(m_Context, CDataList.KEY_TIME_STR_SIZE, 0);
		font_id	= cal_watch.GetPrefInt(m_Context, CDataList.KEY_TIME_STR_COL, 0);
		if (
			// 初回は無条件にOK
			_flg == true
			// ID が異なる場合はOK
			|| font_id != m_TimeFontID
			)
		{
			m_TimeFontID = font_id;
		}

		m_TimeForm		= cal_watch.GetPrefInt(m_Context, CDataList.KEY_TIME_FORM, 0);
		m_TimeDrawPoint	= cal_watch.GetPrefInt(m_Context, CDataList.KEY_TIME_STR_POSITION, 0);

		m_SubTimeFlg	= pref.getBoolean(CDataList.KEY_TIME_SUB_USE, false);
		m_SubTimeDir	= cal_watch.GetPrefBoolean(m_Context, CDataList.KEY_TIME_SUB_TIME_DIR, true);
		m_SubTimeHour	= cal_watch.GetPrefInt(m_Context, CDataList.KEY_TIME_SUB_TIME_HOUR, 0);
		m_SubTimeMinute	= cal_watch.GetPrefInt(m_Context, CDataList.KEY_TIME_SUB_TIME_MINUTE, 0);

		id		= cal_watch.GetPrefInt(m_Context, CDataList.KEY_CALENDAR_BG_TYPE, 3);
		font_id	= cal_watch.GetPrefInt(m_Context, CDataList.KEY_CALENDAR_BG_ID, 0);
		if (
			// 初回は無条件にOK
			_flg == true
			// 種類が異なる場合はOK
			|| id != m_CalendarBGType
			// ID が異なる場合はOK
			|| font_id != m_CalendarBGID
			)
		{
			m_CalendarBGType	= id;
			m_CalendarBGID		= font_id;
		}
		font_id	= cal_watch.GetPrefInt(m_Context, CDataList.KEY_CALENDAR_STR_COL, 0);
		if (
			// 初回は無条件にOK
			_flg == true
			// ID が異なる場合はOK
			|| font_id != m_CalendarColor
			)
		{
			m_CalendarColor = font_id;
		}

		m_CalendarWeek		= cal_watch.GetPrefInt(m_Context, CDataList.KEY_CALENDAR_WEEK, 0);
		m_CalendarHoliday	= cal_watch.GetPrefInt(m_Context, CDataList.KEY_CALENDAR_HOLIDAY, 0);

		//-------------------------------------------------------------
		// 更新間隔
		m_Interval = CDataList.m_UpdateInterval[cal_watch.GetPrefInt(m_Context, CDataList.KEY_COMMON_INTERVAL, 0)];

		LoadImage();
	}


	//******************************************************************************
	// Google API を使用して指定年の祝日一覧を取得する
	//******************************************************************************
	public void GetGoogleCalender(int _id, int _year)
    {
        // Returns at once. The request is read and parsed on m_Fetcher's thread, and then the
        // holidays of _year from feed _id replace m_Holiday on the main thread and the watch
        // redraws.
        // The list is cleared before the request, so if the request or parsing fails, no holidays
        // are shown and only Sundays and Saturdays get colour.
        m_Holiday.clear();
        // The Handler on the main looper lets the result be applied on the thread that reads
        // m_Holiday while drawing.
        final Handler main = new Handler(Looper.getMainLooper());
        m_Fetcher.execute(new Runnable() { public void run() {
        int 		event_type;
 		InputStream	in;
 		HttpClient	client = new DefaultHttpClient();
 		HttpResponse res;
 		HttpGet 	get = new HttpGet();
 		CHoliday 	holiday_cls;
 		XmlPullParser parser;
 		// The query asks for events from January 1 to December 31 of _year. _id must be a valid
 		// index into m_HolidayList.
 		String uri = CDataList.m_HolidayList[_id] + "?start-min=" + _year + "-01-01&start-max=" + _year + "-12-31";
 		String day_title = "";
 		final ArrayList<CHoliday> holidays = new ArrayList<CHoliday>();

		try
		{
			get.setURI(new URI(uri));
			res = client.execute(get);
			in = res.getEntity().getContent();

			parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");

			event_type = parser.getEventType();
			while (event_type != XmlPullParser.END_DOCUMENT)
			{
				if (event_type == XmlPullParser.START_TAG)
				{
					String tag = parser.getName();
					// Only start tags at depth 3 are used. day_title keeps the last title seen, so
					// each when element is paired with the title read before it.
					if (parser.getDepth() == 3)
					{
						if ("when".equals(tag))
						{
							// startTime is split on hyphens; for "2024-05-03", parts 1 and 2 give
							// month 5 and day 3. The month is one-based, matching the m_Month + 1
							// that CheckDate receives.
							String start_day = parser.getAttributeValue( null, "startTime" );
							String[] day = start_day.split("-");
							int month = Integer.parseInt(day[1]);
							int date = Integer.parseInt(day[2]);
							holiday_cls = new CHoliday(day_title, month, date);
							holidays.add(holiday_cls);
						}
						else if ("title".equals(tag))
						{
							day_title = parser.nextText();
						}
					}
				}
				event_type = parser.next();
			}
		}
		catch (Exception e)
		{
		}
		// The connection manager is shut down whether or not the request succeeded.
		client.getConnectionManager().shutdown();
		// The single-thread executor finishes requests in the order they were made, so the result
		// of the latest request is applied last and wins.
		main.post(new Runnable() { public void run() {
			// The list is cleared again here because an earlier request's result may have been
			// added since GetGoogleCalender cleared it.
			m_Holiday.clear();
			m_Holiday.addAll(holidays);
			Update();
		}});
        }});
    }


	//******************************************************************************
	// 画像解放
	//******************************************************************************
	public void DeleteImage()
	{
		if (m_ImgAnalogBG != null)
		{
			m_ImgAnalogBG.recycle();
			m_ImgAnalogBG = null;
		}
		if (m_ImgAnalogFont != null)
		{
			m_ImgAnalogFont.recycle();
			m_ImgAnalogFont = null;
		}
		if (m_ImgTimeBG != null)
		{
			m_ImgTimeBG.recycle();
			m_ImgTimeBG = null;
		}
		if (m_ImgTimeFontS != null)
		{
			m_ImgTimeFontS.recycle();
			m_ImgTimeFontS = null;
		}
		if (m_ImgTimeFontM != null)
		{
			m_ImgTimeFontM.recycle();
			m_ImgTimeFontM = null;
		}
		if (m_ImgTimeFontL != null)
		{
			m_ImgTimeFontL.recycle();
			m_ImgTimeFontL = null;
		}
		if (m_ImgCalendarBG != null)
		{
			m_ImgCalendarBG.recycle();
			m_ImgCalendarBG = null;
		}
		if (m_ImgCalendarFont != null)
		{
			m_ImgCalendarFont.recycle();
			m_ImgCalendarFont = null;
		}
		if (m_ImgIcon != null)
		{
			m_ImgIcon.recycle();
			m_ImgIcon = null;
		}
	}


	//******************************************************************************
	// 画像ロード
	//******************************************************************************
	public void LoadImage()
	{
		Resources r = m_Context.getResources();

		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inScaled = false;
		opt.inDither = false;
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

		DeleteImage();

		if (m_Seq == 1)
		{
			if (m_CalendarBGType == 3)
			{
				m_ImgCalendarBG = BitmapFactory.decodeResource(r, CDataList.m_NormalBGList[m_CalendarBGID], opt);
			}
			else if (m_CalendarBGType == 4)
			{
				m_ImgCalendarBG = BitmapFactory.decodeResource(r, CDataList.m_ChargeBGList[m_CalendarBGID], opt);
			}
			else if (m_CalendarBGType == 5)
			{
				m_ImgCalendarBG = LoadImageBG(m_CalendarBGID);
				if (m_ImgCalendarBG == null)
				{
					m_ImgCalendarBG = BitmapFactory.decodeResource(r, CDataList.m_NormalBGList[0], opt);
				}
			}
			m_ImgCalendarFont = BitmapFactory.decodeResource(r, CDataList.m_CalendarFontList[m_CalendarColor], opt);
		}
		else if (m_Seq == 0)
		{
			if (m_TimeBGType == 0)
			{
				m_ImgTimeBG = BitmapFactory.decodeResource(r, CDataList.m_NormalBGList[m_TimeBGID], opt);
			}
			else if (m_TimeBGType == 1)
			{
				m_ImgTimeBG = BitmapFactory.decodeResource(r, CDataList.m_ChargeBGList[m_TimeBGID], opt);
			}
			else if (m_TimeBGType == 2)
			{
				m_ImgTimeBG = LoadImageBG(m_TimeBGID);
				if (m_ImgTimeBG == null)
				{
					m_ImgTimeBG = BitmapFactory.decodeResource(r, CDataList.m_NormalBGList[0], opt);
				}
			}
			if (m_TimeType == 0)
			{
				m_ImgTimeFontS = BitmapFactory.decodeResource(r, CDataList.m_TimeFontSList[m_TimeFontID], opt);
				m_ImgTimeFontM = BitmapFactory.decodeResource(r, CDataList.m_TimeFontMList[m_TimeFontID], opt);
				m_ImgTimeFontL = BitmapFactory.decodeResource(r, CDataList.m_TimeFontLList[m_TimeFontID], opt);
				m_ImgIcon = BitmapFactory.decodeResource(r, R.raw.time_icon, opt);
			}
			else
			{
				m_ImgAnalogBG = BitmapFactory.decodeResource(r, CDataList.m_AnalogBGList[m_AnalogBGID], opt);
				m_ImgAnalogFont = BitmapFactory.decodeResource(r, CDataList.m_AnalogFontList[m_AnalogFontID], opt);
			}
		}
	}


	//******************************************************************************
	// 背景画像ロード
	//******************************************************************************
	public Bitmap LoadImageBG(int _id)
	{
		int dw;
		int dh;
		float w_scale;
		float h_scale;
		int w_size;
		int h_size;
		Bitmap bitmap;
		Bitmap bmp;
		Canvas canvas;
		BitmapDrawable d;

		//-------------------------------------------------------------
		// フルパス取得
		String file_path = GetSDFilePath(_id);
		if (file_path == null)
		{
			bitmap = null;
		}
		else
		{
			//-------------------------------------------------------------
			// オリジナル画像読み込み
			bmp = LoadBmpSD(file_path);
			//-------------------------------------------------------------
			// バッファ作成
			dw = bmp.getWidth();
			dh = bmp.getHeight();

			// The smaller of the two ratios wins. For example, a 1000 by 500 image gives 0.22 and
			// 0.352, so the factor is 0.22 and the buffer is 220 by 110.
			w_scale = 220.0f / dw;
			h_scale = 176.0f / dh;
			if (w_scale > h_scale)
			{
				w_scale = h_scale;
			}
			w_size = (int)(dw * w_scale);
			h_size = (int)(dh * w_scale);
			bitmap = Bitmap.createBitmap(w_size, h_size, Bitmap.Config.ARGB_8888);
			// The baseline density, so the buffer is treated as one pixel per unit when drawn.
			bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
			//-------------------------------------------------------------
			// バッファにオリジナル画像の拡大・縮小画像を構成する
			canvas = new Canvas(bitmap);
			d = new BitmapDrawable(bmp);
			d.setAntiAlias(true);
			d.setFilterBitmap(true);
			d.setBounds(0, 0, w_size, h_size);
			d.draw(canvas);
			//-------------------------------------------------------------
			// オリジナル画像の開放
			bmp.recycle();
		}
		return bitmap;
	}


	//******************************************************************************
	// 画像ロード
	//******************************************************************************
	public Bitmap LoadBmpSD(String _path)
	{
		float scale;
		Bitmap bmp;

		BitmapFactory.Options options = new BitmapFactory.Options();
		//-------------------------------------------------------------
		// ビットマップの読み込みとその他のオプションを設定
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this only fills outWidth and outHeight; no pixels are
		// decoded.
		bmp = BitmapFactory.decodeFile(_path, options);
		options.inDither = false;

		float w_scale = options.outWidth / 220.0f;
		float h_scale = options.outHeight / 176.0f;
		if (w_scale > h_scale)
		{
			scale = h_scale;
		}
		else
		{
			scale = w_scale;
		}

		if (scale >= 2.0f)
		{
			int sampleSizePowerOf2 = 2;
			//-------------------------------------------------------------
			// Ｎ分の一に縮小
			while (sampleSizePowerOf2 <= scale)
			{
				options.inSampleSize = sampleSizePowerOf2;
				sampleSizePowerOf2 *= 2;
			}
			options.inJustDecodeBounds = false;
			bmp = BitmapFactory.decodeFile(_path, options);
		}
		else
		{
			bmp = BitmapFactory.decodeFile(_path);
		}
		return bmp;
	}


	//******************************************************************************
	// フルパス取得
	//******************************************************************************
	public String GetSDFilePath(int _id)
	{
		Cursor cursor = m_Context.getContentResolver()
			.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
		cursor.moveToFirst();
		String path = null;
		for (int i = 0; i < cursor.getCount(); i++)
		{
			if (_id == cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)))
			{
				int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				path = cursor.getString(index);
				break;
			}
			cursor.moveToNext();
		}
		cursor.close();
		if (path != null)
		{
			File fl = new File(path);
			if (fl.exists() == false)
			{
				path = null;
			}
		}
		return path;
	}


	//******************************************************************************
	// メイン描画処理
	//******************************************************************************
	public void Draw()
	{
		//-------------------------------------------------------------
		// 表示部
		if (m_G == null)
		{
			return;
		}

		m_G.SetColor(0, 0, 0);
		m_G.FillRect(0, 0, 220, 176);

		if (m_Seq == 0)
		{
			DrawWatch();
		}
		else
		{
			DrawCalendar();
		}
	    showBitmap(m_G.GetBitmap());
	}


	//******************************************************************************
	// 時計描画
	//******************************************************************************
	public void DrawWatch()
	{
		float sec_ang;
		float min_ang;
		float hour_ang;

		//-------------------------------------------------------------
		// 背景
		m_G.DrawImage(m_ImgTimeBG, (220 - m_ImgTimeBG.getWidth()) / 2, (176 - m_ImgTimeBG.getHeight()) / 2);
		//-------------------------------------------------------------
		//
		if (m_TimeType == 0)
		{
			DrawDigitalWatch();
		}
		else
		{
			// Second and minute hands move 6 degrees per unit and the hour hand 30. Each also adds
			// a share of the next finer angle, measured from twelve o'clock.
			sec_ang = m_NowTime.m_Second * 6 - 90.0f;
			min_ang = m_NowTime.m_Minute * 6 - 90.0f + (sec_ang + 90.0f) / 60.0f;
			hour_ang = m_NowTime.m_Hour * 30 - 90.0f + (min_ang + 90.0f) / 12.0f;
			m_G.DrawImage(m_ImgAnalogBG, 0, 0);
			m_G.DrawImage(m_ImgAnalogFont, 154, 68, 180, 80, 60, 40);
			//-------------------------------------------------------------
			// 日付
			if ((m_NowTime.m_Day / 10) <= 0)
			{
				DrawAnalogNums(0, m_NowTime.m_Day, 1, 0, 171, 73);
			}
			else
			{
				DrawAnalogNums(1, m_NowTime.m_Day, 2, 10, 165, 73);
			}
			//-------------------------------------------------------------
			// 時計描画
			m_G.DrawRotImage(m_ImgAnalogFont, 100, 79,  90, 100, 80, 20, 10, 10, hour_ang);
			m_G.DrawRotImage(m_ImgAnalogFont, 100, 79,   0, 100, 90, 20, 10, 10, min_ang);
			m_G.DrawRotImage(m_ImgAnalogFont, 100, 79,   0,  80, 100, 20, 10, 10, sec_ang);
		}
	}


	//******************************************************************************
	// 数字描画
	//******************************************************************************
	public void DrawAnalogNums(int _font_size, int _num, int _digits, int _pitch, int _x, int _y)
	{
		int fx;
		int fy;
		int draw_num;
		int src_y;

		//----------
		// 下の桁から描画する
		fx = _x + (_digits - 1) * _pitch;
		fy = _y;

		src_y = _font_size * 40;
		for (int i = 0; i < _digits; i++)
		{
			//-------------------------------------------------------------
			// 数字描画
			draw_num = _num % 10;
			m_G.DrawImage(
				m_ImgAnalogFont,
				fx,								// コピー先 X 座標
				fy,								// コピー先 Y 座標
				draw_num * 30,					// コピー元 X 座標
				src_y,							// コピー元 Y 座標
				30,								// コピー元幅
				40								// コピー元高さ
				);
			fx -= _pitch;
			_num /= 10;
			if (_num == 0)
			{
				break;
			}
		}
	}


	//******************************************************************************
	// デジタル時計描画
	//******************************************************************************
	public void DrawDigitalWatch()
	{
		int c_x;
		int c_y;
		int t_x;
		int t_y;
		int dir = 1;

		//-------------------------------------------------------------
		// 表示位置設定
		if (m_TimeFontSize == 0)
		{
			if (m_TimeDrawPoint == 0)
			{
				// 上下
				c_x = 8;
				c_y = 32;
				t_x = 8;
				t_y = 63;
			}
			else if (m_TimeDrawPoint == 1)
			{
				// 上上
				c_x = 8;
				c_y = 1;
				t_x = 8;
				t_y = 37;
			}
			else
			{
				// 下下
				c_x = 8;
				c_y = 94;
				t_x = 8;
				t_y = 125;
			}
		}
		else if (m_TimeFontSize == 1)
		{
			if (m_TimeDrawPoint == 0)
			{
				// 上下
				c_x = 8;
				c_y = 44;
				t_x = 60;
				t_y = 68;
			}
			else if (m_TimeDrawPoint == 1)
			{
				// 上上
				c_x = 8;
				c_y = 1;
				t_x = 60;
				t_y = 25;
			}
			else
			{
				// 下下
				c_x = 8;
				c_y = 99;
				t_x = 60;
				t_y = 123;
			}
		}
		else
		{
			if (m_TimeDrawPoint == 0)
			{
				// 上下
				c_x = 24;
				c_y = 61;
				t_x = 70;
				t_y = 81;
			}
			else if (m_TimeDrawPoint == 1)
			{
				// 上上
				c_x = 24;
				c_y = 1;
				t_x = 70;
				t_y = 21;
			}
			else
			{
				// 下下
				c_x = 24;
				c_y = 124;
				t_x = 70;
				t_y = 144;
			}
		}
		//-------------------------------------------------------------
		// 描画
		DrawDigitalWatch(m_NowTime, m_TimeFontSize, c_x, c_y, t_x, t_y);
		//-------------------------------------------------------------
		// サブ時間
		if (m_SubTimeFlg == true)
		{
			// The offset is negated when m_SubTimeDir is false: 9 hours 30 minutes then become -9
			// hours and -30 minutes.
			if (m_SubTimeDir == false)
			{
				dir = -1;
			}
			m_SubTime.Copy(m_NowTime);
			m_SubTime.Add(Calendar.HOUR_OF_DAY, m_SubTimeHour * dir);
			m_SubTime.Add(Calendar.MINUTE, m_SubTimeMinute * dir);

			//-------------------------------------------------------------
			// 表示位置設定
			if (m_TimeDrawPoint == 2)
			{
				// 下下
				c_x = 24;
				c_y = 1;
				t_x = 70;
				t_y = 21;
			}
			else
			{
				// 上上
				c_x = 24;
				c_y = 124;
				t_x = 70;
				t_y = 144;
			}

			m_G.DrawImage(m_ImgIcon, 8, c_y + 8);
			DrawDigitalWatch(m_SubTime, 2, c_x, c_y, t_x, t_y);
		}
	}


	//******************************************************************************
	// デジタル時計描画
	//******************************************************************************
	public void DrawDigitalWatch(CTime _time, int _font, int _cx, int _cy, int _tx, int _ty)
	{
		// m_Week is taken to be one-based like DAY_OF_WEEK, so week runs 0 to 6. Weekday glyphs
		// sit five per row: week 6 is at column 1 of the second row.
		int week = _time.m_Week - 1;

		//----------
		//
		if (_font == 0)
		{
			DrawDigitalNums(1, _time.m_Year, 4, 10, _cx, _cy, true);
			m_G.DrawImage(m_ImgTimeFontM, _cx + 34, _cy, 267, 80, 30, 40);
			DrawDigitalNums(1, _time.m_Month + 1, 2, 10, _cx + 47, _cy, true);
			m_G.DrawImage(m_ImgTimeFontM, _cx + 61, _cy, 267, 80, 30, 40);
			DrawDigitalNums(1, _time.m_Day, 2, 10, _cx + 73, _cy, true);
			m_G.DrawImage(m_ImgTimeFontM, _cx + 88, _cy, 267, 80, 30, 40);

			m_G.DrawImage(m_ImgTimeFontM, _cx + 102, _cy, (week % 5) * 60, 40 + (week / 5) * 40, 60, 40);

			if (m_TimeForm == 0)
			{
				// hour / 12 selects the first glyph before noon and the next one from noon on
				// (source x 120 or 180). Hours 12 to 23 are then drawn minus 12, so noon shows as
				// 0.
				m_G.DrawImage(m_ImgTimeFontM, _cx + 144, _cy, 120 + (_time.m_Hour / 12) * 60, 80, 60, 40);
				if ((_time.m_Hour - 12) < 0)
				{
					DrawDigitalNums(0, _time.m_Hour, 2, 26, _tx, _ty, false);
				}
				else
				{
					DrawDigitalNums(0, _time.m_Hour - 12, 2, 26, _tx, _ty, false);
				}
			}
			else
			{
				DrawDigitalNums(0, _time.m_Hour, 2, 26, _tx, _ty, false);
			}
			m_G.DrawImage(m_ImgTimeFontL, _tx + 50, _ty, 400, 0, 40, 50);

			DrawDigitalNums(0, _time.m_Minute, 2, 26, _tx + 67, _ty, true);
			m_G.DrawImage(m_ImgTimeFontL, _tx + 118, _ty, 400, 0, 40, 50);
			DrawDigitalNums(0, _time.m_Second, 2, 26, _tx + 137, _ty, true);
		}
		else if (_font == 1)
		{
			DrawDigitalNums(1, _time.m_Year, 4, 10, _cx, _cy, true);
			m_G.DrawImage(m_ImgTimeFontM, _cx + 34, _cy, 267, 80, 30, 40);
			DrawDigitalNums(1, _time.m_Month + 1, 2, 10, _cx + 47, _cy, true);
			m_G.DrawImage(m_ImgTimeFontM, _cx + 61, _cy, 267, 80, 30, 40);
			DrawDigitalNums(1, _time.m_Day, 2, 10, _cx + 74, _cy, true);

			m_G.DrawImage(m_ImgTimeFontM, _cx + 88, _cy, 267, 80, 30, 40);
			m_G.DrawImage(m_ImgTimeFontM, _cx + 102, _cy, (week % 5) * 60, 40 + (week / 5) * 40, 60, 40);

			if (m_TimeForm == 0)
			{
				m_G.DrawImage(m_ImgTimeFontM, _cx + 144, _cy, 120 + (_time.m_Hour / 12) * 60, 80, 60, 40);
				if ((_time.m_Hour - 12) < 0)
				{
					DrawDigitalNums(1, _time.m_Hour, 2, 10, _tx, _ty, false);
				}
				else
				{
					DrawDigitalNums(1, _time.m_Hour - 12, 2, 10, _tx, _ty, false);
				}
			}
			else
			{
				DrawDigitalNums(1, _time.m_Hour, 2, 10, _tx, _ty, false);
			}
			m_G.DrawImage(m_ImgTimeFontM, _tx + 20, _ty, 240, 80, 30, 40);

			DrawDigitalNums(1, _time.m_Minute, 2, 10, _tx + 31, _ty, true);
			m_G.DrawImage(m_ImgTimeFontM, _tx + 50, _ty, 240, 80, 30, 40);
			DrawDigitalNums(1, _time.m_Second, 2, 10, _tx + 61, _ty, true);
		}
		else
		{
			DrawDigitalNums(2, _time.m_Year, 4, 9, _cx, _cy, true);
			m_G.DrawImage(m_ImgTimeFontS, _cx + 37, _cy, 180, 60, 20, 30);
			DrawDigitalNums(2, _time.m_Month + 1, 2, 9, _cx + 46, _cy, true);
			m_G.DrawImage(m_ImgTimeFontS, _cx + 64, _cy, 180, 60, 20, 30);
			DrawDigitalNums(2, _time.m_Day, 2, 9, _cx + 73, _cy, true);

			m_G.DrawImage(m_ImgTimeFontS, _cx + 100, _cy, (week % 5) * 40, 30 + (week / 5) * 30, 40, 30);
			m_G.DrawImage(m_ImgTimeFontS, _cx + 130, _cy, 180, 60, 20, 30);

			if (m_TimeForm == 0)
			{
				m_G.DrawImage(m_ImgTimeFontS, _cx + 150, _cy, 80 + (_time.m_Hour / 12) * 40, 60, 40, 30);
				if ((_time.m_Hour - 12) < 0)
				{
					DrawDigitalNums(2, _time.m_Hour, 2, 9, _tx, _ty, false);
				}
				else
				{
					DrawDigitalNums(2, _time.m_Hour - 12, 2, 9, _tx, _ty, false);
				}
			}
			else
			{
				DrawDigitalNums(2, _time.m_Hour, 2, 9, _tx, _ty, false);
			}

			m_G.DrawImage(m_ImgTimeFontS, _tx + 18, _ty, 160, 60, 20, 20);
			DrawDigitalNums(2, _time.m_Minute, 2, 9, _tx + 27, _ty, true);
			m_G.DrawImage(m_ImgTimeFontS, _tx + 45, _ty, 160, 60, 20, 30);

			DrawDigitalNums(2, _time.m_Second, 2, 9, _tx + 54, _ty, true);
		}
	}


	//******************************************************************************
	// 数字描画
	//******************************************************************************
	public void DrawDigitalNums(int _font_size, int _num, int _digits, int _pitch, int _x, int _y, boolean _flg)
	{
		int fx;
		int fy;
		int draw_num;
		int w;
		int h;
		Bitmap img;

		//----------
		// 下の桁から描画する
		fx = _x + (_digits - 1) * _pitch;
		fy = _y;

		if (_font_size == 0)
		{
			img = m_ImgTimeFontL;
			w = 40;
			h = 50;
		}
		else if (_font_size == 1)
		{
			img = m_ImgTimeFontM;
			w = 30;
			h = 40;
		}
		else
		{
			img = m_ImgTimeFontS;
			w = 20;
			h = 30;
		}
		for (int i = 0; i < _digits; i++)
		{
			//-------------------------------------------------------------
			// 数字描画
			draw_num = _num % 10;
			m_G.DrawImage(
				img,
				fx,						// コピー先 X 座標
				fy,						// コピー先 Y 座標
				draw_num * w,			// コピー元 X 座標
				0,						// コピー元 Y 座標
				w,						// コピー元幅
				h						// コピー元高さ
				);
			fx -= _pitch;
			_num /= 10;
			if (_flg == false)
			{
				if (_num == 0)
				{
					break;
				}
			}
		}
	}


	//******************************************************************************
	// カレンダー描画
	//******************************************************************************
	public void DrawCalendar()
	{
		int hour;

		//----------
		// 背景
		m_G.DrawImage(m_ImgCalendarBG, (220 - m_ImgCalendarBG.getWidth()) / 2, (176 - m_ImgCalendarBG.getHeight()) / 2);

	    //-------------------------------------------------------------
		// 年
		DrawCalendarNums(m_Year, 18, 0, 4, 10, 0);
		//-------------------------------------------------------------
		// 年配置字
	    m_G.DrawImage(m_ImgCalendarFont, 55, 0, 0, 80, 30, 40);

		//-------------------------------------------------------------
		// 月
	    if (m_Month < 9)
	    {
			DrawCalendarNums(m_Month + 1, 65, 0, 1, 10, 0);
	    }
	    else
	    {
			DrawCalendarNums(m_Month + 1, 65, 0, 2, 10, 0);
	    }

	    //-------------------------------------------------------------
	    // 時表示
	    if (m_TimeForm == 0)
	    {
	    	// 12時間タイプ
			m_G.DrawImage(m_ImgCalendarFont, 82, 0, 120 + (m_NowTime.m_Hour / 12) * 60, 280, 60, 40);
			if ((m_NowTime.m_Hour - 12) < 0)
			{
				hour = m_NowTime.m_Hour;
			}
			else
			{
				hour = m_NowTime.m_Hour - 12;
			}

			// A one-digit hour is moved 10 pixels right, so its last digit lines up with that of a
			// two-digit hour.
			if (hour < 10)
			{
				DrawCalendarNums(hour, 148, 0, 1, 10, 0);
			}
			else
			{
				DrawCalendarNums(hour, 138, 0, 2, 10, 0);
			}
	    }
	    else
	    {
			if (m_NowTime.m_Hour < 10)
			{
				DrawCalendarNums(m_NowTime.m_Hour, 148, 0, 1, 10, 0);
			}
			else
			{
				DrawCalendarNums(m_NowTime.m_Hour, 138, 0, 2, 10, 0);
			}
	    }
	    //-------------------------------------------------------------
		// 時刻配置字
	    m_G.DrawImage(m_ImgCalendarFont, 155, 0, 0, 160, 30, 40);
		//-------------------------------------------------------------
		// 分
		DrawCalendarNums(m_NowTime.m_Minute, 165, 0, 2, 10, 0);

	    DrawDate();
	}


	//******************************************************************************
	// 日付描画
	//******************************************************************************
	public void DrawDate()
	{
	    int day_of_week;
	    int last_date;
	    int x;
	    int y;
	    int sub_x;
	    int i;
	    int week;
	    int digit;

		//----------
	    m_SubCal.set(m_Year, m_Month, 1);
	    //----------
	    day_of_week = m_SubCal.get(Calendar.DAY_OF_WEEK);
	    //----------
	    m_SubCal.add(Calendar.MONTH, 1);
	    m_SubCal.add(Calendar.DAY_OF_MONTH, -1);
	    last_date = m_SubCal.get(Calendar.DAY_OF_MONTH);
	    //----------
	    m_Day = m_NowTime.m_Day;
	    if (m_Day > last_date)
	    {
	    	m_Day = last_date;
	    }
	    //-------------------------------------------------------------
	    // 曜日表示
		week = m_CalendarWeek;
	    for (i = 0; i < 7; i++)
	    {
	    	m_G.DrawImage(m_ImgCalendarFont, 25 + i * 25, 25, (week % 5) * 60, 240 + (week / 5) * 40, 60, 40);
	    	week++;
	    	week %= 7;
	    }
	    //-------------------------------------------------------------
	    // 日付表示
	    x = (day_of_week - 1) - m_CalendarWeek;
	    if (x < 0)
	    {
	    	x += 7;
	    }
		y = 35;
		// week tracks each date's weekday, 0 for Sunday to 6 for Saturday, and is used for
		// colouring.
		week = day_of_week - 1;
		for (i = 0; i < last_date; i++)
		{
			sub_x = 0;
			// Two-digit dates are shifted 7 pixels left so they sit centred on their column.
			if (i < 9)
			{
				digit = 1;
			}
			else
			{
				digit = 2;
				sub_x = -7;
			}
			DrawCalendarNums(i + 1, 25 + x * 25 + sub_x, y, digit, 10, CheckDate(m_Month + 1, i + 1, week));
			// The ring glyph is drawn over today's date, shifted by half the two-digit offset.
			if ((m_Day - 1 == i) && m_Year == m_NowTime.m_Year && m_Month == m_NowTime.m_Month)
			{
				m_G.DrawImage(m_ImgCalendarFont, 25 + x * 25 + (sub_x / 2), y - 3, 0, 0, 30, 40);
			}
			week++;
			week %= 7;
			x++;
			// After the seventh column the next date starts a new row 22 pixels lower; a sixth row
			// starts at y 145.
			if (x >= 7)
			{
				x = 0;
				y += 22;
			}
		}
	}


	//******************************************************************************
	// 日付の表示色取得（0:平日 1:土曜 2:日曜・祝日）
	//******************************************************************************
	public int CheckDate(int _month, int _day, int _week)
	{
		int color;
		int max;

		//----------
		// 祝日
		max = m_Holiday.size();
		for (int i = 0; i < max; i++)
		{
			CHoliday holiday = m_Holiday.get(i);
			if (_month == holiday.m_Month && _day == holiday.m_Day)
			{
				return 2;
			}
		}
		color = 0;
		if (_week == 0)
		{
			color = 2;
		}
		else if (_week == 6)
		{
			color = 1;
		}
		return color;
	}


	//******************************************************************************
	// 数字描画
	//******************************************************************************
	public void DrawCalendarNums(int _num, int _x, int _y, int _digits, int _pitch, int _col)
	{
	    int place;
	    int digit;
	    int src_y;
	    int draw_num;
	    int fx;

		//----------
		//
		fx = _x;
		src_y = _col * 80;
		if (_digits != 1)
		{
			src_y += 40;
		}
		if (_num == 0 && _digits == 1)
		{
			src_y += 40;
		}

		//-------------------------------------------------------------
		// 桁数取得
		// place becomes 10^(_digits-1), so digits are taken from the highest place down and a
		// shorter number is zero-padded: 2024 in 4 digits gives 2, 0, 2, 4; 7 in 2 digits gives
		// 0, 7.
		place = 1;
		for (digit = 0; digit < _digits; digit++)
		{
			if (digit > 0)
			{
				place *= 10;
			}
		}

		//-------------------------------------------------------------
		// 数字描画
		for (digit = 0; digit < _digits; digit++)
		{
			draw_num = (_num / place) % 10;
			m_G.DrawImage(
				m_ImgCalendarFont,
				fx,						// コピー先 X 座標
				_y,						// コピー先 Y 座標
				draw_num * 30,			// コピー元 X 座標
				src_y,					// コピー元 Y 座標
				30,						// コピー元幅
				40						// コピー元高さ
				);
			fx += _pitch;
			place /= 10;
			// After the ones digit place drops to 0. It is reset to 1 so the division never
			// divides by zero.
			if (place <= 0)
			{
				place = 1;
			}
		}
	}
}
