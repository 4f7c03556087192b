package at.belsatro.emag.model.vo;

/**
 * What the server tells of a folio. A null field tells nothing; "" clears the value.
 */
public class FolioDescriptor {
    public String id;
    public String productId;
    public String title;
    public Boolean isFree;
    public String previewUrl;
    public String archiveUrl;
    public String entitlementType;
    public String subscriberId;
    public String subscriberType;
}
