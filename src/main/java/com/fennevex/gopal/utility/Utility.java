package com.fennevex.gopal.utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import android.content.Context;

/**
 * Date and time strings in the formats the app stores, compares and sends: dates as yyyy-MM-dd and
 * times as HH:mm, both in the phone's local time zone.
 */
public class Utility {

	/**
	 * The context is not kept; none of the methods needs it.
	 */
	public Utility(Context context) {
	}

	/**
	 * @return today's date as yyyy-MM-dd, the same value as getTodayDate.
	 */
	public String getCurrentDate() {
		return getTodayDate();
	}

	/**
	 * @return today's date as yyyy-MM-dd, for example "2024-03-05".
	 */
	public static String getTodayDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * @return the time now as HH:mm on the 24-hour clock, for example "14:05".
	 */
	public static String getCurrentTime() {
		return new SimpleDateFormat("HH:mm").format(new Date());
	}

	/**
	 * The start of a period that ends today: the date the given number of months back, as
	 * yyyy-MM-dd. For example 2 on "2024-03-05" gives "2024-01-05". When that month is shorter, the
	 * day becomes its last day ("2024-04-30" minus 2 months is "2024-02-29").
	 * 
	 * @param months
	 *            the number of months to go back
	 */
	public static String getFromDate(int months) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, -months);
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}
}
