/*
 * Declares the public class FolioPreviewProviderDependencyFactory with no fields or methods.
 */
package at.belsatro.emag.library.preview;

public class FolioPreviewProviderDependencyFactory {
}
