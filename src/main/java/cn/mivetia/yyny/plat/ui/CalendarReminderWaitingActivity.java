/*
 * Does one calendar write when created, then finishes, and shows nothing of its own. The request
 * arrives as JSON in the para extra. write deletes any event with the same outId through the
 * calendar provider; for add, it then inserts the event into the first calendar listed, plus one
 * alert reminder for each entry of previous. An exception is logged and reported as state 0, and
 * the result is posted to the page before finish.
 */
package cn.mivetia.yyny.plat.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.util.Log;

import cn.mivetia.yyny.common.handler.msgevent.CalendarEventPara;

import com.absir.uniplugin.AbCenter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.TimeZone;

// writes the calendar event of "para", posts schedule,{"type":oper,"state":"1" or "0"}
public class CalendarReminderWaitingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalendarEventPara para = JSON.parseObject(getIntent().getStringExtra("para"), CalendarEventPara.class);
        boolean success = false;
        try {
            success = write(para);
        } catch (Exception e) {
            Log.e("calendar", String.valueOf(e));
        }
        JSONObject data = new JSONObject();
        data.put("type", para.oper);
        data.put("state", success ? "1" : "0");
        AbCenter.ME().postEvent("message", "schedule" + "," + data.toJSONString());
        finish();
    }

    private boolean write(CalendarEventPara para) {
        ContentResolver resolver = getContentResolver();
        // Any other oper, null included, returns false here and posts state 0 before the calendar
        // is touched.
        if(!"add".equals(para.oper) && !"delete".equals(para.oper))
            return false;
        // an event of the same outId is replaced
        resolver.delete(Events.CONTENT_URI, Events.CUSTOM_APP_URI + "=?", new String[] {para.outId});
        if(para.oper.equals("delete"))
            return true;
        ContentValues event = new ContentValues();
        try (Cursor cursor = resolver.query(Calendars.CONTENT_URI, new String[] {Calendars._ID}, null, null, null)) {
            // With no calendar listed, nothing is inserted and state 0 is posted.
            if(cursor == null || !cursor.moveToFirst())
                return false;
            event.put(Events.CALENDAR_ID, cursor.getLong(0));
        }
        event.put(Events.TITLE, para.title);
        event.put(Events.DTSTART, para.start);
        event.put(Events.DTEND, para.end);
        event.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        event.put(Events.CUSTOM_APP_URI, para.outId);
        // parseId reads the new row id from the returned URI, for example 7 from an events URI
        // ending in /7. That id links each reminder to this event.
        long eventId = ContentUris.parseId(resolver.insert(Events.CONTENT_URI, event));
        // previous [10, 60] gives two reminders, at 10 and 60 minutes before start. A null
        // previous throws here, and onCreate turns that into state 0.
        for(int minutes : para.previous) {
            ContentValues reminder = new ContentValues();
            reminder.put(Reminders.EVENT_ID, eventId);
            reminder.put(Reminders.MINUTES, minutes);
            reminder.put(Reminders.METHOD, Reminders.METHOD_ALERT);
            resolver.insert(Reminders.CONTENT_URI, reminder);
        }
        return true;
    }
}
