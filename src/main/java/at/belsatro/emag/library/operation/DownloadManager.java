package at.belsatro.emag.library.operation;

import java.io.File;
import java.io.IOException;

public interface DownloadManager {
    /**
     * Fetches the url into a new file of the app's cache for the operation; returns null when the
     * operation was cancelled meanwhile, and leaves no file then.
     */
    File download(String url, Operation<?> operation) throws IOException;
}
