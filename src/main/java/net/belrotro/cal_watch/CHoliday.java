/*
 * Holds a holiday's name together with its month and day numbers.
 */
package net.belrotro.cal_watch;

class CHoliday{
	public String m_Name;
	public int m_Month;
	public int m_Day;
	public CHoliday( String _name, int _month, int _day ) {
		m_Name = _name;
		m_Month = _month;
		m_Day = _day;
	}
}
