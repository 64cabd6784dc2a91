/*
 * Unchecked exception carrying a public numeric code, defaulting to 0, that toString renders
 * together with the quoted message.
 */
package com.galvedex.print.util;

import org.json.JSONObject;

public class PrintException extends RuntimeException {

    public int code;

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();

        sb.append("{");
        // Output has the form {"error":<code>,"msg":"<message>"}.
        sb.append("\"error\":").append(code).append(",\"msg\":").append(JSONObject.quote(getMessage()));
        sb.append("}");

        return sb.toString();
    }
}
