/*
 * Downloads an encrypted image over HttpURLConnection and gives Glide the decrypted bytes.
 * loadData opens the connection and rejects any status but 200. It reads the whole body into
 * memory through openStream and readAll, decrypts it with FileCrypto, and delivers it as a
 * ByteArrayInputStream. cancel may be called from another thread: it sets a volatile flag, which
 * loadData and readAll check between steps, and drops the connection. disconnect runs after every
 * load, so a fetcher holds at most one connection at a time.
 */
package app.image.glide;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.ralnorix.kankan.net.FileCrypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

public class EncryptedUriFetcher implements com.bumptech.glide.load.data.DataFetcher<InputStream> {
    public final Uri uri;
    public final FileCrypto crypto;
    public volatile boolean cancelled = false;
    public HttpURLConnection connection;

    public EncryptedUriFetcher(Uri uri, FileCrypto crypto) {
        this.uri = uri.buildUpon().clearQuery().build();
        this.crypto = crypto;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull com.bumptech.glide.load.data.DataFetcher.DataCallback<? super InputStream> callback) {
        if (cancelled) {
            // Nothing is opened if cancel was called first.
            callback.onLoadFailed(new IOException("Fetcher was cancelled"));
            return;
        }

        try {
            URL url = new URL(uri.toString());
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("User-Agent", "Mozilla/4.76");
            // The request asks for gzip itself, so openStream unwraps the body when the server
            // reports gzip.
            connection.setRequestProperty("Accept-Encoding", "gzip");
            connection.setInstanceFollowRedirects(true);
            connection.setUseCaches(true);

            connection.connect();

            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                String errorMessage = readErrorBody(connection, responseCode);
                // Thrown into the catch below, so the status and the server's message reach Glide
                // through onLoadFailed.
                throw new IOException("HTTP error: " + responseCode + " - " + errorMessage);
            }

            byte[] encrypted = readAll(openStream(connection));
            if (!cancelled) {
                byte[] decrypted = crypto.decryptBytes(encrypted);
                callback.onDataReady(new ByteArrayInputStream(decrypted));
            } else {
                callback.onLoadFailed(new IOException("Fetcher was cancelled during decryption"));
            }
        } catch (Exception e) {
            // After a cancel, errors are dropped and no callback is made.
            if (!cancelled) {
                callback.onLoadFailed(e);
            }
        } finally {
            // Runs on success, error and cancel. It releases the socket and clears the field.
            disconnect();
        }
    }

    public final InputStream openStream(@NonNull HttpURLConnection connection) throws IOException {
        // Reads the error stream when the connection has one, and the normal body otherwise. The
        // stream is unwrapped only when Content-Encoding says gzip, in any letter case.
        InputStream stream = connection.getErrorStream();
        if (stream == null) {
            stream = connection.getInputStream();
        }
        String encoding = connection.getContentEncoding();
        if ("gzip".equalsIgnoreCase(encoding)) {
            return new GZIPInputStream(stream);
        }
        return stream;
    }

    /**
     * Returns the error body as UTF-8 text. If there is no body or reading it fails, it falls back
     * to the status line message, which may be null.
     */
    public final String readErrorBody(@NonNull HttpURLConnection connection, int responseCode) throws IOException {
        try {
            InputStream errorStream = connection.getErrorStream();
            if (errorStream != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int length;
                while ((length = errorStream.read(buffer)) != -1) {
                    baos.write(buffer, 0, length);
                }
                return baos.toString(StandardCharsets.UTF_8.name());
            }
        } catch (Exception e) {
            // 忽略错误读取异常
        }
        return connection.getResponseMessage();
    }

    /**
     * Reads in 8 KB chunks and checks the cancel flag and a 30-second total limit after each
     * chunk. The socket read timeout only bounds a single read. A server that sends one chunk
     * every 10 seconds passes each read but fails here after about 30 seconds.
     */
    public final byte[] readAll(InputStream stream) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] bytes = new byte[8192];
        int readCount;
        long startTime = System.nanoTime();
        while ((readCount = stream.read(bytes, 0, bytes.length)) != -1) {
            if (cancelled) {
                throw new IOException("Read operation was cancelled");
            }
            buffer.write(bytes, 0, readCount);
            if (TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime) > 30000) {
                throw new IOException("Read timeout exceeded");
            }
        }
        return buffer.toByteArray();
    }

    @Override
    public void cleanup() {
    }

    @Override
    public void cancel() {
        // The flag is set before disconnecting, so a read that fails on the dropped socket is seen
        // as cancelled and is not reported.
        cancelled = true;
        disconnect();
    }

    public final void disconnect() {
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception e) {
                // 忽略
            }
            connection = null;
        }
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        // Marks the data as fetched from the network, which Glide uses when deciding what to
        // cache.
        return DataSource.REMOTE;
    }
}
