/*
 * An empty public class without fields or methods.
 */
package at.belsatro.emag.folioview.view;

public class ArticleInfoView {
}
