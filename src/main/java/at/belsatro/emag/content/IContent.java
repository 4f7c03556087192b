package at.belsatro.emag.content;

import at.belsatro.emag.content.delegates.IContentLifecycle;

/** A view of folio content that reports how ready it is. */
public interface IContent {
    IContentLifecycle getLifecycleDelegate();
}
