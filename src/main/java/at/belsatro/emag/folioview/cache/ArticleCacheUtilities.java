/*
 * Declares a memberless public class; Java supplies its public no-argument constructor.
 */
package at.belsatro.emag.folioview.cache;

public class ArticleCacheUtilities {
}
