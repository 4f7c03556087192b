/*
 * Sends GET requests and URL-encoded form POSTs through HttpURLConnection and returns the response
 * body as UTF-8 text. get and post both go through request, which writes the form when there is
 * one and then hands off to read. read turns any status other than 2xx into an HttpException that
 * carries the body. The connection is disconnected after every request, whether it succeeded or
 * failed.
 */
package at.belsatro.emag.utils;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

/**
 * Plain HTTP calls to the publisher's server.
 */
public class HttpUtils {

    /** A status other than 2xx, with the body the server sent. */
    public static class HttpException extends IOException {
        /**
         * The message is the server's error body, or an empty string when the server sent none.
         */
        public HttpException(String body) {
            super(body);
        }
    }

    @Inject
    public HttpUtils() {
    }

    public String get(String url) throws IOException {
        return request(url, null);
    }

    /** Posts the form made of name, value pairs. */
    public String post(String url, String... form) throws IOException {
        Uri.Builder builder = new Uri.Builder();
        // Pairs are read two at a time, so an odd number of strings throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < form.length; i += 2) {
            builder.appendQueryParameter(form[i], form[i + 1]);
        }
        // Uri encodes each part: post(url, "a", "1", "b", "x y") sends a=1&b=x%20y.
        return request(url, builder.build().getEncodedQuery());
    }

    private String request(String url, String form) throws IOException {
        HttpURLConnection connection = open(url);
        try {
            // A null form keeps the default GET; setDoOutput switches HttpURLConnection to POST.
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            return read(connection);
        } finally {
            // Runs even when read throws, so each request uses its own connection and releases it.
            connection.disconnect();
        }
    }

    public HttpURLConnection open(String url) throws IOException {
        return (HttpURLConnection) new URL(url).openConnection();
    }

    /** The body of a 2xx answer; throws HttpException for any other. */
    public static String read(HttpURLConnection connection) throws IOException {
        int status = connection.getResponseCode();
        // Integer division groups statuses by class: 204/100 is 2, so the input stream is used,
        // and 404/100 is 4, so the error stream is used.
        InputStream in = status / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // getErrorStream may return null when there is no error body, and the body then stays
        // empty.
        if (in != null) {
            byte[] buffer = new byte[8192];
            // Reads until read returns -1 (or 0); the body is decoded only after every byte is in,
            // so multi-byte UTF-8 characters are not split.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
        }
        String text = new String(body.toByteArray(), StandardCharsets.UTF_8);
        if (status / 100 != 2) {
            throw new HttpException(text);
        }
        return text;
    }
}
