package com.rn.salesforce.chat;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The legacy chat's module, as its package creates it. The legacy chat UI SDK that it fronted is not part of this
 * program (README), so it offers JS no methods.
 */
public class RNSalesforceChatModule extends ReactContextBaseJavaModule {
  public RNSalesforceChatModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @NonNull
  @Override
  public String getName() {
    return "RNSalesforceChat";
  }
}
