/*
 * Lets Dagger build ConfigurationApi from a DeviceUtils and an ExternalIntentHandler. attach looks
 * up both bindings plus the JsApiService members binding, and getDependencies lists the first two
 * as constructor needs and the third as a members need. get calls the constructor with both
 * resolved values and then runs injectMembers. attach must come before get and injectMembers,
 * whose fields are otherwise still null.
 */
package at.belsatro.emag.jsapi;

import at.belsatro.emag.utils.DeviceUtils;
import at.belsatro.emag.utils.ExternalIntentHandler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<ConfigurationApi>} implementation which injects dependencies
 * into the provided ConfigurationApi. ConfigurationApi may be either injected directly or provided by a
 * module's provides method.
 */
public final class ConfigurationApi$$InjectAdapter extends Binding<ConfigurationApi>
        implements MembersInjector<ConfigurationApi>, Provider<ConfigurationApi> {
    private Binding<DeviceUtils> deviceUtils;
    private Binding<ExternalIntentHandler> externalIntentHandler;
    private Binding<JsApiService> supertype;

    public ConfigurationApi$$InjectAdapter() {
        // false makes this binding non-singleton, which matches ConfigurationApi having no
        // @Singleton; get constructs a new ConfigurationApi on every call.
        super("at.belsatro.emag.jsapi.ConfigurationApi",
            "members/at.belsatro.emag.jsapi.ConfigurationApi",
            false, ConfigurationApi.class);
    }

    @Override
    public void attach(Linker linker) {
        deviceUtils = (Binding<DeviceUtils>) linker.requestBinding(
            "at.belsatro.emag.utils.DeviceUtils", ConfigurationApi.class);
        externalIntentHandler = (Binding<ExternalIntentHandler>) linker.requestBinding(
            "at.belsatro.emag.utils.ExternalIntentHandler", ConfigurationApi.class);
        supertype = (Binding<JsApiService>) linker.requestBinding(
            "members/at.belsatro.emag.jsapi.JsApiService", ConfigurationApi.class,
            false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(deviceUtils);
        getBindings.add(externalIntentHandler);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ConfigurationApi get() {
        // The arguments follow the constructor's order: DeviceUtils first, then
        // ExternalIntentHandler.
        ConfigurationApi result = new ConfigurationApi(deviceUtils.get(), externalIntentHandler.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ConfigurationApi object) {
        supertype.injectMembers(object);
    }

}
