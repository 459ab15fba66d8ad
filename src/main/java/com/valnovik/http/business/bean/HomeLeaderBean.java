/*
 * Holds one record of six string fields; toString prints every field quoted.
 */
package com.valnovik.http.business.bean;

public class HomeLeaderBean {
    public String id;
    public String ld;
    public String hddd;
    public String hdnr;
    public String rckssj;
    public String rcjssj;

    /**
     * A null field prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "HomeLeaderBean{" +
                "id='" + id + '\'' +
                ", ld='" + ld + '\'' +
                ", hddd='" + hddd + '\'' +
                ", hdnr='" + hdnr + '\'' +
                ", rckssj='" + rckssj + '\'' +
                ", rcjssj='" + rcjssj + '\'' +
                '}';
    }
}
