/*
 * Holds an unread count, which stays 0 when never set.
 */
package cn.melvirio.xihihibusiness.bean;

public class MessageWeiDuBean {

    /**
     * unReadCount : 2
     */

    public int unReadCount;
}
