// Stand-in for the com.qxq helper library (not served by any registry): toasts.
package com.qxq.utils;

import android.content.Context;
import android.widget.Toast;

public class QxqToastUtil {

    private final Context context;

    private QxqToastUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static QxqToastUtil getInstance(Context context) {
        return new QxqToastUtil(context);
    }

    public void showLongToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
