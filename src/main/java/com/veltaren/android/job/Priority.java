/*
 * Job priorities; each value is passed to the job queue's Params.
 */
package com.veltaren.android.job;

public enum Priority {
    SYNC(1), USER_FACING(2);

    final int value;

    Priority(int value) {
        this.value = value;
    }
}
