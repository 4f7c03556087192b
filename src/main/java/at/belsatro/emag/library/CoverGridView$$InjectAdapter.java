/*
 * Dagger members injector for CoverGridView. attach resolves four bindings, getDependencies lists
 * them as members-injection dependencies, and injectMembers assigns each binding's instance to the
 * matching @Inject field. The provide key is null, so this adapter never constructs a view. No
 * supertype binding is requested, so the view's ListView ancestors receive nothing.
 * CoverGridView's constructors call the application graph's inject before reading any of these
 * fields.
 */
package at.belsatro.emag.library;

import at.belsatro.emag.configuration.SettingsService;
import at.belsatro.emag.library.model.LibraryModel;
import at.belsatro.emag.utils.AssetUtils;
import at.belsatro.emag.utils.DeviceUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CoverGridView$$InjectAdapter extends Binding<CoverGridView> implements MembersInjector<CoverGridView> {
  private Binding<DeviceUtils> _deviceUtils;
  private Binding<SettingsService> _settingsService;
  private Binding<LibraryModel> _libraryModel;
  private Binding<AssetUtils> _assetUtils;

  public CoverGridView$$InjectAdapter() {
    super(null, "members/at.belsatro.emag.library.CoverGridView", false, CoverGridView.class);
  }

  @Override public void attach(Linker linker) {
    _deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("at.belsatro.emag.utils.DeviceUtils", CoverGridView.class);
    _settingsService = (Binding<SettingsService>) linker.requestBinding("at.belsatro.emag.configuration.SettingsService", CoverGridView.class);
    _libraryModel = (Binding<LibraryModel>) linker.requestBinding("at.belsatro.emag.library.model.LibraryModel", CoverGridView.class);
    _assetUtils = (Binding<AssetUtils>) linker.requestBinding("at.belsatro.emag.utils.AssetUtils", CoverGridView.class);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_deviceUtils);
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(_libraryModel);
    injectMembersBindings.add(_assetUtils);
  }

  /**
   * attach must have run first, otherwise the bindings are null and injection fails.
   */
  @Override public void injectMembers(CoverGridView object) {
    object._deviceUtils = _deviceUtils.get();
    object._settingsService = _settingsService.get();
    object._libraryModel = _libraryModel.get();
    object._assetUtils = _assetUtils.get();
  }
}
