/*
 * Declares the public class SettingsFragment with no fields or methods.
 */
package at.belsatro.emag.library.settings;

public class SettingsFragment {
}
