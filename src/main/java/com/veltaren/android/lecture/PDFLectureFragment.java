/*
 * Lecture screen whose content is an ImageView, with clicks handed to a PdfLectureClickListener
 * given this fragment.
 */
package com.veltaren.android.lecture;

import android.view.View;
import android.widget.ImageView;

import unnamed.PdfLectureClickListener;

public class PDFLectureFragment extends LectureFragment {
    @Override
    protected View createContentView() {
        ImageView page = new ImageView(getActivity());
        page.setOnClickListener(new PdfLectureClickListener(this));
        return page;
    }
}
