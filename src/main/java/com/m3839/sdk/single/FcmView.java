package com.m3839.sdk.single;

import com.m3839.sdk.common.interfaces.IBaseView;

/**
 * The view side of the single-game flow (FcmLoginManager).
 */
public interface FcmView extends IBaseView {
}
