package com.valnovik.component.iam.bean;

import java.util.List;

/**
 * The sign-in chain the server offers this app: one entry per sign-in method, and the lck and
 * request type that the login step sends back.
 */
public class GetAuthChainType {

    private String lck;
    private String requestType;
    private List<AuthListBean> authList;

    public String getLck() {
        return lck;
    }

    public void setLck(String lck) {
        this.lck = lck;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public List<AuthListBean> getAuthList() {
        return authList;
    }

    public void setAuthList(List<AuthListBean> authList) {
        this.authList = authList;
    }

    public static class AuthListBean {

        private String authChainCode;
        private String moduleCode;

        public String getAuthChainCode() {
            return authChainCode;
        }

        public void setAuthChainCode(String authChainCode) {
            this.authChainCode = authChainCode;
        }

        public String getModuleCode() {
            return moduleCode;
        }

        public void setModuleCode(String moduleCode) {
            this.moduleCode = moduleCode;
        }
    }
}
