package at.belsatro.emag.jsapi;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

/**
 * Bridge service "transactionService": announces itself to the page; the shipped pages call none of its methods.
 */
@Singleton
public class TransactionApi extends JsApiService {
    @Inject
    TransactionApi() {
    }

    @Override
    public String getName() {
        return "transactionService";
    }

    @Override
    protected JSONObject getInitJson() {
        return getPathJson();
    }
}
