package com.facebook.react;

import com.calnedex.CalneDexPackage;
import com.facebook.react.shell.MainReactPackage;
import com.rn.salesforce.chat.RNSalesforceChatPackage;
import com.zoontek.rnbootsplash.RNBootSplashPackage;

import java.util.ArrayList;
import java.util.Arrays;

/** The autolinking list that React Native's Gradle plugin generates: the packages MainApplication does not add by hand. */
public class PackageList {
  public PackageList(ReactNativeHost host) {}

  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>(Arrays.<ReactPackage>asList(
        new MainReactPackage(),
        new RNBootSplashPackage(),
        new CalneDexPackage(),
        new RNSalesforceChatPackage()));
  }
}
