// Stand-in for AsyncService (joanzapata) (not served by any registry).
// Base of the generated XInjector classes: sets up a receiver and hands it each message.
package com.joanzapata.android.asyncservice.api.internal;

import com.joanzapata.android.asyncservice.api.Message;
import com.joanzapata.android.asyncservice.api.annotation.OnMessage;

public abstract class Injector<T> {
    protected abstract void inject(T target);

    protected abstract void dispatch(T target, Message message, OnMessage.Priority priority);
}
