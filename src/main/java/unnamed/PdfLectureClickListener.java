package unnamed;

import android.view.View;

import com.veltaren.android.lecture.PDFLectureFragment;

public class PdfLectureClickListener implements View.OnClickListener{
	final PDFLectureFragment fragment;
	
	public PdfLectureClickListener(PDFLectureFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		// The title shows only when the stored orientation is 2 (1 when unset) and the bar
		// background is GONE.
		if (fragment.getUserSharedPreferences().getInt(
				"com.veltaren.android.sa.htmlTrainingForBegin.user.lecture_orientation",
				1) == 2
				&& fragment.mLectureActionBarBg.getVisibility() == View.GONE) {
			fragment.showLandscapeLectureTitle();
		}
	}

}
