package at.belsatro.emag.library.preview;

/** Why and how urgently a folio preview is loaded. */
public class PreviewLoadPriority {

    public enum LoadReason {
        IN_VIEW
    }

    public static class PreviewLoadPriorityGenerator {
        private final LoadReason _reason;

        public PreviewLoadPriorityGenerator(LoadReason reason) {
            _reason = reason;
        }
    }
}
