package com.calvanor.demiourgos

/**
 * What the native signer hands back: the headers to add to the signed request.
 */
class HttpSignResponse(val headers: Map<String, String>)
