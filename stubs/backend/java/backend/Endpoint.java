// Part of the backend stand-in (a local test server, not the SDK's real backend).
package backend;

import java.util.Map;

/** One endpoint: gets the decoded request params, returns the whole JSON body (see Json.ok/fail). */
public interface Endpoint {
    String handle(Map<String, String> params) throws Exception;
}
