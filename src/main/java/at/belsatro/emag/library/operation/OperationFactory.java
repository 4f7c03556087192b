/*
 * Builds each operation through the Dagger graph so that its @Inject fields are filled. It then
 * calls postConstruct, which creates the completed signal and, for LibraryUpdate and SignIn, sets
 * the library model as owner. Callers still have to call start() themselves.
 */
package at.belsatro.emag.library.operation;

import at.belsatro.emag.model.Folio;

import dagger.ObjectGraph;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Makes operations from the graph and calls their postConstruct(). */
@Singleton
public class OperationFactory {
    private final ObjectGraph _graph;

    @Inject
    public OperationFactory(ObjectGraph graph) {
        _graph = graph;
    }

    public LibraryUpdate createLibraryUpdate() {
        LibraryUpdate operation = _graph.get(LibraryUpdate.class);
        operation.postConstruct();
        return operation;
    }

    public SignIn createSignIn(String userName, String password) {
        SignIn operation = _graph.get(SignIn.class);
        // Credentials are set before postConstruct and read later by doWork on the executor
        // thread.
        operation._userName = userName;
        operation._password = password;
        operation.postConstruct();
        return operation;
    }

    public SignOut createSignOut() {
        SignOut operation = _graph.get(SignOut.class);
        operation.postConstruct();
        return operation;
    }

    public FolioDownload createFolioDownload(Folio folio) {
        FolioDownload operation = _graph.get(FolioDownload.class);
        operation.postConstruct();
        // The owner has to be set before start(), which reads it to mark the folio as having a
        // state-changing operation.
        operation.setOwner(folio);
        return operation;
    }
}
