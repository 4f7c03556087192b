package at.belsatro.emag.jsapi;

import at.belsatro.emag.library.model.LibraryModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} for {@code at.belsatro.emag.jsapi.LibraryApi}.
 */
public final class LibraryApi$$InjectAdapter extends Binding<LibraryApi>
	implements
		MembersInjector<LibraryApi>,
		Provider<LibraryApi>
{
	private Binding<LibraryModel> libraryModel;
	private Binding<FolioApiService> supertype;

	/** Creates a new binding to {@code at.belsatro.emag.jsapi.LibraryApi}. */
	public LibraryApi$$InjectAdapter()
	{
		super("at.belsatro.emag.jsapi.LibraryApi",
			"members/at.belsatro.emag.jsapi.LibraryApi", true, LibraryApi.class);
	}

	/** Links the dependent bindings. */
	@Override
	public void attach(Linker linker)
	{
		libraryModel =
			(Binding<LibraryModel>) linker
				.requestBinding("at.belsatro.emag.library.model.LibraryModel",
					LibraryApi.class);
		supertype =
			(Binding<FolioApiService>) linker
				.requestBinding("members/at.belsatro.emag.jsapi.FolioApiService",
					LibraryApi.class, false, true);
	}

	/** Adds the bindings this binding depends on. */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
		Set<Binding<?>> injectMembersBindings)
	{
		getBindings.add(libraryModel);
		injectMembersBindings.add(supertype);
	}

	/** @return injected {@code LibraryApi}. */
	@Override
	public LibraryApi get()
	{
		LibraryApi result = new LibraryApi(libraryModel.get());
		injectMembers(result);
		return result;
	}

	/** Injects the member fields. */
	@Override
	public void injectMembers(LibraryApi object)
	{
		supertype.injectMembers(object);
	}

}
