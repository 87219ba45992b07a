/*
 * Holds one calendar request parsed from JSON. outId links it to the stored event that it replaces
 * or deletes.
 */
package cn.mivetia.yyny.common.handler.msgevent;

public class CalendarEventPara {
    // "add" or "delete"
    public String oper;
    public String title;
    // epoch ms
    public long start;
    public long end;
    // minutes before start to remind
    public int[] previous;
    public String outId;
}
