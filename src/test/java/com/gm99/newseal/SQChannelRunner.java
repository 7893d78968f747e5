package com.gm99.newseal;

import java.util.Properties;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs a test with the resource apk whose game.cfg names the SQ channel
 * (SQPlatformSDK / SQProxyApplication); the build makes it beside the normal one.
 */
public class SQChannelRunner extends RobolectricTestRunner {

    public SQChannelRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        Properties properties = new Properties();
        properties.putAll(super.getBuildSystemApiProperties());
        properties.setProperty("android_resource_apk",
                properties.getProperty("android_resource_apk").replace("resources.ap_", "resources-sq.ap_"));
        return properties;
    }
}
