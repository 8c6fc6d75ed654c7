package app.ssl;

import android.content.Context;

/**
 * Factory che costruisce l'<code>HttpClientProvider</code> adatto.
 */
public final class HttpClientProviderFactory {
	
	/**
	 * Factory method costruttore di un provider concreto.
	 * 
	 * @param providerType tipo di provider richiesto
	 * @param context il context dell'applicazione
	 * @return client creato
	 */
	public static HttpClientProvider createProvider(int providerType, Context context) {
		// Only type 0 is known; any other value returns null, so callers must check before use.
		HttpClientProvider result = null;
		switch (providerType) {
		case 0:
			result = new DefaultHttpClientProvider(context);
			break;
		default:
			result = null;
		}
		return result;
	}
	
}
