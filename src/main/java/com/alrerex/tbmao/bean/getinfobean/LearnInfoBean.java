/*
 * Carries summary counters as ints, a percent as a string and a list of per-day rows in a nested
 * static bean, all moved only through plain getters and setters. No field is computed from
 * another. The week and total times are stored as given, not summed from the daily rows, so they
 * can disagree with the list if filled from different sources.
 */
package com.alrerex.tbmao.bean.getinfobean;

import java.util.List;

/**
 * The user's learning statistics (times in seconds) and the last 7 days.
 */
public class LearnInfoBean {

    private int todayLearnTime;
    private int weekLearnTime;
    private int totalLearnTime;
    private int totalLearnDay;
    private int totalCourse;
    /**
     * percent is text, so showing or comparing it needs no conversion, but doing arithmetic with
     * it needs parsing first.
     */
    private String percent;
    private List<Last7DayLearnTimeBean> last7DayLearnTime;

    public int getTodayLearnTime() {
        return todayLearnTime;
    }

    public void setTodayLearnTime(int todayLearnTime) {
        this.todayLearnTime = todayLearnTime;
    }

    public int getWeekLearnTime() {
        return weekLearnTime;
    }

    public void setWeekLearnTime(int weekLearnTime) {
        this.weekLearnTime = weekLearnTime;
    }

    public int getTotalLearnTime() {
        return totalLearnTime;
    }

    public void setTotalLearnTime(int totalLearnTime) {
        this.totalLearnTime = totalLearnTime;
    }

    public int getTotalLearnDay() {
        return totalLearnDay;
    }

    public void setTotalLearnDay(int totalLearnDay) {
        this.totalLearnDay = totalLearnDay;
    }

    public int getTotalCourse() {
        return totalCourse;
    }

    public void setTotalCourse(int totalCourse) {
        this.totalCourse = totalCourse;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public List<Last7DayLearnTimeBean> getLast7DayLearnTime() {
        return last7DayLearnTime;
    }

    public void setLast7DayLearnTime(List<Last7DayLearnTimeBean> last7DayLearnTime) {
        this.last7DayLearnTime = last7DayLearnTime;
    }

    /**
     * Learning time of one day: date and seconds.
     */
    public static class Last7DayLearnTimeBean {

        private String date;
        /**
         * seconds is a String here while the summary times are ints, so a daily value such as
         * "3600" must be parsed before it can be added to or compared with them.
         */
        private String seconds;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getSeconds() {
            return seconds;
        }

        public void setSeconds(String seconds) {
            this.seconds = seconds;
        }
    }
}
