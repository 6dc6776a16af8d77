package billing;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the app store's billing service, which can't be had here. It holds no purchase,
 * so every course is unpaid; only a test's own purchase() makes one, which it then reports to the
 * listener. It verifies nothing.
 */
public class StoreBilling {
	private final Set<String> purchases = ConcurrentHashMap.newKeySet();
	private final PurchaseListener listener;

	public StoreBilling(PurchaseListener listener) {
		this.listener = listener;
	}

	public String purchase(long courseId, long priceMicros, String currency, String payload) {
		String signature = UUID.randomUUID().toString();
		purchases.add(signature);
		listener.onPurchaseFinished(courseId, signature, priceMicros, currency, payload, "unverified");
		return signature;
	}

	public boolean owns(String signature) {
		return purchases.contains(signature);
	}

	/**
	 * Fails for a purchase it does not hold.
	 */
	public void consume(String signature) {
		if (!purchases.remove(signature)) {
			throw new IllegalStateException("No purchase " + signature);
		}
	}

	public interface PurchaseListener {
		void onPurchaseFinished(long courseId, String signature, long priceMicros, String currency,
								String payload, String verificationResult);
	}
}
