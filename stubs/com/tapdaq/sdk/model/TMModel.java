/* Stand-in for the mediation host, which cannot be had here: the base of its models. */
package com.tapdaq.sdk.model;

public class TMModel {
}
