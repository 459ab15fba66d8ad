/*
 * Nested holder for a card result. The top level has payee, openid, detail, type and card_id
 * strings plus one UserInfoDTO, which carries amount and tax fields, buyer and seller details,
 * billing fields and a list of InfoDTO line items. Nothing here validates or converts values. The
 * three classes only keep public fields and build readable strings in toString, where the nested
 * object and the list print through their own toString.
 */
package com.valnovik.http.business.bean.wechat;

import java.util.List;

public class CardResultBean {

    public String payee;
    /**
     * May be null; toString then prints "user_info=null", because string concatenation writes a
     * null reference as null.
     */
    public UserInfoDTO user_info;
    public String openid;
    public String detail;
    public String type;
    public String card_id;

    @Override
    public String toString() {
        return "CardResultBean{" +
                "payee='" + payee + '\'' +
                ", user_info=" + user_info +
                ", openid='" + openid + '\'' +
                ", detail='" + detail + '\'' +
                ", type='" + type + '\'' +
                ", card_id='" + card_id + '\'' +
                '}';
    }

    public static class UserInfoDTO {

        /**
         * fee, fee_without_tax, tax and the item price are ints, so they hold whole numbers only
         * and cannot keep a fractional part.
         */
        public int fee;
        public int fee_without_tax;
        public String detail;
        public String buyer_bank_account;
        public String reimburse_status;
        public String order_id;
        public String s_pdf_media_id;
        public String title;
        public String buyer_address_and_phone;
        public String seller_number;
        public String seller_address_and_phone;
        public String billing_code;
        /**
         * Kept as a long, unlike the int amounts, so values beyond the int range fit here.
         */
        public long billing_time;
        public int tax;
        public String check_code;
        public String buyer_number;
        public String seller_bank_account;
        public String pdf_url;
        public String billing_no;
        /**
         * Printed through the List's own toString, which puts each InfoDTO's text inside square
         * brackets; a null list prints as null.
         */
        public List<InfoDTO> info;

        @Override
        public String toString() {
            return "UserInfoDTO{" +
                    "buyer_bank_account='" + buyer_bank_account + '\'' +
                    ", reimburse_status='" + reimburse_status + '\'' +
                    ", fee=" + fee +
                    ", s_pdf_media_id='" + s_pdf_media_id + '\'' +
                    ", buyer_address_and_phone='" + buyer_address_and_phone + '\'' +
                    ", tax=" + tax +
                    ", pdf_url='" + pdf_url + '\'' +
                    ", title='" + title + '\'' +
                    ", seller_address_and_phone='" + seller_address_and_phone + '\'' +
                    ", billing_code='" + billing_code + '\'' +
                    ", billing_time=" + billing_time +
                    ", check_code='" + check_code + '\'' +
                    ", buyer_number='" + buyer_number + '\'' +
                    ", fee_without_tax=" + fee_without_tax +
                    ", detail='" + detail + '\'' +
                    ", billing_no='" + billing_no + '\'' +
                    ", order_id='" + order_id + '\'' +
                    ", seller_number='" + seller_number + '\'' +
                    ", seller_bank_account='" + seller_bank_account + '\'' +
                    ", info=" + info +
                    '}';
        }
    }

    /**
     * One line item with name and unit text and whole-number num and price; no total is computed
     * from num and price here.
     */
    public static class InfoDTO {

        public String name;
        public int num;
        public String unit;
        public int price;

        @Override
        public String toString() {
            return "InfoDTO{" +
                    "name='" + name + '\'' +
                    ", num=" + num +
                    ", unit='" + unit + '\'' +
                    ", price=" + price +
                    '}';
        }
    }
}
