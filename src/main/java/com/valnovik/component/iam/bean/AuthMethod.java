package com.valnovik.component.iam.bean;

/**
 * One aux-auth method the app may use.
 */
public class AuthMethod {

    public String authChainCode;
    public String moduleCode;
}
