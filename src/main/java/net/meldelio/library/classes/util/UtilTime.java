/*
 * Time helpers that format a seconds count as m:ss, turn the current moment into Vienna wall clock
 * time, and format timestamps or yyyy-MM-dd strings with patterns such as the constants here. The
 * formatters use the device's default locale and time zone.
 */
package net.meldelio.library.classes.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class UtilTime {

	public static final String DATE_FORMAT_HOUR_ONLY = "HH";
	/**
	 * E gives the abbreviated weekday in the default locale, such as Mon in English.
	 */
	public static final String DATE_FORMAT_LONG_DATE = "E, dd.MM.yyyy";
	public static final String DATE_FORMAT_LONG_DATE_TIME = "E, dd.MM.yyyy HH:mm";
	public static final String DATE_FORMAT_DATE_ONLY = "dd.MM.yyyy";

	public static String secondsToMinutes(int seconds) {
		String minutes = "";
		// Only seconds are padded; minutes are neither padded nor capped, so 125 gives 2:05 and
		// 3600 gives 60:00.
		minutes += seconds/60;
		minutes += ":";

		String sec = String.valueOf(seconds%60);
		if (sec.length() == 1) {
			minutes += "0" + sec;
		} else {
			minutes += sec;
		}
		return minutes;
	}

	/**
	 * The returned Date is not the current instant: its local fields show Vienna's clock. With the
	 * device in UTC and Vienna one hour ahead, it lies one hour after now.
	 */
	public static Date getAustriaTime() {
		Date now = new Date();
		String timeZoneId = "Europe/Vienna";
		return UtilTime.getDateInTimeZone(now, timeZoneId);
	}

	// returns a date whose local fields show the wall clock time of the given zone
	private static Date getDateInTimeZone(Date currentDate, String timeZoneId) {
		Calendar zoneCal = new GregorianCalendar(TimeZone.getTimeZone(timeZoneId));
		zoneCal.setTimeInMillis(currentDate.getTime());

		// Calendar.getInstance uses the device zone, so copying the fields moves the wall clock
		// reading across zones, not the instant.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, zoneCal.get(Calendar.YEAR));
		cal.set(Calendar.MONTH, zoneCal.get(Calendar.MONTH));
		cal.set(Calendar.DAY_OF_MONTH, zoneCal.get(Calendar.DAY_OF_MONTH));
		cal.set(Calendar.HOUR_OF_DAY, zoneCal.get(Calendar.HOUR_OF_DAY));
		cal.set(Calendar.MINUTE, zoneCal.get(Calendar.MINUTE));
		cal.set(Calendar.SECOND, zoneCal.get(Calendar.SECOND));
		cal.set(Calendar.MILLISECOND, zoneCal.get(Calendar.MILLISECOND));
		return cal.getTime();
	}

	public static String getFormattedDate(long timestamp, String format) {
        DateFormat formatter = new SimpleDateFormat(format);
		// DateFormat.format accepts a Number, so the long is taken as milliseconds since the
		// epoch.
		return formatter.format(timestamp);
	}

	public static String getFormattedDate(String date, String format) {
		DateFormat formatter = new SimpleDateFormat(format); 
		DateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd");
		String result = "";
		try {
			// The input must start with year-month-day; parsing stops after the pattern, and a
			// string it cannot parse gives an empty result.
			Date dateObject = sourceFormat.parse(date);
			result = formatter.format(dateObject);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
}
