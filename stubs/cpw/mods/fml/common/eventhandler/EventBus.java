// Stand-in for FML's class of the same name, which the host provides: it calls subscribers by
// reflection in the order they registered.
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class EventBus {
    private final List<Object> targets = new ArrayList<Object>();
    private final List<Method> methods = new ArrayList<Method>();

    public synchronized void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class)) {
                targets.add(target);
                methods.add(method);
            }
        }
    }

    /**
     * Calls every subscriber whose parameter type accepts the event and tells whether one of them
     * cancelled it.
     */
    public synchronized boolean post(Event event) {
        // Unlike FML's bus, this ignores priorities and keeps calling subscribers after
        // cancellation.
        for (int index = 0; index < methods.size(); index++) {
            Method method = methods.get(index);
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(targets.get(index), event);
                } catch (InvocationTargetException exception) {
                    throw new RuntimeException(exception.getCause());
                } catch (IllegalAccessException exception) {
                    throw new IllegalStateException(exception);
                }
            }
        }
        return event.isCanceled();
    }
}
