package com.valnovik.component.iam;

/**
 * The auth chain entry picked for a sign-in method, with the chain's lck and request type.
 */
interface LoginTypeCallback {

    void onCallback(String authChainCode, String moduleCode, String lck, String requestType);
}
