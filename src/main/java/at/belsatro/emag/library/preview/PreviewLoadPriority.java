package at.belsatro.emag.library.preview;

/** Why and how urgently a folio preview is loaded. */
public class PreviewLoadPriority {

    public enum LoadReason {
        IN_VIEW
    }

    public static class PreviewLoadPriorityGenerator {
        public PreviewLoadPriorityGenerator(LoadReason reason) {
        }
    }
}
