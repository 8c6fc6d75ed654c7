package com.quanevo.mobile.action;

import android.content.Context;

import com.quanevo.mobile.action.delegate.ActionBaseDelegate;

/**
 * BaseAction for the check-in actions written against a delegate: a reply arrives as
 * onServiceSuccess, an error reply (or none) as onServiceFailure, an unreadable one as
 * onServiceContextFailure; classInfoName is the path used as the error reference.
 */
public abstract class QuanevoBaseAction extends BaseAction {

    protected Context mContext;

    public QuanevoBaseAction(Context context, String actionName, String permission, String method, String path, ActionBaseDelegate delegate) {
        super(context, actionName, permission, method, path, delegate);
        mContext = context;
    }

    public abstract void onServiceSuccess(String resultData);

    public abstract void onServiceFailure(String resultData);

    public abstract void onServiceContextFailure(String resultData);

    protected String classInfoName() {
        return super.sendExpiryBroadcast();
    }

    @Override
    public void onSuccess(String message) {
        onServiceSuccess(message);
    }

    @Override
    public void onError(String message) {
        onServiceFailure(message);
    }

    @Override
    public void onWarning(String message) {
        onServiceContextFailure(message);
    }

    @Override
    protected String sendExpiryBroadcast() {
        return classInfoName();
    }
}
