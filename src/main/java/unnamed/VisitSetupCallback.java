/*
 * Handles the visit setup response. On success, it keeps the visit hash and, when present, the
 * visitor hash in static interceptor fields and shared preferences, stores the country id and
 * updates the visit refresh timer. Failures are only logged.
 */
package unnamed;

import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.dao.model.Visit;
import com.veltaren.android.helper.L;
import com.veltaren.android.job.SetupVisitJob;

import org.apache.commons.lang3.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VisitSetupCallback implements Callback<Visit>{
	final SetupVisitJob job;
	public VisitSetupCallback (SetupVisitJob job){
		this.job=job;
	}

	@Override
	public void success(Visit visit, Response response) {
		applyVisit(visit, response);
	}
	
	public void applyVisit(Visit visit, Response response) {
		// A null visit or blank hash changes nothing, so earlier tokens stay in place.
		if ((visit != null) && (StringUtils.isNotBlank(visit.getHash()))) {
			UdemyAPIRequestInterceptor.visitToken = visit.getHash();
			job.application.addToSharedPref("com.veltaren.android.sa.htmlTrainingForBegin.visit",
					UdemyAPIRequestInterceptor.visitToken);
			
			// The timer is updated only after a non-blank visit hash is stored.
			SetupVisitJob.updateVisitRefreshTimer(job.application);
			
			// A missing or blank visitor hash leaves the earlier visitorToken unchanged.
			if ((visit.getVisitor() != null)
					&& (StringUtils.isNotBlank(visit.getVisitor().getHash()))) {
				UdemyAPIRequestInterceptor.visitorToken = visit.getVisitor()
						.getHash();
				job.application.addToSharedPref("com.veltaren.android.sa.htmlTrainingForBegin.visitor",
						UdemyAPIRequestInterceptor.visitorToken);
			}
			
			if ((visit.getCountry() != null)
					&& (StringUtils.isNotBlank(visit.getCountry().getId()))) {
				job.application.addToSharedPref(
						"com.veltaren.android.sa.htmlTrainingForBegin.country", visit.getCountry().getId());
			}
		}
	}

	@Override
	public void failure(RetrofitError error) {
		// Nothing is retried or cleared, so existing tokens remain.
		L.e(error);
	}
}
