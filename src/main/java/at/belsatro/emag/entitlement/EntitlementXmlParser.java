/*
 * An empty public class; it declares nothing.
 */
package at.belsatro.emag.entitlement;

public class EntitlementXmlParser {
}
