/*
 * Wraps a BroadcastReceiver around a single action string: registerReceiver listens for that
 * action on the stored context, and every matching broadcast is handed to the MessageListener.
 */
package boardcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class MessageReceiver extends BroadcastReceiver
{
    private Context context;
    private String action;
    private MessageListener listener;

    public MessageReceiver(Context context,String action){
        this.context = context;
        this.action = action;
    }

    public void registerReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        context.registerReceiver(this, filter);
    }

    /**
     * Must be called before a broadcast arrives, because onReceive uses the listener without a
     * null check.
     */
    public void setListener(MessageListener listener){
        this.listener = listener;
    }

    /**
     * Call only after registerReceiver on the same context.
     */
    public void unregisterReceiver(){
        context.unregisterReceiver(this);
    }
    @Override
    public void onReceive(Context context, Intent intent){
        listener.onReceive(context, intent);
    }
}
