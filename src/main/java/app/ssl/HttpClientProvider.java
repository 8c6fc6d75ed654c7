package app.ssl;

import org.apache.http.client.HttpClient;

/**
 * Interfaccia di un provider di un <code>HttpClient</code> e degli oggetti ad esso connessi.
 */
public interface HttpClientProvider {
	
	/**
	 * @return l'<code>HttpClient</code> creato da questa implementazione
	 */
	HttpClient getClient();
	
}
