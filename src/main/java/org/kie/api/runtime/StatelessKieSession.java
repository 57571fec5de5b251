package org.kie.api.runtime;

import java.util.Map;

import org.kie.api.event.KieRuntimeEventManager;
import org.kie.api.runtime.process.StatelessProcessSession;
import org.kie.api.runtime.rule.StatelessRuleSession;

/**
 * Stateless session that combines rule and process execution, command execution and event listener
 * management, plus globals and named channels.
 */
public interface StatelessKieSession extends StatelessRuleSession, StatelessProcessSession, CommandExecutor, KieRuntimeEventManager {

    Globals getGlobals();

    void setGlobal(String identifier, Object value);

    /**
     * registers a Channel to which the session can send messages
     */
    void registerChannel(String name, Channel channel);

    /**
     * Unregisters a Channel associated with the given name from
     * the session.
     */
    void unregisterChannel(String name);

    Map<String, Channel> getChannels();
}
