/*
 * Lecture screen whose content is a WebView, with touch events handed to an ArticleTouchListener
 * given this fragment.
 */
package com.veltaren.android.lecture;

import android.view.View;
import android.webkit.WebView;

import unnamed.ArticleTouchListener;

public class ArticleLectureFragment extends LectureFragment {
    @Override
    protected View createContentView() {
        WebView web = new WebView(getActivity());
        web.setOnTouchListener(new ArticleTouchListener(this));
        return web;
    }
}
