/*
 * Declares an empty public class with no members.
 */
package at.belsatro.emag.folioview.view;

public class ScrollView2D {
}
