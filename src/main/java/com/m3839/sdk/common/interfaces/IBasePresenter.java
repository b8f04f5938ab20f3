/*
 * A marker type for presenters that declares no methods.
 */
package com.m3839.sdk.common.interfaces;

public interface IBasePresenter {
}
