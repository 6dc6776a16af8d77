package unnamed;

import android.content.res.Configuration;
import android.view.View;

import com.veltaren.android.lecture.VideoLectureFragment;

public class VideoLectureClickListener implements View.OnClickListener{
	final VideoLectureFragment fragment;
	
	public VideoLectureClickListener(VideoLectureFragment fragment){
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
		// The controller may be null. Otherwise it is shown on every click, whatever the title
		// check gave.
		if (fragment.controller != null) {
			fragment.controller.show();
		}
	}
}
