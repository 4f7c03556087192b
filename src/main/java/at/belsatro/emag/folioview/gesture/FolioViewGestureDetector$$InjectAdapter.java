/*
 * Supplies FolioViewGestureDetector instances to Dagger's object graph. attach looks up the
 * Context and FolioViewGestureListener bindings from the linker, getDependencies reports both so
 * the graph can check them, and get builds a detector from their current values. attach must run
 * before get, because both fields stay null until then.
 */
package at.belsatro.emag.folioview.gesture;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link FolioViewGestureDetector}
 */
public final class FolioViewGestureDetector$$InjectAdapter extends Binding<FolioViewGestureDetector>
        implements Provider<FolioViewGestureDetector> {

    private Binding<Context> context;
    private Binding<FolioViewGestureListener> listener;

    public FolioViewGestureDetector$$InjectAdapter() {
        // The true flag marks the binding as a singleton, matching the class's @Singleton, so the
        // graph keeps one detector.
        super("at.belsatro.emag.folioview.gesture.FolioViewGestureDetector", "members/at.belsatro.emag.folioview.gesture.FolioViewGestureDetector", true, FolioViewGestureDetector.class);
    }

    @Override
    public void attach(Linker linker) {
        context = (Binding<Context>) linker.requestBinding("android.content.Context", FolioViewGestureDetector.class);
        listener = (Binding<FolioViewGestureListener>) linker.requestBinding("at.belsatro.emag.folioview.gesture.FolioViewGestureListener", FolioViewGestureDetector.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> bindings, Set<Binding<?>> injectMembersBindings) {
        bindings.add(context);
        bindings.add(listener);
    }

    @Override
    public FolioViewGestureDetector get() {
        return new FolioViewGestureDetector(context.get(), listener.get());
    }

}
