/*
 * Shows the library screen: a grid of folio covers fed from the library view model, and one button
 * that signs out when signed in and otherwise opens the sign-in dialog. The injected fields are
 * filled in onCreate from the application graph before any of them is used. A handler on the
 * library model's changed signal relabels the button on the UI thread. It is added in onCreate and
 * removed in onDestroy.
 */
package at.belsatro.emag;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import at.belsatro.emag.auth.AuthenticationFragment;
import at.belsatro.emag.library.CoverAdapter;
import at.belsatro.emag.library.CoverGridView;
import at.belsatro.emag.library.model.LibraryModel;
import at.belsatro.emag.library.model.LibraryViewModel;
import at.belsatro.emag.library.operation.OperationFactory;
import at.belsatro.emag.library.preview.FolioPreviewProvider;
import at.belsatro.emag.model.PropertyChange;
import at.belsatro.emag.signal.Signal;

import java.util.List;

import javax.inject.Inject;

/**
 * The library: the folios' covers, and sign-in or sign-out.
 */
public class LibraryActivity extends Activity {
    @Inject LibraryModel _libraryModel;
    @Inject LibraryViewModel _libraryViewModel;
    @Inject FolioPreviewProvider _previewProvider;
    @Inject OperationFactory _operationFactory;

    private Button _signInOut;

    private final Signal.Handler<List<PropertyChange<LibraryModel>>> _changeHandler = new Signal.Handler<List<PropertyChange<LibraryModel>>>() {
        @Override
        public void onDispatch(List<PropertyChange<LibraryModel>> changes) {
            // Posted with runOnUiThread, so the button is relabelled on the UI thread whatever
            // thread dispatched the changes; the whole list of changes leads to a single relabel.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateSignInOut();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the grid setup below, which reads the injected view model and
        // preview provider.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        setContentView(R.layout.library);

        CoverGridView grid = findViewById(R.id.coverGrid);
        grid.setAdapter(new CoverAdapter(this, _libraryViewModel, _previewProvider, _libraryViewModel.getDisplayableFolios()));

        _signInOut = findViewById(R.id.signInOut);
        _signInOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (_libraryModel.isSignedIn()) {
                    // The label is not changed here; it follows once the model dispatches its
                    // change and the handler runs.
                    _operationFactory.createSignOut().start();
                } else {
                    showAuthentication();
                }
            }
        });
        // The handler is registered before the label is first set, so no change after this point
        // is missed; the call below sets the label for the current state.
        _libraryModel.getChangedSignal().add(_changeHandler);
        updateSignInOut();
    }

    @Override
    protected void onDestroy() {
        // Removed so the model's signal no longer reaches this activity once it is destroyed.
        _libraryModel.getChangedSignal().remove(_changeHandler);
        super.onDestroy();
    }

    private void updateSignInOut() {
        _signInOut.setText(_libraryModel.isSignedIn() ? R.string.sign_out : R.string.sign_in);
    }

    /** Shows the sign-in screen. */
    public void showAuthentication() {
        // The tag identifies this dialog among the activity's fragments.
        new AuthenticationFragment().show(getFragmentManager(), AuthenticationFragment.TAG);
    }
}
