// Stand-in for the aggregator that loads this plug-in (com.welretia.sdk), not part of the plug-in.
package com.welretia.sdk;

import java.util.HashMap;

/** The channel's settings, by key. */
public class SDKParams extends HashMap<String, String> {

    public String getString(String key) {
        return get(key);
    }
}
