/*
 * Checked exception thrown by EntitlementService, carrying a message and the underlying cause.
 */
package at.belsatro.emag.entitlement.exceptions;

public class EntitlementException extends Exception {
    public EntitlementException(String message, Throwable cause) {
        super(message, cause);
    }
}
