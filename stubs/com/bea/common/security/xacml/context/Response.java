// Working replacement for the XACML request/response context.
package com.bea.common.security.xacml.context;

import com.bea.common.security.xacml.policy.XmlWriter;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An XACML 2.0 context Response; toString() is its XML.
 */
public class Response {
    private static final String NS = "urn:oasis:names:tc:xacml:2.0:context:schema:os";
    private static final String[] DECISIONS = {"Permit", "Deny", "Indeterminate", "NotApplicable"};

    private final List<Result> results;

    public Response(List<Result> results) {
        this.results = Collections.unmodifiableList(new ArrayList<Result>(results));
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<Response xmlns=\"").append(NS).append("\">\n");
        for (Result r : results) {
            sb.append("  <Result");
            if (r.getResourceId() != null) {
                sb.append(" ResourceId=\"").append(XmlWriter.escape(r.getResourceId(), true)).append('"');
            }
            sb.append(">\n    <Decision>").append(DECISIONS[r.getDecision()]).append("</Decision>\n");
            Status status = r.getStatus();
            if (status != null) {
                sb.append("    <Status>\n      <StatusCode Value=\"")
                        .append(XmlWriter.escape(String.valueOf(status.getCode().getValue()), true)).append("\"/>\n");
                if (status.getMessage() != null) {
                    sb.append("      <StatusMessage>").append(XmlWriter.escape(status.getMessage(), false)).append("</StatusMessage>\n");
                }
                sb.append("    </Status>\n");
            }
            if (r.getObligations() != null) {
                for (String line : r.getObligations().toString().split("\n")) {
                    sb.append("    ").append(line).append('\n');
                }
            }
            sb.append("  </Result>\n");
        }
        sb.append("</Response>\n");
        return sb.toString();
    }

    /** Writes toString() as UTF-8; the stream is flushed, not closed. */
    public void encode(OutputStream out) throws java.io.IOException {
        out.write(toString().getBytes(StandardCharsets.UTF_8));
        out.flush();
    }
}
