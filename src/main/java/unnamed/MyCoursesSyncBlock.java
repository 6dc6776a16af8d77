package unnamed;

import com.veltaren.android.dao.model.Course;
import com.veltaren.android.job.UpdateMyCourses;

import java.util.List;

/**
 * The given courses become the stored my-courses: the others stop being my-courses.
 */
public class MyCoursesSyncBlock extends PageSyncBlock {
	final UpdateMyCourses job;

	public MyCoursesSyncBlock(UpdateMyCourses job, List<Course> courses) {
		super(null, courses);
		this.job = job;
	}

	@Override
	public void run() {
		job.courseModel.clearMyCourses();
		super.run();
	}
}
