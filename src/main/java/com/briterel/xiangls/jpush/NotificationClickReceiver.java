/*
 * Turns a notification-click broadcast into an activity launch chosen by the url_type extra,
 * passing param1 and param2 on for course details.
 */
package com.briterel.xiangls.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.briterel.xiangls.activity.MainActivity;
import com.briterel.xiangls.activity.course.DetailCourseActivity;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getStringExtra("title");
        intent.getStringExtra("message");
        String url_type = intent.getStringExtra("url_type");
        String param1 = intent.getStringExtra("param1");
        String param2 = intent.getStringExtra("param2");
        // "1" opens MainActivity with currentIndex 0, "3" opens it with currentIndex 3, "2" opens
        // DetailCourseActivity, and any other value starts nothing.
        switch (url_type) {
            case "1":
                Intent intent1 = new Intent(context, MainActivity.class);
                // A receiver's Context is not an Activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK; the same flag is set in every branch that launches one.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("currentIndex",0);
                context.startActivity(intent1);
                break;
            case "2":
                //课程详情:
                Intent intent2 = new Intent(context, DetailCourseActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // param1 is the id; param2 the subject type, which DetailCourseActivity reads as an int.
                intent2.putExtra("id",param1);
                intent2.putExtra("subject_type",Integer.parseInt(param2));
                context.startActivity(intent2);
                break;
            case "3":
                Intent intent3 = new Intent(context, MainActivity.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent3.putExtra("currentIndex",3);
                context.startActivity(intent3);
                break;
            default:
                break;
        }

    }
}
