/*
 * Plain course record used both for API replies and for database rows. The price fields may be
 * null. isMyCourse and sortOrder are the local values that GetCourse copies from the stored row,
 * and they are the only fields with setters.
 */
package com.veltaren.android.dao.model;

public class Course {
    private long id;
    private String title;
    /**
     * Boxed so that a missing price stays null all the way to the database.
     */
    private Long localPriceAmountMicros;
    private String localPriceCurrencyCode;
    private boolean isMyCourse;
    /**
     * Ascending key by which CourseModel returns rows.
     */
    private int sortOrder;

    public Course(long id, String title, Long localPriceAmountMicros, String localPriceCurrencyCode,
                  boolean isMyCourse, int sortOrder) {
        this.id = id;
        this.title = title;
        this.localPriceAmountMicros = localPriceAmountMicros;
        this.localPriceCurrencyCode = localPriceCurrencyCode;
        this.isMyCourse = isMyCourse;
        this.sortOrder = sortOrder;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Long getLocalPriceAmountMicros() {
        return localPriceAmountMicros;
    }

    public String getLocalPriceCurrencyCode() {
        return localPriceCurrencyCode;
    }

    public boolean isMyCourse() {
        return isMyCourse;
    }

    public void setIsMyCourse(boolean isMyCourse) {
        this.isMyCourse = isMyCourse;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
