/*
 * Holds a snapshot of date and time fields from one Calendar, so callers can read plain ints. Each
 * method updates m_Cal and the fields together: SetTime from the system clock, Copy from another
 * CTime, and Add through Calendar arithmetic.
 */
package net.belrotro.cal_watch;

import java.util.Calendar;

class CTime {
	public Calendar m_Cal;
	public int m_Year;
	public int m_Month;
	public int m_Day;
	public int m_Hour;
	public int m_Minute;
	public int m_Second;
	public int m_Week;

    public CTime() {
    	m_Cal = Calendar.getInstance();
    	SetTime();
    }

	public void SetTime(){
        m_Cal.setTimeInMillis(System.currentTimeMillis());
        m_Year = m_Cal.get(Calendar.YEAR);
        // MONTH is zero-based (January is 0), and DAY_OF_WEEK runs from 1 for Sunday to 7 for
        // Saturday; callers get these raw values.
        m_Month = m_Cal.get(Calendar.MONTH);
        m_Day = m_Cal.get(Calendar.DAY_OF_MONTH);
        m_Week = m_Cal.get(Calendar.DAY_OF_WEEK);
        m_Hour = m_Cal.get(Calendar.HOUR_OF_DAY);
        m_Minute = m_Cal.get(Calendar.MINUTE);
        m_Second = m_Cal.get(Calendar.SECOND);
	}

	public void Copy(CTime _data){
		m_Year = _data.m_Year;
		m_Month = _data.m_Month;
		m_Day = _data.m_Day;
		m_Week = _data.m_Week;
		m_Hour = _data.m_Hour;
		m_Minute = _data.m_Minute;
		m_Second = _data.m_Second;
		// Only the fields of _data are read, and m_Cal is rebuilt from them so that a later Add
		// starts from the copied time.
		m_Cal.set(m_Year, m_Month, m_Day, m_Hour, m_Minute, m_Second);
	}

	public void Add(int _type, int _add){
		// Calendar carries the overflow, e.g. adding 1 day to 31 January gives 1 February, so
		// every field is read back afterwards, including the day of week.
		m_Cal.add(_type, _add);

        m_Year = m_Cal.get(Calendar.YEAR);
        m_Month = m_Cal.get(Calendar.MONTH);
        m_Day = m_Cal.get(Calendar.DAY_OF_MONTH);
        m_Week = m_Cal.get(Calendar.DAY_OF_WEEK);
        m_Hour = m_Cal.get(Calendar.HOUR_OF_DAY);
        m_Minute = m_Cal.get(Calendar.MINUTE);
        m_Second = m_Cal.get(Calendar.SECOND);
	}
}
