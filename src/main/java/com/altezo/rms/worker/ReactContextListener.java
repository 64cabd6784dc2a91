/*
 * One-shot listener that waits for a React context to finish initializing, starts the worker's
 * headless task on it, then unregisters itself.
 */
package com.altezo.rms.worker;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;

import com.facebook.react.jstasks.HeadlessJsTaskConfig;

class ReactContextListener implements com.facebook.react.ReactInstanceEventListener {
    final HeadlessJsWorker worker;
    final HeadlessJsTaskConfig config;
    final ReactInstanceManager manager;

    ReactContextListener(HeadlessJsWorker worker, HeadlessJsTaskConfig config, ReactInstanceManager manager) {
        this.worker = worker;
        this.config = config;
        this.manager = manager;
    }

    @Override
    public void onReactContextInitialized(ReactContext reactContext) {
        worker.invokeStartTask(reactContext, config);
        // Unregistering prevents a later context re-creation from starting the same task again.
        manager.removeReactInstanceEventListener(this);
    }
}
