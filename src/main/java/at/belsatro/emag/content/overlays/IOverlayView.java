package at.belsatro.emag.content.overlays;

/** A view of an article overlay, made from the overlay's data. */
public interface IOverlayView {
    OverlayData getData();

    class OverlayData {
        public String id;
    }
}
