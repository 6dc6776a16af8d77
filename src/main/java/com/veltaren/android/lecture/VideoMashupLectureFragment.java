/*
 * Same video screen, with clicks handed to a VideoMashupClickListener instead.
 */
package com.veltaren.android.lecture;

import android.view.View;

import unnamed.VideoMashupClickListener;

public class VideoMashupLectureFragment extends VideoLectureFragment {
    @Override
    View.OnClickListener createClickListener() {
        return new VideoMashupClickListener(this);
    }
}
