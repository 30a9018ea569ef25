/*
 * Started service whose only job is one overlay button. onCreate adds the button to the
 * WindowManager. A click reopens MainActivity and stops the service. onDestroy removes the view.
 * Nothing binds to the service.
 */
package com.elredor.seniorfriends.view.accessibility.wechatphonetutil;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.elredor.seniorfriends.view.main.activity.MainActivity;

/**
 * A floating button over WeChat while a scan runs. A tap brings MainActivity back and stops the
 * service.
 */
public class FloatingButtonService extends Service {
    /**
     * Both fields live from onCreate to onDestroy, so removeView receives the same button that
     * addView received.
     */
    private WindowManager windowManager;
    private Button button;

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        button = new Button(this);
        button.setText("返回");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FloatingButtonService.this, MainActivity.class);
                // NEW_TASK is required to start an activity from a service context.
                // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a
                // new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                // stopSelf leads to onDestroy, which takes the button off the screen.
                stopSelf();
            }
        });
        // TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission that Permissionutil
        // checks. FLAG_NOT_FOCUSABLE keeps key input going to the app underneath.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Pins the button to the right edge, halfway down the screen.
        layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        windowManager.addView(button, layoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        windowManager.removeView(button);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
