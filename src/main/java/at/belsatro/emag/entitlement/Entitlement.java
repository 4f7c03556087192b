/*
 * Four public string fields for one entitlement, filled per JSON item by EntitlementService.
 */
package at.belsatro.emag.entitlement;

public class Entitlement {
    public String productId;
    public String type;
    public String subscriberId;
    public String subscriberType;
}
