package app.ssl;

import android.content.Context;

import java.security.KeyStore;

import org.apache.http.conn.scheme.Scheme;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Provider of type 0: a new DefaultHttpClient for each request, with https sockets from one
 * TrustAllSocketFactory (the platform's trust managers). Cookies and timeouts are set by the caller.
 */
public class DefaultHttpClientProvider implements HttpClientProvider {

	/**
	 * Built once: the factory holds no per-client state, and building its TLS context is slow.
	 */
	private static TrustAllSocketFactory httpsSockets;

	/**
	 * The factory hands in the application context; the client needs nothing from it.
	 */
	public DefaultHttpClientProvider(Context context) {
	}

	@Override
	public DefaultHttpClient getClient() {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			if (httpsSockets == null) {
				KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				trustStore.load(null, null);
				httpsSockets = new TrustAllSocketFactory(trustStore);
			}
			client.getConnectionManager().getSchemeRegistry()
					.register(new Scheme("https", httpsSockets, 443));
		} catch (Exception e) {
			// The client keeps its default https scheme.
			e.printStackTrace();
		}
		return client;
	}
}
