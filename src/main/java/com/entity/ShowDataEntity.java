/*
 * Mutable holder for one bill reminder row, returned in lists by DatabaseHandler queries and read
 * by the alarm schedulers. Every field is package-visible and reached through plain getters and
 * setters that do no checks. Dates, times and counts are kept as strings in the formats the
 * schedulers parse, so a malformed value only shows up later as a parse exception.
 */
package com.entity;

public class ShowDataEntity {
	
	String dateid ;
	String itemname;
	/**
	 * Year-month-day joined by '-', the order in which the schedulers split it. It is also sent
	 * unshifted in the alarm's date extra.
	 */
	String duedate;
	String type;
	/**
	 * Numeric string that is parsed to int and used as the alarm's request code.
	 */
	String reminderid;	
	String category;
	String amount;
	/**
	 * Whole number of days, parsed with Integer.parseInt, by which the alarm is moved ahead of the
	 * due date.
	 */
	String reminderbeforedate;
	/**
	 * Hours and minutes separated by ':'. The hour feeds HOUR_OF_DAY, so it is on a 24-hour clock.
	 */
	String remindertime;
	/**
	 * Only the exact string "yes" is treated as repeating. Any other value, including "Yes",
	 * schedules a one-off alarm.
	 */
	String repeat;
	String notes;
	String duedatehms;
	/**
	 * Repeat-until date as day-month-year, the reverse of duedate's order.
	 */
	String repeatupto;
	/**
	 * Multiplier of the repeat unit. For example, 3 with the days unit repeats every three days.
	 */
	String repeatcount;
	public int getEventmonth() {
		return eventmonth;
	}
	public void setEventmonth(int eventmonth) {
		this.eventmonth = eventmonth;
	}
	public int getEventyear() {
		return eventyear;
	}
	public void setEventyear(int eventyear) {
		this.eventyear = eventyear;
	}
	public int getEventday() {
		return eventday;
	}
	public void setEventday(int eventday) {
		this.eventday = eventday;
	}
	public int getEventid() {
		return eventid;
	}
	public void setEventid(int eventid) {
		this.eventid = eventid;
	}
	/**
	 * Repeat unit code from 0 to 5: minutes, hours, days, weeks, months, years.
	 */
	String repeattype;
	String completedate_paid;
	String left_status_uop;
	int eventyear;
	int eventmonth;
	int eventday;
	int eventid;
	public String getCompletedate_paid() {
		return completedate_paid;
	}
	public void setCompletedate_paid(String completedate_paid) {
		this.completedate_paid = completedate_paid;
	}
	public String getLeft_status_uop() {
		return left_status_uop;
	}
	public void setLeft_status_uop(String left_status_uop) {
		this.left_status_uop = left_status_uop;
	}
	public String getRemindertime() {
		return remindertime;
	}
	public void setRemindertime(String remindertime) {
		this.remindertime = remindertime;
	}
	public String getDuedatehms() {
		return duedatehms;
	}
	public void setDuedatehms(String duedatehms) {
		this.duedatehms = duedatehms;
	}
	public String getItemname() {
		return itemname;
	}
	public void setItemname(String itemname) {
		this.itemname = itemname;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getDateid() {
		return dateid;
	}
	public void setDateid(String dateid) {
		this.dateid = dateid;
	}
	public String getDuedate() {
		return duedate;
	}
	public void setDuedate(String duedate) {
		this.duedate = duedate;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getReminderbeforedate() {
		return reminderbeforedate;
	}
	public void setReminderbeforedate(String reminderbeforedate) {
		this.reminderbeforedate = reminderbeforedate;
	}
	public String getReminderid() {
		return reminderid;
	}
	public void setReminderid(String reminderid) {
		this.reminderid = reminderid;
	}
	public String getRepeat() {
		return repeat;
	}
	public void setRepeat(String repeat) {
		this.repeat = repeat;
	}
	public String getNotes() {
		return notes;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	public String getRepeatupto() {
		return repeatupto;
	}
	public void setRepeatupto(String repeatupto) {
		this.repeatupto = repeatupto;
	}
	public String getRepeatcount() {
		return repeatcount;
	}
	public void setRepeatcount(String repeatcount) {
		this.repeatcount = repeatcount;
	}
	public String getRepeattype() {
		return repeattype;
	}
	public void setRepeattype(String repeattype) {
		this.repeattype = repeattype;
	}
}
