// Stand-in for the aggregator that loads this plug-in (com.welretia.sdk), not part of the plug-in.
package com.welretia.sdk;

/** A payment request (this channel does not pay). */
public class PayParams {
}
