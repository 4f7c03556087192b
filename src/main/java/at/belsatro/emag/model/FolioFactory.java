/*
 * A public class in the model package that declares no fields and no methods.
 */
package at.belsatro.emag.model;

public class FolioFactory {
}
