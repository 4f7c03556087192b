/*
 * Base for folio downloads: a state-changing operation whose owner is the folio, with one
 * statically injected download manager shared by every subclass.
 */
package at.belsatro.emag.library.operation;

import at.belsatro.emag.model.Folio;

import javax.inject.Inject;

/** Downloads a folio, its owner. */
public abstract class BaseFolioDownload extends Operation<Void> {
    @Inject static DownloadManager _downloadManager;

    protected BaseFolioDownload() {
        super(true);
    }

    public Folio getFolio() {
        return (Folio) getOwner();
    }
}
