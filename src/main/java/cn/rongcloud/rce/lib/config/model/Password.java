package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's password rule: length bounds, and 1 where a number, a letter or a symbol is required.
 */
public class Password {
    @SerializedName("min_length")
    private int minimumLength;
    @SerializedName("max_length")
    private int maxLength;
    private int number;
    private int word;
    private int symbol;
    @SerializedName("security_level")
    private int securityLevel;

    public int getMinimumLength() {
        return minimumLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public int getNumber() {
        return number;
    }

    public int getWord() {
        return word;
    }

    public int getSymbol() {
        return symbol;
    }

    public int getSecurityLevel() {
        return securityLevel;
    }
}
