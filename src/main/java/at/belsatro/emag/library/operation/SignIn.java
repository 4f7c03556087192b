package at.belsatro.emag.library.operation;

import at.belsatro.emag.configuration.SettingsService;
import at.belsatro.emag.entitlement.Entitlement;
import at.belsatro.emag.entitlement.EntitlementService;
import at.belsatro.emag.entitlement.exceptions.EntitlementException;
import at.belsatro.emag.library.model.LibraryModel;
import at.belsatro.emag.model.Folio;
import at.belsatro.emag.model.vo.FolioDescriptor;

import com.google.common.base.Strings;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Signs the reader in, then gives each folio of the library the entitlement that the server lists
 * for its product id. In content-viewer mode the catalog is updated next.
 */
public class SignIn extends Operation<Void> {
    @Inject EntitlementService _entitlementService;
    @Inject LibraryModel _libraryModel;
    @Inject SettingsService _settingsService;
    @Inject OperationFactory _operationFactory;

    String _userName;
    String _password;

    @Inject
    SignIn() {
        super(false);
    }

    @Override
    public void postConstruct() {
        super.postConstruct();
        setOwner(_libraryModel);
    }

    @Override
    protected void doWork() throws Throwable {
        _entitlementService.signIn(_userName, _password);
        if (entitle(_key, _entitlementService, _libraryModel.getFolios().values())) {
            _libraryModel.persist();
        }
        if (_settingsService.isAdobeContentViewer()) {
            _operationFactory.createLibraryUpdate().start();
        }
    }

    /** Gives each folio the entitlement that the server lists for its product id; true if one changed. */
    static boolean entitle(Object key, EntitlementService entitlementService, Collection<Folio> folios) throws EntitlementException {
        boolean changed = false;
        for (Entitlement entitlement : entitlementService.getEntitlements()) {
            for (Folio folio : folios) {
                if (entitlement.productId.equals(folio.getProductId())) {
                    FolioDescriptor result = new FolioDescriptor();
                    result.id = folio.getId();
                    result.entitlementType = Strings.nullToEmpty(entitlement.type);
                    result.subscriberId = Strings.nullToEmpty(entitlement.subscriberId);
                    result.subscriberType = Strings.nullToEmpty(entitlement.subscriberType);
                    changed = folio.updateWith(key, result) || changed;
                }
            }
        }
        return changed;
    }
}
