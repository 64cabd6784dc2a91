/*
 * Converts between React Native bridge maps and the signing types: a JavaScript object becomes an
 * HttpSignRequest, and a response's headers become a nested WritableMap.
 */
package com.calvanor.demiourgos.reactnative

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.calvanor.demiourgos.HttpSignRequest
import com.calvanor.demiourgos.HttpSignResponse

fun httpSignRequestFromJs(request: ReadableMap): HttpSignRequest {
  // The !! calls throw when httpMethod, url or headers is absent; the headers cast is unchecked,
  // so non-string values are not rejected here.
  return HttpSignRequest(
    httpMethod = request.getString("httpMethod")!!,
    url = request.getString("url")!!,
    headers = request.getMap("headers")!!.toHashMap() as Map<String, String>,
    ad = request.getString("ad"),
  )
}

fun responseToJs(response: HttpSignResponse): WritableMap {
  val out = Arguments.createMap()
  // Each header becomes a key and value pair under the headers key of the result.
  out.putMap("headers", toWritableMap(*response.headers.toList().toTypedArray()))
  return out
}

fun toWritableMap(vararg values: Pair<String, Any?>): WritableMap {
  val map = Arguments.createMap()
  values.forEach {
    // Types not listed fall to else and throw; for example, Int 5 goes through putInt but Long 5L
    // is rejected.
    when (val v = it.second) {
      null -> map.putNull(it.first)
      is WritableMap -> map.putMap(it.first, v)
      is String -> map.putString(it.first, v)
      is Int -> map.putInt(it.first, v)
      is Double -> map.putDouble(it.first, v)
      is Boolean -> map.putBoolean(it.first, v)
      is WritableArray -> map.putArray(it.first, v)
      else -> throw IllegalArgumentException("Unsupported value type ${v::class.java.name} for key [${it.first}]")
    }
  }
  return map
}
