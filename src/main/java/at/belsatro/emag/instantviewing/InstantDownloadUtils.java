/*
 * Declares an empty public class with no members at all.
 */
package at.belsatro.emag.instantviewing;

public class InstantDownloadUtils {
}
