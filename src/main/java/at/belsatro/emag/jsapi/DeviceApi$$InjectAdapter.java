/*
 * Lets Dagger build DeviceApi as a singleton from DeviceUtils, NetworkUtils and
 * PurchasingServiceFactory. attach resolves those three bindings and the JsApiService members
 * binding. getDependencies puts the three in the constructor set and the members binding in the
 * injection set. get constructs DeviceApi with the resolved values and then injects inherited
 * members through injectMembers.
 */
package at.belsatro.emag.jsapi;

import at.belsatro.emag.purchasing.PurchasingServiceFactory;
import at.belsatro.emag.utils.DeviceUtils;
import at.belsatro.emag.utils.NetworkUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<DeviceApi>} implementation which injects dependencies
 * into the provided DeviceApi. DeviceApi may be either injected directly or provided by a
 * module's provides method.
 */
public final class DeviceApi$$InjectAdapter extends Binding<DeviceApi>
        implements MembersInjector<DeviceApi>, Provider<DeviceApi> {
    private Binding<DeviceUtils> deviceUtils;
    private Binding<NetworkUtils> networkUtils;
    private Binding<PurchasingServiceFactory> purchasingServiceFactory;
    private Binding<JsApiService> supertype;

    public DeviceApi$$InjectAdapter() {
        // The members/ key names the injection-only binding; true marks the provided instance as a
        // singleton.
        super("at.belsatro.emag.jsapi.DeviceApi", "members/at.belsatro.emag.jsapi.DeviceApi",
            true, DeviceApi.class);
    }

    @Override
    public void attach(Linker linker) {
        deviceUtils = (Binding<DeviceUtils>) linker.requestBinding(
            "at.belsatro.emag.utils.DeviceUtils", DeviceApi.class);
        networkUtils = (Binding<NetworkUtils>) linker.requestBinding(
            "at.belsatro.emag.utils.NetworkUtils", DeviceApi.class);
        purchasingServiceFactory = (Binding<PurchasingServiceFactory>) linker.requestBinding(
            "at.belsatro.emag.purchasing.PurchasingServiceFactory", DeviceApi.class);
        // Requested with mustHaveInjections false and as a library binding, so linking succeeds
        // even if JsApiService has no injectable members.
        supertype = (Binding<JsApiService>) linker.requestBinding(
            "members/at.belsatro.emag.jsapi.JsApiService", DeviceApi.class,
            false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(deviceUtils);
        getBindings.add(networkUtils);
        getBindings.add(purchasingServiceFactory);
        injectMembersBindings.add(supertype);
    }

    @Override
    public DeviceApi get() {
        // The three values are fetched in constructor order on every call; it is the singleton
        // flag, not this method, that limits DeviceApi to one instance.
        DeviceApi result = new DeviceApi(deviceUtils.get(), networkUtils.get(), purchasingServiceFactory.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(DeviceApi object) {
        supertype.injectMembers(object);
    }

}
