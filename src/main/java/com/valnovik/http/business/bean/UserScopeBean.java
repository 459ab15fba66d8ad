/*
 * Maps a user rank response in three layers. The outer layer holds status, msg and extend. Inside
 * it, DataBean has its own code and message. DataScopeBean then holds the user's ranks and scores,
 * plus three rank entries. The outer status and the inner code are separate fields, so reading one
 * says nothing about the other.
 */
package com.valnovik.http.business.bean;

public class UserScopeBean {


    /**
     * msg : SUCCESS_SUCCESS
     * status : 0
     * extend : {}
     */

    public DataBean data;
    public String msg;
    /**
     * Primitive int, so a missing status reads as 0, the same value the sample shows beside a
     * success msg.
     */
    public int status;
    public ExtendBean extend;

    public static class DataBean {
        /**
         * code : 0
         * message : 请求成功
         */

        public int code;
        public String message;
        /**
         * The nested payload; it is null when the response carries no inner data object.
         */
        public DataScopeBean data;

        public static class DataScopeBean {
            /**
             * comRank : 1646
             * usedRank : 2
             * groupRank : 13
             * groupRankSurpassPeople : 13
             * groupRankPercent : 12%
             */

            public int comRank;
            public String name;
            public int usedRank;
            public int groupRank;
            public int groupRankSurpassPeople;
            /**
             * Percent values arrive as text with a trailing percent sign, as in the sample, so
             * they need parsing before any arithmetic.
             */
            public String groupRankPercent;
            public Rank1Bean rank1;
            public Rank2Bean rank2;
            public Rank3Bean rank3;
            public String email;
            /**
             * Like the other int counters here, it defaults to 0 when the key is absent.
             */
            public int totalInt;

            /**
             * The three rank classes declare identical fields but are separate types, so code that
             * handles them cannot share one parameter type without a common supertype.
             */
            public static class Rank1Bean {
                /**
                 * rankID : 01
                 * rankName : 在职人数积分
                 * rankMark : 1
                 * integral : 266
                 * nextRankNeedInt : 2562813
                 * nextRankPercent : 0%
                 * imageID : 01
                 */

                public String rankID;
                public String rankName;
                public String rankMark;

                public int integral;
                public int nextRankNeedInt;
                public String nextRankPercent;
                public String imageID;
                /**
                 * Absent from the sample above, so it stays null when the response omits it.
                 */
                public String imageLink;
            }

            public static class Rank2Bean {
                /**
                 * rankID : 02
                 * rankName : 组织评价积分
                 * rankMark : 2
                 * integral : 602
                 * nextRankNeedInt : 24685
                 * nextRankPercent : 2%
                 * imageID : 02
                 */

                public String rankID;
                public String rankName;
                public String rankMark;

                public int integral;
                public int nextRankNeedInt;
                public String nextRankPercent;
                public String imageID;
                public String imageLink;
            }

            public static class Rank3Bean {
                /**
                 * rankID : 03
                 * rankName : 月度任务积分
                 * rankMark : 3
                 * integral : 0
                 * nextRankNeedInt : 12997
                 * nextRankPercent : 0%
                 * imageID : 03
                 */

                public String rankID;
                public String rankName;
                public String rankMark;

                public int integral;
                public int nextRankNeedInt;
                public String nextRankPercent;
                public String imageID;
                public String imageLink;
            }
        }
    }

    public static class ExtendBean {
    }
}
