/*
 * Lecture screen showing a VideoView bound to a MediaController, which is held in a public field.
 * The click listener comes from createClickListener, which subclasses override to swap it.
 */
package com.veltaren.android.lecture;

import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import unnamed.VideoLectureClickListener;

public class VideoLectureFragment extends LectureFragment {
    public MediaController controller;

    @Override
    protected View createContentView() {
        VideoView video = new VideoView(getActivity());
        controller = new MediaController(getActivity());
        controller.setMediaPlayer(video);
        controller.setAnchorView(video);
        video.setOnClickListener(createClickListener());
        return video;
    }

    View.OnClickListener createClickListener() {
        return new VideoLectureClickListener(this);
    }
}
