package at.belsatro.emag.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

/**
 * Bridge service "dialogService": announces itself to the page; the shipped pages call none of its methods.
 */
@Singleton
public class DialogApi extends JsApiService {
    @Inject
    DialogApi() {
    }

    @Override
    public String getName() {
        return "dialogService";
    }

    @Override
    protected JSONObject getInitJson() {
        return getPathJson();
    }
}
