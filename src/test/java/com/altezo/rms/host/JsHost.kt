/*
 * Runs the app's native modules on the JVM as JavaScript would. The app's ReactNativeHost supplies
 * the packages, and they build the modules against one BridgeReactContext whose JS module lookup
 * returns a recording event emitter. call turns a text line into a module, a method and JSON
 * arguments, converts the arguments with fromJson, and invokes the @ReactMethod through
 * reflection, supplying recording promises and callbacks itself. Every outcome goes through say
 * into log, and tests assert on those lines; packages and modules are built lazily on first use.
 */
package com.altezo.rms.host

import android.app.Activity
import android.app.Application
import com.facebook.react.BaseReactPackage
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * The JS host's part (tests and the start only): React Native's JS engine can't run on the JVM, so this creates the
 * app's packages and modules through the app's own getPackages(), calls @ReactMethods with the arguments JS would
 * pass, and records promises, callbacks, events emitted to JS and what blocking synchronous methods return to it.
 */
class JsHost(val app: Application) {
    /**
     * The lines in the order they arrived, such as "Mod.method promise resolved {...}". Lines are
     * added only through say.
     */
    val log = mutableListOf<String>()

    /**
     * The single context handed to every module the host creates.
     */
    val context = object : BridgeReactContext(app) {
        // Every emit from a module becomes one log line, "event name data", with data rendered as
        // JSON.
        private val emitter = object : DeviceEventManagerModule.RCTDeviceEventEmitter { // not BridgeReactContext's own RCTDeviceEventEmitter
            override fun emit(eventName: String, data: Any?) = say("event $eventName ${show(data)}")
        }

        @Suppress("UNCHECKED_CAST")
        override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T = emitter as T
    }

    /**
     * getPackages is not public on ReactNativeHost, so it is reached through reflection with
     * isAccessible. The application must implement ReactApplication, or the cast throws.
     */
    val packages: List<ReactPackage> by lazy {
        val host = (app as ReactApplication).reactNativeHost
        ReactNativeHost::class.java.getDeclaredMethod("getPackages").apply { isAccessible = true }
            .invoke(host) as List<ReactPackage>
    }

    /**
     * A BaseReactPackage builds each module listed by its info provider one name at a time, and a
     * module whose construction throws is dropped without notice. Other packages build all their
     * modules at once. associateBy keeps the last module when two share a name.
     */
    val modules: Map<String, NativeModule> by lazy {
        packages.flatMap { p ->
            if (p !is BaseReactPackage) p.createNativeModules(context)
            else p.getReactModuleInfoProvider().getReactModuleInfos().keys.mapNotNull { runCatching { p.getModule(it, context) }.getOrNull() }
        }.associateBy { it.name }
    }

    /**
     * onHostResume makes this the context's current activity, which modules read when they need
     * one.
     */
    fun attach(activity: Activity) = context.onHostResume(activity)

    /**
     * Locks the host itself. Modules may call back from other threads, and tests that read log
     * under synchronized(js) share this same monitor.
     */
    @Synchronized
    fun say(line: String) {
        log += line
        println(line)
    }

    /** One call as JS makes it: `Module.method <JSON argument, or a JSON array of arguments>`. */
    fun call(line: String): Any? {
        // The line splits at the first run of whitespace: "Mod.m {...}" gives the target and the
        // JSON, and a bare "Mod.m" gives null JSON.
        val (target, json) = line.trim().split(Regex("\\s+"), limit = 2).let { it[0] to it.getOrNull(1) }
        val (moduleName, methodName) = target.split('.', limit = 2)
        val module = modules[moduleName] ?: error("no module $moduleName")
        // Throws NoSuchElementException if no annotated method has that name. With overloads, the
        // first one reflection lists is used.
        val method = module.javaClass.methods.first { it.name == methodName && it.isAnnotationPresent(ReactMethod::class.java) }
        // Promise and Callback arguments come from the host, so only the other parameters take
        // values from JS.
        val jsParams = method.parameterTypes.filter { it != Promise::class.java && it != Callback::class.java }
        val value = json?.let { JSONTokener(it).nextValue() }
        // With no JS parameters any JSON is ignored. With one, the whole value is passed, such as
        // true or "token". With more, an array is spread by position, such as ["cls", {...}] for
        // two.
        val jsArgs = when {
            jsParams.isEmpty() -> emptyList()
            jsParams.size == 1 -> listOf(value)
            else -> (value as JSONArray).let { a -> List(a.length()) { a.get(it) } }
        }.iterator()
        // Goes through the parameters in declaration order, taking the next JS value for each one
        // that is not a Promise or Callback.
        val args = method.parameterTypes.map { type ->
            when (type) {
                Promise::class.java -> RecordingPromise("$target promise")
                // A callback's arguments are shown as JSON and joined with ", " into one log line.
                Callback::class.java -> Callback { say("$target callback ${it.joinToString { a -> show(a) }}") }
                else -> fromJson(jsArgs.next())
            }
        }
        // An exception inside the module reaches the test wrapped in InvocationTargetException.
        val result = method.invoke(module, *args.toTypedArray())
        // React Native hands JS the return value of a blocking synchronous method only; an asynchronous one's is dropped
        if (method.getAnnotation(ReactMethod::class.java).isBlockingSynchronousMethod) say("$target returned ${show(result)}")
        return result
    }

