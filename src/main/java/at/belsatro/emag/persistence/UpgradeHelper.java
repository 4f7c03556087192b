/*
 * A public class in the persistence package that declares no fields and no methods.
 */
package at.belsatro.emag.persistence;

public class UpgradeHelper {
}
