/*
 * Declares an empty public class with nothing inside.
 */
package at.belsatro.emag.folioview.model;

public class ContentViewModel {
}
