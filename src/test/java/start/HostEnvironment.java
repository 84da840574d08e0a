package start;

import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The host's part that Robolectric 4.18.1 has but leaves off: as a device does, it starts the content providers
 * that the manifest declares before the Application's onCreate (AndroidUtilCode's provider initialises that library).
 * Robolectric takes it through src/test/resources/META-INF/services, for every test and the start command.
 */
public class HostEnvironment extends AndroidTestEnvironment {

    @Inject
    public HostEnvironment(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
                           ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] lifecyclePlugins) {
        super(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins);
        setInstallContentProviders(true);
    }

    public static class Spec extends AndroidSandbox.TestEnvironmentSpec {
        public Spec() {
            super(HostEnvironment.class);
        }
    }
}
