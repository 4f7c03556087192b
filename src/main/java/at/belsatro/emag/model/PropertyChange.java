package at.belsatro.emag.model;

/** Tells that the property with this name changed. */
public class PropertyChange<T> {
    private final String _propertyName;

    public PropertyChange(String propertyName) {
        _propertyName = propertyName;
    }

    public String getPropertyName() {
        return _propertyName;
    }
}
