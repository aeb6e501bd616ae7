// Stand-in for the Bukkit API's PluginManager: registers listeners and calls them with each event.
package org.bukkit.plugin;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private record Handler(Listener listener, Method method) {
    }

    private final List<Handler> handlers = new ArrayList<>();
    private final PrintStream console;

    public PluginManager(PrintStream console) { this.console = console; }

    /** Each public method marked @EventHandler, with one event parameter, is called for that event. */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new Handler(listener, method));
            }
        }
    }

    /** Calls each handler whose parameter takes the event, in the order they were registered. */
    public void callEvent(Event event) {
        for (Handler handler : handlers) {
            if (!handler.method().getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (ReflectiveOperationException e) {
                // As on a server, a failing listener is reported on the console and the others still run.
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                console.println("Could not pass " + event.getClass().getSimpleName() + " to "
                        + handler.listener().getClass().getName() + ": " + cause);
            }
        }
    }
}
