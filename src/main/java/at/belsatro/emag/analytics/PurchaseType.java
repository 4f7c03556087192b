package at.belsatro.emag.analytics;

import java.util.Locale;

public enum PurchaseType {
    FREE,
    SINGLE,
    SUBSCRIPTION,
    UNKNOWN;

    /** The type named by an entitlement category, in any case; UNKNOWN for anything else. */
    public static PurchaseType fromString(String value) {
        for (PurchaseType type : values()) {
            if (type.name().equals(value.toUpperCase(Locale.US))) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
