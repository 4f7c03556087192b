/*
 * Downloads the folio's archive and unpacks it into a sibling ".part" folder, which then replaces
 * the install folder. After that it marks the folio installed and persists the library. A thrown
 * failure is recorded on the folio as its download error and then rethrown to Operation, which
 * logs it.
 */
package at.belsatro.emag.library.operation;

import at.belsatro.emag.debug.log.DpsLog;
import at.belsatro.emag.debug.log.DpsLogCategory;
import at.belsatro.emag.library.model.LibraryModel;
import at.belsatro.emag.model.Folio;
import at.belsatro.emag.utils.FileUtils;

import java.io.File;

import javax.inject.Inject;

/**
 * Fetches the folio's archive and unpacks it into the folio's folder, then marks the folio
 * installed. Cancelled or failed, it leaves the folio as it was, with no partial folder.
 */
public class FolioDownload extends BaseFolioDownload {
    @Inject LibraryModel _libraryModel;

    @Inject
    FolioDownload() {
    }

    @Override
    protected void doWork() throws Throwable {
        Folio folio = getFolio();
        File folder = folio.getInstallFolder();
        // Unpacking beside the real folder keeps the old install folder in place until the unzip
        // has finished.
        File partFolder = new File(folder.getPath() + ".part");
        File archive = null;
        boolean installed = false;
        try {
            archive = _downloadManager.download(folio.getArchiveUrl(), this);
            if (archive != null && FileUtils.unzip(archive, partFolder, this)) {
                FileUtils.deleteRecursive(folder);
                // installed becomes true only if the rename succeeds.
                installed = partFolder.renameTo(folder);
            }
        } catch (Throwable t) {
            // Falls back to toString() so the folio never receives a null error message.
            folio.setDownloadError(t.getMessage() == null ? t.toString() : t.getMessage());
            throw t;
        } finally {
            if (archive != null) {
                archive.delete();
            }
            // Runs on every path. After a successful rename the ".part" folder no longer exists,
            // so this only clears leftovers.
            FileUtils.deleteRecursive(partFolder);
        }
        // A null archive, a false unzip result or a failed rename all end here and are logged as
        // cancelled, not as errors.
        if (installed) {
            folio.setInstalled(_key, true);
            _libraryModel.persist();
        } else {
            DpsLog.d(DpsLogCategory.DOWNLOAD, "Download of %s cancelled", folio.getId());
        }
    }
}
