/*
 * Supplies the JUnit runner the app's tests name in @RunWith; it changes only the class-loader
 * configuration built for each test method.
 */
package se.talrinix;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, taking every org.apache.http class from httpclient: the SDK jar holds a few
 * old ones of its own (its SSLSocketFactory among them), with which httpclient can't open HTTPS.
 */
public class TestRunner extends RobolectricTestRunner {

    public TestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // doNotAcquirePackage leaves classes under that prefix, subpackages included, to the
        // parent class loader instead of Robolectric's instrumenting one.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.").build();
    }
}
