/*
 * Runs a React Native headless JS task as WorkManager work and keeps the work's future pending
 * until that task ends. startWork hands the future's completer to runStartWork. runStartWork
 * either starts the task on the current React context, or creates a context in the background and
 * lets ReactContextListener start the task once it is ready. invokeStartTask registers this worker
 * for task events and starts the task on the UI thread, recording its id. Removing the last
 * recorded id in onHeadlessJsTaskFinish completes the work with success. Cancellation detaches the
 * listener and finishes every recorded task. Subclasses supply the task config.
 */
package com.altezo.rms.worker;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.google.common.util.concurrent.ListenableFuture;

import com.facebook.react.jstasks.HeadlessJsTaskConfig;
import com.facebook.react.jstasks.HeadlessJsTaskContext;
import com.facebook.react.jstasks.HeadlessJsTaskEventListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;

public abstract class HeadlessJsWorker extends ListenableWorker implements HeadlessJsTaskEventListener {
    /**
     * Ids are added on the UI thread, but removed and iterated from task callbacks and the
     * cancellation executor, hence the concurrent set.
     */
    private final Set<Integer> activeTaskIds = new CopyOnWriteArraySet<>();
    private CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer;
    /**
     * Written in invokeStartTask, which may run on the React context's init thread, and read from
     * task-finish callbacks, so it is volatile.
     */
    private volatile HeadlessJsTaskContext taskContext;

    public HeadlessJsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    @NonNull
    public ListenableFuture<Result> startWork() {
        return CallbackToFutureAdapter.getFuture(this::runStartWork);
    }

    private Object runStartWork(CallbackToFutureAdapter.Completer<Result> completer) throws Exception {
        // Stored before any task can start, so that a finish callback can complete the future.
        this.completer = completer;
        HeadlessJsTaskConfig config = createTaskConfig();
        ReactInstanceManager reactInstanceManager = getReactNativeHost().getReactInstanceManager();
        ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
        // Without a running React context, start one and run the task once it is ready
        if (reactContext == null) {
            reactInstanceManager.addReactInstanceEventListener(new ReactContextListener(this, config, reactInstanceManager));
            reactInstanceManager.createReactContextInBackground();
        } else {
            invokeStartTask(reactContext, config);
        }
        // When the work is cancelled, onCancelled runs on a freshly created single-thread
        // executor.
        completer.addCancellationListener(this::onCancelled, Executors.newSingleThreadExecutor());
        // This string only labels the future for debugging; the work's result comes from the
        // completer.
        return getClass().getCanonicalName();
    }

    @Override
    public void onHeadlessJsTaskStart(int taskId) {

    }

    @Override
    public void onHeadlessJsTaskFinish(int taskId) {
        // The shared task context also reports tasks started by other listeners, and those are
        // ignored here.
        if (!this.activeTaskIds.remove(taskId)) {
            return;
        }
        // The work completes once every started task has finished
        if (this.activeTaskIds.size() == 0) {
            if (this.taskContext != null) {
                this.taskContext.removeTaskEventListener(this);
            }
            if (this.completer != null) {
                this.completer.set(Result.success());
            } else {
                Log.w("rms", "Task completed but completer is missing");
            }
        }
    }

    final void invokeStartTask(ReactContext reactContext, final HeadlessJsTaskConfig taskConfig) {
        Log.d("HeadlessJsWorker", "invokeStartTask");
        final HeadlessJsTaskContext headlessJsTaskContext = HeadlessJsTaskContext.getInstance(reactContext);
        this.taskContext = headlessJsTaskContext;
        headlessJsTaskContext.addTaskEventListener(this);
        // startTask must run on the UI thread. The id is recorded only after it returns.
        UiThreadUtil.runOnUiThread(() -> registerTask(headlessJsTaskContext, taskConfig));
    }

    private void registerTask(HeadlessJsTaskContext headlessJsTaskContext, HeadlessJsTaskConfig taskConfig) {
        int taskId = headlessJsTaskContext.startTask(taskConfig);
        activeTaskIds.add(taskId);
    }

    protected ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) getApplicationContext()).getReactNativeHost();
    }

    @NonNull
    protected abstract HeadlessJsTaskConfig createTaskConfig();


    protected void onCancelled() {
        Log.d("rms", "Future canceled");
        // Cancellation does nothing when no React instance exists. In that case no task could have
        // been started by this worker.
        if (getReactNativeHost().hasInstance()) {
            ReactInstanceManager reactInstanceManager = getReactNativeHost().getReactInstanceManager();
            ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
            if (reactContext != null) {
                HeadlessJsTaskContext headlessJsTaskContext = HeadlessJsTaskContext.getInstance(reactContext);
                headlessJsTaskContext.removeTaskEventListener(this);
                for (Integer activeTaskId : activeTaskIds)
                    headlessJsTaskContext.finishTask(activeTaskId);
            }
        }
    }
}
