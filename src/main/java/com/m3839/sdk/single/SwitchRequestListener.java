/*
 * Parses the policy response JSON into a PolicyInfo and forwards it: code 1000 goes to
 * loadSuccess, while any other code or a parse error goes to loadFailure through onError.
 */
package com.m3839.sdk.single;

import com.m3839.sdk.common.http.listener.SimpleHttpRequestListener;
import com.m3839.sdk.common.interfaces.OnRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchRequestListener extends SimpleHttpRequestListener {

    public final OnRequestListener listener;

    public SwitchRequestListener(FcmRequests request, OnRequestListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onResult(String s) {
        PolicyInfo policy;
        try {
            JSONObject jsonObject = new JSONObject(s);
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");
            JSONObject data = jsonObject.optJSONObject("data");
            // Missing data still yields an empty PolicyInfo with null contentNet and zero
            // validity, so a 1000 response without data reaches loadSuccess.
            if (data == null) {
                policy = new PolicyInfo();
            } else {
                int status = data.optInt("status");
                String content = data.optString("content");
                int validity = data.optInt("validity");
                String contentNet = data.optString("contentNet");
                policy = new PolicyInfo(status, content, contentNet, validity);
            }
            if (code == 1000) {
                listener.loadSuccess(policy);
            } else {
                // The policy built above is dropped for any code other than 1000.
                onError(code, msg);
            }
        } catch (JSONException e) {
            // Malformed JSON is reported as code -1 with the parser's message.
            onError(-1, e.getMessage());
        }
    }

    @Override
    public void onError(int code, String msg) {
        // With no listener, failures are dropped without notice.
        if (null != listener) {
            listener.loadFailure(code, msg);
        }
    }
}
