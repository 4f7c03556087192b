/*
 * Fetches the catalog and updates, in place, each folio the library already holds. Unknown ids are
 * collected as new folios, which are entitled if the reader is signed in. The new folios then
 * enter the library in one putAll, and the library is persisted.
 */
package at.belsatro.emag.library.operation;

import at.belsatro.emag.distribution.DistributionService;
import at.belsatro.emag.entitlement.EntitlementService;
import at.belsatro.emag.library.model.LibraryModel;
import at.belsatro.emag.model.Folio;
import at.belsatro.emag.model.vo.FolioDescriptor;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Merges the publisher's catalog into the library: new folios are added, with the signed-in
 * reader's entitlements, known ones updated, and the library is persisted.
 */
public class LibraryUpdate extends Operation<Void> {
    @Inject DistributionService _distributionService;
    @Inject EntitlementService _entitlementService;
    @Inject LibraryModel _libraryModel;

    @Inject
    LibraryUpdate() {
        // Not state-changing, and its owner is the library model, so start() never marks any folio
        // busy for this operation.
        super(false);
    }

    @Override
    public void postConstruct() {
        super.postConstruct();
        setOwner(_libraryModel);
    }

    @Override
    protected void doWork() throws Throwable {
        List<FolioDescriptor> catalog = _distributionService.getCatalog();
        // A null catalog leaves the library untouched and skips persisting. An empty catalog still
        // persists.
        if (catalog == null) {
            return;
        }
        // A linked map keeps catalog order. A repeated id keeps its first position but holds the
        // folio built from its last descriptor.
        Map<String, Folio> newFolios = new LinkedHashMap<String, Folio>();
        for (FolioDescriptor descriptor : catalog) {
            Folio folio = _libraryModel.getFolios().get(descriptor.id);
            if (folio == null) {
                newFolios.put(descriptor.id, new Folio(descriptor));
            } else {
                // Known folios change in place and dispatch their own property changes straight
                // away.
                folio.updateWith(_key, descriptor);
            }
        }
        // New folios are entitled before they enter the map, so they are already entitled when the
        // map's add signal reaches listeners.
        if (!newFolios.isEmpty() && _entitlementService.isAuthenticated()) {
            SignIn.entitle(_key, _entitlementService, newFolios.values());
        }
        // A single putAll adds every new folio.
        _libraryModel.getFolios().putAll(newFolios);
        _libraryModel.persist();
    }
}
