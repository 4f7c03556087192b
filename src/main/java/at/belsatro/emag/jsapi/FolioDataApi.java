package at.belsatro.emag.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

/**
 * Bridge service "folioDataService": announces itself to the page; the shipped pages call none of its methods.
 */
@Singleton
public class FolioDataApi extends JsApiService {
    @Inject
    FolioDataApi() {
    }

    @Override
    public String getName() {
        return "folioDataService";
    }

    @Override
    protected JSONObject getInitJson() {
        return getPathJson();
    }
}
