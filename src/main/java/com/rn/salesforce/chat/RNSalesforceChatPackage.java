/*
 * Registers one native module, built on the given React context, and no view managers.
 */
package com.rn.salesforce.chat;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

public class RNSalesforceChatPackage implements ReactPackage {

    @Override
    public List createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new RNSalesforceChatModule(reactContext));
    }

    @Override
    public List createViewManagers(ReactApplicationContext reactContext) {
        // With this empty list, the package adds no UI components.
        return Collections.emptyList();
    }
}
