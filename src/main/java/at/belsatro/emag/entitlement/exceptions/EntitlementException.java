package at.belsatro.emag.entitlement.exceptions;

public class EntitlementException extends Exception {
    public EntitlementException(String message) {
        super(message);
    }

    public EntitlementException(String message, Throwable cause) {
        super(message, cause);
    }
}
