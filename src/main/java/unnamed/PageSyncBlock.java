/*
 * Runnable that saves one page of courses as my-courses, suited to CourseModel.runInTransaction.
 */
package unnamed;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.job.UpdateMyCourses;

import java.util.List;

public class PageSyncBlock implements Runnable {
	final UpdateMyCourses.CoursePageLoader loader;
	final List<Course> page;

	public PageSyncBlock(UpdateMyCourses.CoursePageLoader loader, List<Course> page) {
		this.loader = loader;
		this.page = page;
	}

	@Override
	public void run() {
		CourseModel courseModel = UdemyApplication.getObjectGraph().get(CourseModel.class);
		for (Course course : page) {
			// saveMyCourse sets each passed Course's flag and replaces any stored row with the
			// same id; an empty page writes nothing.
			courseModel.saveMyCourse(course);
		}
	}
}
