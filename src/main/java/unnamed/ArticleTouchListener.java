package unnamed;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

import com.veltaren.android.lecture.ArticleLectureFragment;

public class ArticleTouchListener implements View.OnTouchListener{
	final ArticleLectureFragment fragment;
	
	public ArticleTouchListener(ArticleLectureFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// This fires only on ACTION_UP when the stored orientation is landscape (portrait when
		// unset) and the action bar background is GONE.
		if (event.getAction() == MotionEvent.ACTION_UP
				&& fragment.getUserSharedPreferences().getInt(
						"com.veltaren.android.sa.htmlTrainingForBegin.user.lecture_orientation",
						Configuration.ORIENTATION_PORTRAIT) == Configuration.ORIENTATION_LANDSCAPE
				&& fragment.mLectureActionBarBg.getVisibility() == View.GONE) {
			fragment.showLandscapeLectureTitle();
		}
		// Returning false leaves the touch unconsumed, so the view still handles it.
		return false;
	}

}
