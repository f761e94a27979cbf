/*
 * Installs process-wide HTTPS defaults whose trust manager accepts any server certificate chain
 * and whose hostname verifier accepts any host name.
 */
package es.draretro.draretro3facade.facade;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public final class SSLTrustManager {
	
	
	public static void disableSSLCertificateChecking() {
		
		// Both check methods return without throwing, so every client and server chain passes.
		TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
		  public X509Certificate[] getAcceptedIssuers() {
		    return null;
		  }    
		  public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
		  }
		  public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
		  }
		}};
		
		HostnameVerifier allHostsValid = new HostnameVerifier() {
		  // Returns true for every host name and session.
		  public boolean verify(String hostname, SSLSession session) {
		    return true;
		  }
		};
		
		try {
		  SSLContext sc = SSLContext.getInstance("TLS");
		  sc.init(null, trustAllCerts, new java.security.SecureRandom());
		  // These static defaults apply to every HttpsURLConnection created afterwards anywhere in
		  // the JVM.
		  HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		  HttpsURLConnection.setDefaultHostnameVerifier(allHostsValid);    
		} catch (final KeyManagementException kExcep) {
	      // On failure, the stack trace is printed and the JVM's existing defaults stay in place.
	      kExcep.printStackTrace();
	    } catch (final NoSuchAlgorithmException nsaExcep) {
	      nsaExcep.printStackTrace();
	    }

	}


}
