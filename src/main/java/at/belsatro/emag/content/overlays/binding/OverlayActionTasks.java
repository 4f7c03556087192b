/*
 * Declares a class whose only members are two nested static classes, both empty.
 */
package at.belsatro.emag.content.overlays.binding;

public class OverlayActionTasks {
    public static class OpenLinkActionTask {
    }

    public static class ParallelActionTask {
    }
}
