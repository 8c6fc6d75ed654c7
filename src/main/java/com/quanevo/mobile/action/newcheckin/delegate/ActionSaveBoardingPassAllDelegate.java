package com.quanevo.mobile.action.newcheckin.delegate;

import com.quanevo.mobile.action.delegate.ActionBaseDelegate;

/**
 * SaveBoardingPassListener as a delegate of ActionSaveBoardingPassAllNew.
 */
public interface ActionSaveBoardingPassAllDelegate extends SaveBoardingPassListener, ActionBaseDelegate {
}
