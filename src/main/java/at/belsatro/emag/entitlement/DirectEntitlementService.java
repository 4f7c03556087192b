/*
 * An empty public class with no members of its own.
 */
package at.belsatro.emag.entitlement;

public class DirectEntitlementService {
}
