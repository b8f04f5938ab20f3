/*
 * Gives the presenter interface a second name and adds no methods.
 */
package com.m3839.sdk.anti;

public interface IAntiPresenterHolder extends IAntiPresenter {
}
