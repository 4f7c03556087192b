/*
 * Declares the public class StorageSelectorFragment with no fields or methods.
 */
package at.belsatro.emag.library.settings;

public class StorageSelectorFragment {
}