    /**
     * tag is "Mod.method promise". Every reject overload passes its arguments to the four-argument
     * form, which logs the code and the message, or the throwable when the message is null.
     */
    inner class RecordingPromise(private val tag: String) : Promise {
        override fun resolve(value: Any?) = say("$tag resolved ${show(value)}")
        override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) =
            say("$tag rejected $code: ${message ?: throwable}")
        override fun reject(code: String, message: String?) = reject(code, message, null, null)
        override fun reject(code: String, throwable: Throwable?) = reject(code, null, throwable, null)
        override fun reject(code: String, message: String?, throwable: Throwable?) = reject(code, message, throwable, null)
        override fun reject(throwable: Throwable) = reject(null, null, throwable, null)
        override fun reject(throwable: Throwable, userInfo: WritableMap) = reject(null, null, throwable, userInfo)
        override fun reject(code: String, userInfo: WritableMap) = reject(code, null, null, userInfo)
        override fun reject(code: String, throwable: Throwable?, userInfo: WritableMap) = reject(code, null, throwable, userInfo)
        override fun reject(code: String, message: String?, userInfo: WritableMap) = reject(code, message, null, userInfo)
        @Deprecated("") override fun reject(message: String) = reject(null, message, null, null)
    }

    companion object {
        /**
         * Turns org.json values into bridge values. JSONObject.NULL becomes null, objects and
         * arrays are converted recursively, and a top-level scalar passes through unchanged, so a
         * bare 1 stays an Integer.
         */
        fun fromJson(v: Any?): Any? = when (v) {
            null, JSONObject.NULL -> null
            is JSONObject -> JavaOnlyMap().also { m -> v.keys().forEach { k -> put(m, k, fromJson(v.get(k))) } }
            is JSONArray -> JavaOnlyArray().also { a -> for (i in 0 until v.length()) add(a, fromJson(v.get(i))) }
            else -> v
        }

        /**
         * Inside maps, every number is stored as a double, so 5 becomes 5.0. A value of any other
         * type is cast to JavaOnlyArray.
         */
        private fun put(m: JavaOnlyMap, k: String, v: Any?) = when (v) {
            null -> m.putNull(k)
            is String -> m.putString(k, v)
            is Boolean -> m.putBoolean(k, v)
            is Number -> m.putDouble(k, v.toDouble())
            is JavaOnlyMap -> m.putMap(k, v)
            else -> m.putArray(k, v as JavaOnlyArray)
        }

        /**
         * Array elements follow the same rules as map entries, so numbers are pushed as doubles.
         */
        private fun add(a: JavaOnlyArray, v: Any?) = when (v) {
            null -> a.pushNull()
            is String -> a.pushString(v)
            is Boolean -> a.pushBoolean(v)
            is Number -> a.pushDouble(v.toDouble())
            is JavaOnlyMap -> a.pushMap(v)
            else -> a.pushArray(v as JavaOnlyArray)
        }

        /**
         * Bridge maps and arrays are shown as JSON, such as {"order":"A7"}. Any other value uses
         * toString, so null shows as "null".
         */
        fun show(v: Any?): String = plain(v).toString()

        private fun plain(v: Any?): Any? = when (v) {
            is ReadableMap -> JSONObject(v.toHashMap().mapValues { plain(it.value) })
            is ReadableArray -> JSONArray(v.toArrayList().map { plain(it) })
            else -> v
        }
    }
}
