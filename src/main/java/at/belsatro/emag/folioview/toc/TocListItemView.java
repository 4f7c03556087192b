/*
 * An empty public class; nothing is declared in it.
 */
package at.belsatro.emag.folioview.toc;

public class TocListItemView {
}
