/*
 * Shows a sign-in dialog that first checks that both fields are filled, then starts a sign-in
 * operation and waits for its completed signal. On success the dialog dismisses itself; on failure
 * it shows the error's message in the same text view that showed progress. Injection happens in
 * onCreateView, which runs before any click can reach signIn.
 */
package at.belsatro.emag.auth;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import at.belsatro.emag.MainApplication;
import at.belsatro.emag.R;
import at.belsatro.emag.library.operation.Operation;
import at.belsatro.emag.library.operation.OperationFactory;
import at.belsatro.emag.library.operation.SignIn;
import at.belsatro.emag.signal.Signal;

import javax.inject.Inject;

/**
 * The sign-in screen: user name, password and a sign-in button. It closes once signed in, and
 * shows why otherwise.
 */
public class AuthenticationFragment extends DialogFragment {
    public static final String TAG = "authentication";

    @Inject OperationFactory _operationFactory;

    private EditText _userName;
    private EditText _password;
    private TextView _message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Done here, before the button listener is set below, because signIn relies on the
        // injected operation factory.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        getDialog().setTitle(R.string.sign_in);
        View view = inflater.inflate(R.layout.authentication, container, false);
        _userName = view.findViewById(R.id.userName);
        _password = view.findViewById(R.id.password);
        _message = view.findViewById(R.id.authenticationMessage);
        view.findViewById(R.id.signInButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                signIn();
            }
        });
        return view;
    }

    private void signIn() {
        // The user name is trimmed but the password is not, so spaces count in a password while a
        // name of only spaces counts as empty.
        String userName = _userName.getText().toString().trim();
        String password = _password.getText().toString();
        if (userName.isEmpty() || password.isEmpty()) {
            _message.setText(R.string.sign_in_fields_empty);
            return;
        }
        _message.setText(R.string.signing_in);
        SignIn signIn = _operationFactory.createSignIn(userName, password);
        // The handler is added before start, so even a sign-in that completes at once reaches it.
        signIn.getCompletedSignal().add(new Signal.Handler<Operation<Void>>() {
            @Override
            public void onDispatch(Operation<Void> operation) {
                if (operation.getError() == null) {
                    // Allowing state loss lets the dismissal go through even when the result
                    // arrives after the activity has saved its state, where a plain dismiss would
                    // throw.
                    dismissAllowingStateLoss();
                } else {
                    // The failure text replaces the progress message, and the dialog stays open
                    // for another attempt.
                    _message.setText(operation.getError().getMessage());
                }
            }
        });
        signIn.start();
    }
}
