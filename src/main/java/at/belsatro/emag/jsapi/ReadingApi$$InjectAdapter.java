package at.belsatro.emag.jsapi;

import at.belsatro.emag.folioview.model.FolioViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} for {@code at.belsatro.emag.jsapi.ReadingApi}.
 */
public final class ReadingApi$$InjectAdapter extends Binding<ReadingApi>
	implements
		MembersInjector<ReadingApi>,
		Provider<ReadingApi>
{
	private Binding<FolioViewModel> folioViewModel;
	private Binding<FolioApiService> supertype;

	/** Creates a new binding to {@code at.belsatro.emag.jsapi.ReadingApi}. */
	public ReadingApi$$InjectAdapter()
	{
		super("at.belsatro.emag.jsapi.ReadingApi",
			"members/at.belsatro.emag.jsapi.ReadingApi", true, ReadingApi.class);
	}

	/** Links the dependent bindings. */
	@Override
	public void attach(Linker linker)
	{
		folioViewModel =
			(Binding<FolioViewModel>) linker
				.requestBinding("at.belsatro.emag.folioview.model.FolioViewModel",
					ReadingApi.class);
		supertype =
			(Binding<FolioApiService>) linker
				.requestBinding("members/at.belsatro.emag.jsapi.FolioApiService",
					ReadingApi.class, false, true);
	}

	/** Adds the bindings this binding depends on. */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
		Set<Binding<?>> injectMembersBindings)
	{
		getBindings.add(folioViewModel);
		injectMembersBindings.add(supertype);
	}

	/** @return injected {@code ReadingApi}. */
	@Override
	public ReadingApi get()
	{
		ReadingApi result = new ReadingApi(folioViewModel.get());
		injectMembers(result);
		return result;
	}

	/** Injects the member fields. */
	@Override
	public void injectMembers(ReadingApi object)
	{
		supertype.injectMembers(object);
	}

}
