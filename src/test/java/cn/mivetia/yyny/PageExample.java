/*
 * Replays a page script from the page property: messages separated by semicolons, each split at
 * its first comma into event name and data, with a single init as the default. After each message
 * it runs the main looper for about a second, starts every activity the app asked for, and prints
 * toasts. Handler output and the activities that follow then appear in order on standard output.
 */
package cn.mivetia.yyny;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;

import com.absir.uniplugin.AbCenter;

import device.CalendarProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// Plays the page (README); the device allows the calendar and starts the activities.
@RunWith(RobolectricTestRunner.class)
public class PageExample {

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Setting up one activity first gives the application its launch notice and a current
        // activity before the first message.
        Robolectric.buildActivity(Activity.class).setup();
        AbCenter.EventListener print = (name, data) -> System.out.println("<- " + name + ": " + data);
        AbCenter.ME().addEventListener("message", print);
        AbCenter.ME().addEventListener("postMessage", print);
        for(String message : System.getProperty("page", "init").split(";")) {
            System.out.println("-> " + message);
            // The limit of 2 keeps the commas inside the data, so calendarEvent,{...} keeps its
            // JSON whole. A bare init gets no data.
            String[] parts = message.split(",", 2);
            AbCenter.ME().postEvent(parts[0], parts.length > 1 ? parts[1] : "");
            // A hundred rounds of 10 ms give network replies about a second to arrive and run on
            // the main thread.
            for(int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // Started intents are only recorded, so each one is built here by class name. This is
            // what runs activities such as CalendarReminderWaitingActivity.
            for(Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
                System.out.println("<- started: " + intent);
                Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            }
            if(ShadowToast.getTextOfLatestToast() != null)
                System.out.println("<- toast: " + ShadowToast.getTextOfLatestToast());
            // The reset keeps one message's toast from being printed again after the next message.
            ShadowToast.reset();
        }
    }
}
