package at.belsatro.emag.jsapi;

import at.belsatro.emag.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} for {@code at.belsatro.emag.jsapi.JsApiMediator}.
 */
public final class JsApiMediator$$InjectAdapter extends Binding<JsApiMediator>
	implements
		MembersInjector<JsApiMediator>
{
	private Binding<ThreadUtils> _threadUtils;

	/** Creates a new binding to {@code at.belsatro.emag.jsapi.JsApiMediator}. */
	public JsApiMediator$$InjectAdapter()
	{
		super(null, "members/at.belsatro.emag.jsapi.JsApiMediator", false,
			JsApiMediator.class);
	}

	/** Links the dependent bindings. */
	@Override
	public void attach(Linker linker)
	{
		_threadUtils =
			(Binding<ThreadUtils>) linker
				.requestBinding("at.belsatro.emag.utils.concurrent.ThreadUtils",
					JsApiMediator.class);
	}

	/** Adds the bindings this binding depends on. */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
		Set<Binding<?>> injectMembersBindings)
	{
		injectMembersBindings.add(_threadUtils);
	}

	/** Injects the member fields. */
	@Override
	public void injectMembers(JsApiMediator object)
	{
		object._threadUtils = _threadUtils.get();
	}

}
