/*
 * An Apache SSLSocketFactory whose sockets come from its own TLS context rather than the parent's.
 * That context uses the platform default trust managers.
 */
package app.ssl;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Socket factory SSL che valida i certificati con i trust manager di sistema.
 */
public class TrustAllSocketFactory extends SSLSocketFactory {
	
	/**
	 * Context SSL.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TrustAllSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, 
		KeyManagementException, KeyStoreException, UnrecoverableKeyException {

		// The truststore goes only to the parent. The sockets made below use sslContext, which is
		// set up from the default trust store.
		super(truststore);

		TrustManagerFactory trustManagerFactory =
				TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory load the platform's default trusted certificates.
		trustManagerFactory.init((KeyStore) null);
         sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		// The parent's hostname verifier checks the host against the layered socket, throwing
		// IOException on a mismatch.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

	@Override
	public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
	}

}
