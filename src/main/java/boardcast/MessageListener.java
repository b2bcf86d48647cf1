/*
 * Callback that receives the context and intent of a forwarded broadcast.
 */
package boardcast;

import android.content.Context;
import android.content.Intent;

public interface MessageListener
{
    public void onReceive(Context context, Intent intent);
}
