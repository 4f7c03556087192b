/*
 * Declares a public class whose body is empty.
 */
package at.belsatro.emag.folioview.toc;

public class TocListView {
}
