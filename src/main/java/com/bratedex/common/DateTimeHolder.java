/*
 * Wraps one Calendar, which is either the moment of construction or set from epoch milliseconds,
 * and turns it into text through the shared static formatter. copy and clone return an independent
 * holder.
 */
package com.bratedex.common;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 通用工具类：作用主要用来当作Calendar的存储容器，实际并没Calendar存储类强大，只能搞搞时间格式化.
 */
@SuppressLint("SimpleDateFormat")
public class DateTimeHolder implements Cloneable {
	
	private Calendar calendar = Calendar.getInstance();
	
	/**
	 * @param millis 时间的毫秒表示
	 */
	public DateTimeHolder(long millis) {
		calendar.setTimeInMillis(millis);
	}
	
	public DateTimeHolder() {
	}
	
	/** 将Calendar对象按格式输出为字符串，参数为空时使用当前时间和默认格式 */
	@SuppressLint("SimpleDateFormat")
	public static String formatCalendar(Calendar calendar, String formator) {
		// A null calendar falls back to the current time. A null or empty pattern falls back to
		// "yyyy-MM-dd HH:mm:ss".
		if (calendar == null) calendar = Calendar.getInstance();
		if (formator == null || formator.equals(""))
			formator = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(formator);
		return sdf.format(calendar.getTime());
	}
	
	public DateTimeHolder copy() {
		DateTimeHolder instance = null;
		try {
			instance = (DateTimeHolder) super.clone();
			// super.clone is shallow and would share the Calendar, so it is cloned separately;
			// otherwise changing one copy would move the other.
			instance.calendar = (Calendar) calendar.clone();
		} catch (CloneNotSupportedException e) {
		}
		return instance;
	}
	
	public String format2(String formator) {
		return formatCalendar(calendar, formator);
	}
	
	/* ---------- override methods ---------- */
	
	@Override
	public Object clone() {
		return copy();
	}

}
