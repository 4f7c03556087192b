/*
 * Fetches the publisher's catalog as a JSON array from the server URL in the settings and turns
 * each entry into a folio descriptor, with preview and archive paths joined to that URL. Its
 * sign-in state, sign-out and change signal all pass straight through to EntitlementService. In
 * content-viewer mode getCatalog returns null while signed out, without making a request.
 */
package at.belsatro.emag.distribution;

import at.belsatro.emag.auth.AuthenticationProvider;
import at.belsatro.emag.configuration.SettingsService;
import at.belsatro.emag.entitlement.EntitlementService;
import at.belsatro.emag.model.vo.FolioDescriptor;
import at.belsatro.emag.signal.Signal;
import at.belsatro.emag.utils.HttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The publisher's catalog. In content-viewer mode it is also the app's AuthenticationProvider:
 * accounts sign in and out at the server as with EntitlementService, and the catalog is fetched
 * only while signed in.
 */
@Singleton
public class DistributionService implements AuthenticationProvider {
    private final SettingsService _settingsService;
    private final HttpUtils _httpUtils;
    private final EntitlementService _entitlementService;

    @Inject
    public DistributionService(SettingsService settingsService, HttpUtils httpUtils, EntitlementService entitlementService) {
        _settingsService = settingsService;
        _httpUtils = httpUtils;
        _entitlementService = entitlementService;
    }

    /** The catalog, or null in content-viewer mode while signed out. */
    public List<FolioDescriptor> getCatalog() throws IOException, JSONException {
        // Outside content-viewer mode the catalog is fetched whether or not anyone is signed in.
        if (_settingsService.isAdobeContentViewer() && !isAuthenticated()) {
            return null;
        }
        String server = _settingsService.getServerUrl();
        // A missing or mistyped key in any entry below throws JSONException, so one bad entry
        // fails the whole catalog instead of being skipped.
        JSONArray array = new JSONArray(_httpUtils.get(server + "/catalog"));
        List<FolioDescriptor> catalog = new ArrayList<FolioDescriptor>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            FolioDescriptor descriptor = new FolioDescriptor();
            descriptor.id = json.getString("id");
            descriptor.productId = json.getString("productId");
            descriptor.title = json.getString("title");
            descriptor.isFree = json.getBoolean("free");
            // Relative paths are joined to the server URL with one slash, e.g. preview
            // covers/a.jpg becomes <server>/covers/a.jpg.
            descriptor.previewUrl = server + "/" + json.getString("preview");
            descriptor.archiveUrl = server + "/" + json.getString("archive");
            catalog.add(descriptor);
        }
        return catalog;
    }

    @Override
    public boolean isAuthenticated() {
        // Delegated, so this service and EntitlementService report the same sign-in state.
        return _entitlementService.isAuthenticated();
    }

    @Override
    public void logout() {
        _entitlementService.logout();
    }

    @Override
    public Signal<Boolean> getAuthenticationChangedSignal() {
        return _entitlementService.getAuthenticationChangedSignal();
    }
}
