/*
 * Declares a public class whose body is empty, so instances carry no state.
 */
package at.belsatro.emag.utils;

public class SharedPreferencesFactory {
}
