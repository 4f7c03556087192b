/*
 * Signs the user out and then brings the library's folios in line with that state. doWork logs out
 * first and then takes one of two paths. When the settings report the content viewer, it cancels
 * folio downloads and removes every folio that is not installed from the model and the database.
 * Otherwise it groups folios by product id and cancels downloads of paid, entitled folios. When
 * online it refreshes entitlements from the entitlement service; when offline, or when the fetch
 * throws, it only clears "integrator" entitlements. Every folio change goes through updateWith
 * with the operation's _key, and the library model is persisted when something changed.
 */
package at.belsatro.emag.library.operation;

import at.belsatro.emag.auth.AuthenticationProvider;
import at.belsatro.emag.configuration.SettingsService;
import at.belsatro.emag.debug.log.DpsLog;
import at.belsatro.emag.debug.log.DpsLogCategory;
import at.belsatro.emag.entitlement.Entitlement;
import at.belsatro.emag.entitlement.EntitlementService;
import at.belsatro.emag.entitlement.exceptions.EntitlementException;
import at.belsatro.emag.library.model.LibraryModel;
import at.belsatro.emag.model.Folio;
import at.belsatro.emag.model.vo.FolioDescriptor;
import at.belsatro.emag.persistence.PersistenceManager;
import at.belsatro.emag.utils.NetworkUtils;

