/*
 * Abstract Android service base whose onBind returns null, so subclasses cannot be bound.
 */
package cn.d188.valnetix.framework.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class BaseService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
