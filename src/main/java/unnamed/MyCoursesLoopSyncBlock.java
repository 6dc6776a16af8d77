/*
 * Adds nothing to MyCoursesSyncBlock; running it unmarks all my-courses and then saves the first
 * page.
 */
package unnamed;

import com.veltaren.android.dao.model.Course;
import com.veltaren.android.job.UpdateMyCourses;

import java.util.List;

public class MyCoursesLoopSyncBlock extends MyCoursesSyncBlock {

	public MyCoursesLoopSyncBlock(UpdateMyCourses job, List<Course> firstPage) {
		super(job, firstPage);
	}
}
