package com.drametor.cricviz;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Robolectric as the app's host. Like a device, it installs the content providers the manifest
 * declares before Application.onCreate runs (the Facebook SDK initialises itself through one);
 * Robolectric leaves that off unless asked. And like a device without Google Play services, it
 * refuses a bind to the advertising-id service: Robolectric would connect it with no binder, and
 * the Facebook SDK's install thread would then wait for one for ever, holding a thread of the
 * AsyncTask pool that all tests of the JVM share.
 */
public class HostRunner extends RobolectricTestRunner {

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        Object application = loader.loadClass("org.robolectric.RuntimeEnvironment").getMethod("getApplication").invoke(null);
        Object shadow = loader.loadClass("org.robolectric.Shadows").getMethod("shadowOf", loader.loadClass("android.app.Application")).invoke(null, application);
        shadow.getClass().getMethod("declareActionUnbindable", String.class).invoke(shadow, "com.google.android.gms.ads.identifier.service.START");
        // The SDK's thread may have bound before that: it gets an empty binder, as from a service with no id.
        Method connected = loader.loadClass("android.content.ServiceConnection").getMethod("onServiceConnected",
                loader.loadClass("android.content.ComponentName"), loader.loadClass("android.os.IBinder"));
        for (Object connection : ((List<?>) shadow.getClass().getMethod("getBoundServiceConnections").invoke(shadow)).toArray()) {
            if (connection.getClass().getName().equals("com.facebook.internal.AttributionIdentifiers$GoogleAdServiceConnection")) {
                connected.invoke(connection, null, loader.loadClass("android.os.Binder").getConstructor().newInstance());
            }
        }
    }
}
