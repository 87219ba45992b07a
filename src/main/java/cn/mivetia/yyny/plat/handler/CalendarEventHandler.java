/*
 * Turns a JSON calendar-event message into a reminder screen. The message is parsed and checked,
 * and then calendar read and write permissions are requested. If they are granted, the raw message
 * text is passed to CalendarReminderWaitingActivity; if they are denied, a "schedule" message
 * event is posted through AbCenter instead. The Context from the first getInstance call is kept
 * and used for both the permission request and the activity intent.
 */
package cn.mivetia.yyny.plat.handler;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.mivetia.yyny.common.handler.msgevent.CalendarEventPara;
import cn.mivetia.yyny.common.util.permission.PermissionUtil;
import cn.mivetia.yyny.plat.blankj.ActivityUtils;
import cn.mivetia.yyny.plat.ui.CalendarReminderWaitingActivity;

import com.absir.uniplugin.AbCenter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class CalendarEventHandler extends PlatMsgHandler {

    private static CalendarEventHandler INSTANCE;

    /**
     * Only the first call's context is stored; later calls return the existing handler and ignore
     * their argument.
     */
    public static CalendarEventHandler getInstance(Context context) {
        if(INSTANCE == null) {
            synchronized (CalendarEventHandler.class) {
                if(INSTANCE == null)
                    INSTANCE = new CalendarEventHandler(context);
            }
        }
        return INSTANCE;
    }

    public CalendarEventHandler(Context context) {
        super("calendarEvent");
        this.context = context;
    }

    private Context context;

    @Override
    protected void msgHandler(String serviceType, String para) {
        super.msgHandler(serviceType, para);
        if(TextUtils.isEmpty(para))
            return;
        CalendarEventPara calendarEvent;
        // A malformed payload is logged and dropped, so no permission is requested and nothing is
        // posted back.
        try {
            calendarEvent = JSON.parseObject(para, CalendarEventPara.class);
        } catch (Exception e) {
            Log.e("calendar", e.getMessage());
            return;
        }
        // Events that fail any check are silently ignored: start must be strictly before end, so
        // start 100 with end 100 is rejected, and previous must hold at least one entry.
        if(calendarEvent != null && !TextUtils.isEmpty(calendarEvent.oper) && !TextUtils.isEmpty(calendarEvent.title) && calendarEvent.start < calendarEvent.end
                && calendarEvent.previous != null && calendarEvent.previous.length != 0 && !TextUtils.isEmpty(calendarEvent.outId)) {
            PermissionUtil.requestPermissions(context, new String[] {
                            Manifest.permission.READ_CALENDAR,
                            Manifest.permission.WRITE_CALENDAR
                    },
            new PermissionUtil.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                Log.i("calendar", "333333");
                Intent intent = new Intent(context, CalendarReminderWaitingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The original string, not the parsed object, is passed on, so the activity
                // receives the fields exactly as sent.
                intent.putExtra("para", para);
                ActivityUtils.startActivity(intent);
            }

            @Override
            public void onPermissionDenied() {
                Log.i("calendar", "444444");
                // Denial is reported as a message whose text is "schedule," followed by this
                // object, with type and state both "0".
                JSONObject data = new JSONObject();
                data.put("type", "0");
                data.put("state", "0");
                AbCenter.ME().postEvent("message", "schedule" + "," + data.toJSONString());
            }
        });

        }
    }
}
