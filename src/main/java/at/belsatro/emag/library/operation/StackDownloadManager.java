/*
 * Runs each download request on a fixed pool of two named threads and blocks the calling thread
 * until the result is ready, so operations call download synchronously from their own worker
 * thread. The pool's queue inserts new work at its head, so waiting downloads run newest first.
 * fetch streams the response into a temp file in the app cache. It checks the operation's cancel
 * flag before connecting and after each chunk is read, and deletes the file whenever it does not
 * finish.
 */
package at.belsatro.emag.library.operation;

import android.content.Context;

import at.belsatro.emag.utils.HttpUtils;
import at.belsatro.emag.utils.concurrent.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs two downloads at a time; waiting downloads form a stack, so the one asked for last starts
 * first.
 */
public class StackDownloadManager implements DownloadManager {
    private static final int CONCURRENT_DOWNLOADS = 2;

    private final Context _context;
    /**
     * Core and maximum size are equal, so the pool stays at two threads, and the zero keep-alive
     * has no effect on core threads.
     */
    private final ThreadPoolExecutor _executor = new ThreadPoolExecutor(CONCURRENT_DOWNLOADS, CONCURRENT_DOWNLOADS, 0,
            TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>() {
                @Override
                public boolean offer(Runnable runnable) {
                    // ThreadPoolExecutor queues work through offer, so sending it to offerFirst
                    // turns the deque into a stack, while workers still take from the head.
                    // Example: two downloads are running, then A and then B are queued; B starts
                    // next.
                    return super.offerFirst(runnable);
                }
            }, ThreadUtils.getNamedThreadFactory("Download"));

    public StackDownloadManager(Context context) {
        _context = context;
    }

    @Override
    public File download(final String url, final Operation<?> operation) throws IOException {
        try {
            // get() blocks the caller until the fetch ends, so the caller's thread is held through
            // both the wait on the stack and the transfer.
            return _executor.submit(new Callable<File>() {
                @Override
                public File call() throws IOException {
                    return fetch(url, operation);
                }
            }).get();
        } catch (InterruptedException e) {
            // An interrupt of the waiting caller becomes an IOException. The submitted fetch is
            // not cancelled and may still run.
            throw new IOException(e);
        } catch (ExecutionException e) {
            // Rethrows the fetch's own IOException unchanged and wraps any other cause.
            throw e.getCause() instanceof IOException ? (IOException) e.getCause() : new IOException(e.getCause());
        }
    }

    private File fetch(String url, Operation<?> operation) throws IOException {
        // Checked on the download thread, so a job cancelled while it waited on the stack opens no
        // connection and creates no file.
        if (operation.isCancelled()) {
            return null;
        }
        HttpURLConnection connection = new HttpUtils().open(url);
        // The file exists before the status check, so the outer finally can remove it on any
        // failure after this point.
        File file = File.createTempFile("download", ".tmp", _context.getCacheDir());
        boolean complete = false;
        try {
            // The response code divided by 100 equals 2 only for codes 200 through 299; any other
            // code goes through HttpUtils.read first.
            if (connection.getResponseCode() / 100 != 2) {
                HttpUtils.read(connection);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[16384];
                // Continues while read returns a positive count; at end of stream read returns -1.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (operation.isCancelled()) {
                        // Returning here leaves complete false, so the file, partly written, is
                        // deleted once both streams are closed.
                        return null;
                    }
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            // Set only after both streams have closed, so a failure while closing still deletes
            // the file.
            complete = true;
            return file;
        } finally {
            connection.disconnect();
            if (!complete) {
                file.delete();
            }
        }
    }
}
