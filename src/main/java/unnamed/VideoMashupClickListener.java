package unnamed;

import android.content.res.Configuration;
import android.view.View;

import com.veltaren.android.lecture.VideoMashupLectureFragment;

public class VideoMashupClickListener implements View.OnClickListener{
	final VideoMashupLectureFragment fragment;
	
	public VideoMashupClickListener(VideoMashupLectureFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		// The title shows only when the stored orientation is landscape (portrait when unset)
		// and the bar background is GONE.
		if (fragment.getUserSharedPreferences().getInt(
				"com.veltaren.android.sa.htmlTrainingForBegin.user.lecture_orientation",
				Configuration.ORIENTATION_PORTRAIT) == Configuration.ORIENTATION_LANDSCAPE
				&& fragment.mLectureActionBarBg.getVisibility() == View.GONE) {
			fragment.showLandscapeLectureTitle();
		}
		// The controller may be null. When present, it is shown on every click, independent of the
		// title check.
		if (fragment.controller != null) {
			fragment.controller.show();
		}
	}
}
