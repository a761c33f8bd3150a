/*
 * Opens an HTTP stream, reads it whole and closes the connection; the connection is kept in a
 * field so that httpShutdown can end it.
 */
package valsadex.UILogicHandleRelated.AudioPlayer.bean;

import valsadex.BasicHandleRelated.common.utils.UtilTools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads a file the box serves over HTTP.
 */
public class HttpClientDao {
	private HttpURLConnection connection;

	/**
	 * @param isPost send a POST rather than a GET
	 */
	public InputStream getHttpEntity(String url, boolean isPost) throws IOException {
		connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(isPost ? "POST" : "GET");
		// Allows 10 s to connect and 30 s between reads; past either limit the call throws.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(30000);
		return connection.getInputStream();
	}

	public byte[] readByte(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		UtilTools.copyStream(in, out);
		in.close();
		return out.toByteArray();
	}

	public void httpShutdown() {
		if (connection != null) {
			connection.disconnect();
			// Cleared so that a second shutdown does nothing; only the connection opened last is
			// held.
			connection = null;
		}
	}
}
