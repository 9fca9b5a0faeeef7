/*
 * Holds one event as EventManager.openEvent reads it. The id is both the alarm's request code and
 * the notification id. Day, hour and min place the alarm relative to the saved login. Title and
 * content fill the posted notification.
 */
package com.mitefen.union;

/**
 * One local event of the game: the notification to post and when (see EventManager).
 */
public class EventInfo {

	public int activityId;
	private int id;
	private String title;
	private String content;
	private int day;
	private int hour;
	private int min;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public int getDay() { return day; }
	public void setDay(int day) { this.day = day; }
	public int getHour() { return hour; }
	public void setHour(int hour) { this.hour = hour; }
	public int getMin() { return min; }
	public void setMin(int min) { this.min = min; }
}