import com.google.common.base.Strings;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class SignOut extends Operation<Void> {
    @Inject
    AuthenticationProvider _authenticationProvider;

    @Inject
    EntitlementService _entitlementService;

    @Inject
    LibraryModel _libraryModel;

    @Inject
    NetworkUtils _networkUtils;

    @Inject
    PersistenceManager _persistenceManager;

    @Inject
    SettingsService _settingsService;

    protected SignOut() {
        super(true);
    }

    @Override
    public void postConstruct() {
        super.postConstruct();

        // The owner is the injected library model, so this cannot happen in the constructor, where
        // the field is still null.
        setOwner(_libraryModel);
    }

    @Override
    protected void doWork() throws Throwable {
        // Set only on the offline and failed-fetch paths; the successful online path persists on
        // its own inside the try block.
        boolean needsPersist = false;

        _authenticationProvider.logout();

        if (_settingsService.isAdobeContentViewer()) {
            doWorkForAdobeContentViewer();
        } else {
            // Collect folios with a product id and cancel running downloads of paid, entitled folios
            Multimap<String, Folio> folios = HashMultimap.create();
            // Folios with a null or empty product id are skipped entirely, so they are neither
            // cancelled nor have their entitlements changed. Several folios may share one product
            // id and are grouped under that key.
            for (Folio folio : _libraryModel.getFolios().values()) {
                if (!Strings.isNullOrEmpty(folio.getProductId())) {
                    folios.put(folio.getProductId(), folio);

                    if (!folio.isFree() &&
                            folio.isDownloading() &&
                            folio.getEntitlementType() != null) {
                        Operation operation = folio.getCurrentStateChangingOperation();

                        if (operation != null) {
                            // Only a running download is cancelled; any other state-changing
                            // operation on the folio is left alone.
                            if (operation instanceof BaseFolioDownload)
                                operation.cancel();
                        }
                    }
                }
            }

            // Online, the folios' entitlements are refreshed from the entitlement service.
            // Otherwise, only "integrator" entitlements are cleared.
            if (_networkUtils.isOnline()) {
                List<Entitlement> entitlements;
                boolean entitlementsChanged = false;

                try {
                    entitlements = _entitlementService.getEntitlements();

                    if (entitlements != null) {
                        for (Entitlement entitlementResult : entitlements) {
                            // Guava returns an empty collection, not null, for an unknown product
                            // id, which leads to the error branch below.
                            Collection<Folio> entitlementFolios = folios.get(entitlementResult.productId);

                            if (!entitlementFolios.isEmpty()) {
                                for (Folio folio : entitlementFolios) {
                                    FolioDescriptor result = new FolioDescriptor();
                                    result.id = folio.getId();
                                    // Missing entitlement fields become empty strings rather than
                                    // null.
                                    result.entitlementType = Strings.nullToEmpty(entitlementResult.type);
                                    result.subscriberId = Strings.nullToEmpty(entitlementResult.subscriberId);
                                    result.subscriberType =
                                            Strings.nullToEmpty(entitlementResult.subscriberType);
                                    // updateWith is evaluated before the flag, so it still runs
                                    // once the flag is already true. With the operands swapped,
                                    // short-circuiting would skip the later updates.
                                    entitlementsChanged = folio.updateWith(_key, result) || entitlementsChanged;
                                }

                                // Remove the product ids that we processed from our folios copy.
                                folios.removeAll(entitlementResult.productId);
                            } else {
                                DpsLog.e(DpsLogCategory.AUTHENTICATION,
                                        "A pending update for folio with product id %s"
                                                + "could not complete because the folio could not be found.",
                                        entitlementResult.productId);
                            }
                        }

                        // The remaining folios have no matching entitlement, so their
                        // entitlement type is cleared.
                        for (Folio folio : folios.values()) {
                            // These folios have their entitlement type cleared whatever type it
                            // was, not just "integrator", and no subscriber fields are set.
                            FolioDescriptor result = new FolioDescriptor();
                            result.id = folio.getId();
                            result.entitlementType = "";
                            entitlementsChanged = folio.updateWith(_key, result) || entitlementsChanged;
                        }

                        // If getEntitlements returns null, no folio is updated and nothing is
                        // persisted.
                        if (entitlementsChanged) {
                            _libraryModel.persist();
                        }
                    }
                } catch (EntitlementException ex) {
                    DpsLog.e(DpsLogCategory.AUTHENTICATION, ex, "exception while trying to get entitlements.");

                    // Fall back to clearing integrator entitlements; persist if anything changed.
                    if (clearIntegratorEntitlements(folios.values()) || entitlementsChanged) {
                        needsPersist = true;
                    }
                }
            } else {
                // We are offline, so we need still to clear integrator entitlements.
                if (clearIntegratorEntitlements(folios.values())) {
                    needsPersist = true;
                }
            }

            // A single persist covers both the failed-fetch path and the offline path.
            if (needsPersist) {
                _libraryModel.persist();
            }
        }
    }

    private void doWorkForAdobeContentViewer() throws Throwable {
        List<Folio> signedOutFolios = new ArrayList<>();

        // Cancel downloads; folios that are not installed should go away.
        for (Folio folio : _libraryModel.getFolios().values()) {
            Operation operation = folio.getCurrentStateChangingOperation();

            // instanceof is false for a null operation, so folios without a running operation are
            // skipped.
            if (operation instanceof BaseFolioDownload) {
                operation.cancel();
            }

            // Installed folios are kept, and only their downloads are cancelled.
            if (!folio.isInstalled()) {
                signedOutFolios.add(folio);
            }
        }

        if (signedOutFolios.size() > 0) {
            // Remove the signed-out folio from the library model.
            _libraryModel.removeFolios(_key, signedOutFolios);
            _libraryModel.persist();
            // Now, remove the folios from the database.
            for (Folio folio : signedOutFolios) {
                folio.unpersist();
            }
        }
    }

    /**
     * Clears the entitlement type of each folio that currently has an "integrator" entitlement.
     *
     * @return whether any folio was changed
     */
    private boolean clearIntegratorEntitlements(final Collection<Folio> folios) {
        boolean needsPersist = false;
        for (Folio folio : folios) {
            // We should only clear out *integrator*
            if ("integrator".equals(folio.getEntitlementType())) {
                final FolioDescriptor result = new FolioDescriptor();
                result.id = folio.getId();
                result.entitlementType = "";

                // The update runs before the flag is checked, so every integrator folio is cleared
                // even after the first change.
                needsPersist = folio.updateWith(_key, result) || needsPersist;
            }
        }

        return needsPersist;
    }
}
