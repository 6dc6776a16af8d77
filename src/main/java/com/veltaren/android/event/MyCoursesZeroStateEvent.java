/*
 * Field-less bus event; MainActivity shows the no-courses text when it arrives.
 */
package com.veltaren.android.event;

public class MyCoursesZeroStateEvent {
}
