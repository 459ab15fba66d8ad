/*
 * Keeps upload settings passed through a chained builder, each value stored unchanged; a setting
 * never given stays 0 or false here, unlike Qiniu's builder, which starts from its own defaults
 * such as HTTPS on.
 */
package com.qiniu.android.storage;

/**
 * Stand-in for Qiniu's upload Configuration (com.qiniu:qiniu-android-sdk, not served): the upload
 * settings, kept as given.
 */
public final class Configuration {
    public final int connectTimeout;

    public final int responseTimeout;

    public final boolean useHttps;

    public final boolean useConcurrentResumeUpload;

    public final int concurrentTaskCount;

    private Configuration(Builder builder) {
        connectTimeout = builder.connectTimeout;
        responseTimeout = builder.responseTimeout;
        useHttps = builder.useHttps;
        useConcurrentResumeUpload = builder.useConcurrentResumeUpload;
        concurrentTaskCount = builder.concurrentTaskCount;
    }

    public static class Builder {
        private int connectTimeout;

        private int responseTimeout;

        private boolean useHttps;

        private boolean useConcurrentResumeUpload;

        private int concurrentTaskCount;

        public Builder connectTimeout(int seconds) {
            connectTimeout = seconds;
            return this;
        }

        public Builder responseTimeout(int seconds) {
            responseTimeout = seconds;
            return this;
        }

        public Builder useHttps(boolean useHttps) {
            this.useHttps = useHttps;
            return this;
        }

        public Builder useConcurrentResumeUpload(boolean useConcurrentResumeUpload) {
            this.useConcurrentResumeUpload = useConcurrentResumeUpload;
            return this;
        }

        public Builder concurrentTaskCount(int count) {
            concurrentTaskCount = count;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
