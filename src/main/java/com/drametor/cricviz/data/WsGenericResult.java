/*
 * Concrete result with no payload of its own, carrying only the inherited source and error fields.
 */
package com.drametor.cricviz.data;

public class WsGenericResult extends WsResult {
}
