/*
 * open sends a home-category intent, which brings up the home screen, in a new task because the
 * context need not be an activity.
 */
package app.touch.common.controller;

import android.content.Context;
import android.content.Intent;

public class HomeController {
    public Context context;

    public HomeController(Context context) {
        this.context = context;
    }

    public void open() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
