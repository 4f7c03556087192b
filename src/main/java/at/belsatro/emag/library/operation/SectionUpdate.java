/*
 * Declares the public class SectionUpdate with no fields or methods.
 */
package at.belsatro.emag.library.operation;

public class SectionUpdate {
}
