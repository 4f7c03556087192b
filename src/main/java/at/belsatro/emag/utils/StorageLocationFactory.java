/*
 * Declares a memberless public class; Java supplies its public no-argument constructor.
 */
package at.belsatro.emag.utils;

public class StorageLocationFactory {
}
