/*
 * Declares a public class with no members besides the implicit default constructor.
 */
package at.belsatro.emag.folioview.controller;

public class ArticleContentViewController {
}
