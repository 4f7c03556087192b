package at.belsatro.emag.purchasing;

import javax.inject.Inject;

/**
 * Would hand out the device store's billing service. Store billing is not rebuilt here, so there
 * is none and purchasing reports disabled.
 */
public class PurchasingServiceFactory {

    @Inject
    public PurchasingServiceFactory() {
    }

    public Object getPurchasingService() {
        return null;
    }
}
