package unnamed;

import android.content.res.Configuration;
import android.view.View;

import com.veltaren.android.lecture.PDFLectureFragment;

public class PdfLectureClickListener implements View.OnClickListener{
	final PDFLectureFragment fragment;
	
	public PdfLectureClickListener(PDFLectureFragment fragment){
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
	}

}
