/*
 * Checks that each of the four lecture fragment types reacts to a tap on its content. In landscape
 * a tap must show the action bar, and in portrait the bar must stay hidden. tapEach adds each
 * fragment to a fresh activity, sends a touch-up and a click to the first child of the content
 * view, then compares the bar's visibility. For the video fragment, its controller must also be
 * showing.
 */
package com.veltaren.android.lecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.veltaren.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LectureFragmentTest {

    /**
     * Adds each lecture fragment to an activity, taps and clicks its content, and checks the bar.
     */
    private static void tapEach(boolean hideBar, int expected) {
        for (LectureFragment fragment : new LectureFragment[]{new ArticleLectureFragment(),
                new PDFLectureFragment(), new VideoLectureFragment(), new VideoMashupLectureFragment()}) {
            // commitNow adds the fragment and creates its view at once, so the next lines can read
            // mLectureActionBarBg.
            Robolectric.buildActivity(Activity.class).setup().get().getFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment).commitNow();
            if (hideBar) {
                // In portrait the bar is hidden by hand first. In landscape the fragment must
                // start with it hidden, which the next assertion checks.
                fragment.mLectureActionBarBg.setVisibility(View.GONE);
            }
            assertEquals(View.GONE, fragment.mLectureActionBarBg.getVisibility());
            View content = ((ViewGroup) fragment.getView().findViewById(R.id.lecture_content)).getChildAt(0);
            // Both a touch-up event at 0,0 and a click are sent, so content that reacts to either
            // one is covered.
            content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            content.performClick();
            assertEquals(expected, fragment.mLectureActionBarBg.getVisibility());
            if (fragment instanceof VideoLectureFragment) {
                assertTrue(((VideoLectureFragment) fragment).controller.isShowing());
            }
        }
    }

    @Test
    public void landscapeTapShowsTitle() {
        // The leading plus adds landscape to the current qualifiers instead of replacing them.
        RuntimeEnvironment.setQualifiers("+land");
        tapEach(false, View.VISIBLE);
    }

    @Test
    public void portraitTapLeavesBarHidden() {
        tapEach(true, View.GONE);
    }
}
