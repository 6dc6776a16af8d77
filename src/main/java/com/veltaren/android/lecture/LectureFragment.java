/*
 * Base lecture screen. onCreateView inflates the shared layout, shows the title argument and saves
 * the current orientation in the user preferences. It then adds the view a subclass builds into
 * the content container. In landscape the action bar background starts hidden, and
 * showLandscapeLectureTitle brings it back.
 */
package com.veltaren.android.lecture;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltaren.android.R;
import com.veltaren.android.UdemyApplication;

public abstract class LectureFragment extends Fragment {
    public View mLectureActionBarBg;

    protected abstract View createContentView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View view = inflater.inflate(R.layout.fragment_lecture, container, false);
        mLectureActionBarBg = view.findViewById(R.id.lecture_action_bar_bg);
        if (getArguments() != null) {
            ((TextView) view.findViewById(R.id.lecture_title)).setText(getArguments().getString("title"));
        }
        int orientation = getResources().getConfiguration().orientation;
        // The orientation is written synchronously on every view creation, so the stored value
        // follows the last lecture shown.
        getUserSharedPreferences().edit().putInt(
                "com.veltaren.android.sa.htmlTrainingForBegin.user.lecture_orientation", orientation).commit();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLectureActionBarBg.setVisibility(View.GONE);
        }
        ((ViewGroup) view.findViewById(R.id.lecture_content)).addView(createContentView());
        return view;
    }

    public SharedPreferences getUserSharedPreferences() {
        return UdemyApplication.getInstance().getUserInfo();
    }

    public void showLandscapeLectureTitle() {
        // Only valid after onCreateView has set the field; before that the field is null.
        mLectureActionBarBg.setVisibility(View.VISIBLE);
    }
}
