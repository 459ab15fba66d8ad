package com.valnovik.component.iam;

/**
 * The aux-auth method picked by its module code.
 */
interface AuthTypeCallback {

    void onCallback(String authChainCode, String moduleCode);
}
