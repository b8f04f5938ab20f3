/*
 * Joins the anti callbacks under one type and adds no methods.
 */
package com.m3839.sdk.anti;

public interface IAntiManager extends IAntiCallback {
}
