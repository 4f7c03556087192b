/*
 * Static file helpers. unzip streams an archive entry by entry into a folder, creates directories
 * as it goes and checks the operation for cancellation during each copy. deleteRecursive removes a
 * file tree depth first.
 */
package at.belsatro.emag.utils;

import at.belsatro.emag.library.operation.Operation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Unpacks the zip archive into the folder; stops with false as soon as the operation is cancelled.
     */
    public static boolean unzip(File archive, File folder, Operation<?> operation) throws IOException {
        ZipInputStream in = new ZipInputStream(new FileInputStream(archive));
        try {
            // A 16 KB buffer is reused for every entry.
            byte[] buffer = new byte[16384];
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                // Each entry's name is resolved relative to the target folder.
                File file = new File(folder, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Archives may list files without separate directory entries, so the parent
                // folders are created here.
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        // Checked before each chunk is written, so a cancelled unzip leaves a
                        // partly written file and the earlier entries on disk.
                        if (operation.isCancelled()) {
                            return false;
                        }
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
            // A cancel that lands after the last chunk still returns false.
            return !operation.isCancelled();
        } finally {
            in.close();
        }
    }

    public static void deleteRecursive(File file) {
        // null for a plain file or an unreadable directory, so the recursion stops there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        // Children go first because File.delete fails on a non-empty directory; the boolean
        // results are ignored.
        file.delete();
    }
}
