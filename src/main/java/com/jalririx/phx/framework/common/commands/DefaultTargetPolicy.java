/*
 * Chooses the CommandTarget that executes a command and caches two targets, one for asynchronous
 * commands and one for all others, each created by reflection from a class name.
 * getDefaultTargetPolicy hands out one shared policy. getCommandTarget builds each target on its
 * first request while holding the class lock and reuses it afterwards. The setters change a class
 * name and drop the cached target, so the next request builds one from the new name.
 */
package com.jalririx.phx.framework.common.commands;

public class DefaultTargetPolicy implements TargetPolicy {
    /**
     * volatile so that a thread seeing a non-null value in the unlocked check also sees a fully
     * constructed object.
     */
    private static volatile DefaultTargetPolicy singleton = null;

    /* The name of the class that implements CommandTarget to be used as the target of the commands */
    private String defaultTargetName = "com.jalririx.phx.framework.common.commands.LocalCommandTarget";
    private volatile CommandTarget defaultCommandTarget = null;

    private String defaultAsyncTargetName =
            "com.jalririx.phx.framework.common.commands.asynccommands.AsyncCommandTarget";
    private volatile CommandTarget defaultAsyncCommandTarget = null;

    /** Returns the shared instance, creating it on first use */
    public static DefaultTargetPolicy getDefaultTargetPolicy() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from creating two instances.
        if (singleton == null) {
            synchronized (DefaultTargetPolicy.class) {
                if (singleton == null) {
                    singleton = new DefaultTargetPolicy();
                }
            }
        }

        return singleton;
    }

    /** Creates a new instance of DefaultTargetPolicy */
    private DefaultTargetPolicy() {
    }

    public CommandTarget getCommandTarget(TargetableCommand cmd) throws CommandException {
        // Only AYSNC_EXECUTION_MODE selects the asynchronous target, and every other mode uses the
        // default one. The command and its mode must be non-null, because equals is called on the
        // mode.
        if (cmd.getExecutionMode().equals(TargetableCommand.AYSNC_EXECUTION_MODE)) {
            if (defaultAsyncCommandTarget == null) {
                synchronized (DefaultTargetPolicy.class) {
                    // Another thread may have created the target while this one waited for the
                    // lock, so that target is returned instead of building a second one.
                    if (defaultAsyncCommandTarget != null)
                        return defaultAsyncCommandTarget;
                    try {
                        // Needs a public no-argument constructor. A loaded class that does not
                        // implement CommandTarget fails the cast with a ClassCastException, which
                        // passes through as it is.
                        defaultAsyncCommandTarget =
                                (CommandTarget) Class.forName(defaultAsyncTargetName)
                                        .newInstance();
                    } catch (InstantiationException ie) {
                        // Each reflection failure is rethrown as a CommandException with the
                        // original as its cause. The cached field stays null, so a later call
                        // tries again.
                        CommandException ce =
                                new CommandException("Unable to instantiate " + defaultAsyncTargetName
                                        + " command target");
                        ce.initCause(ie);
                        throw ce;
                    } catch (IllegalAccessException iae) {
                        CommandException ce =
                                new CommandException("Unable to instantiate " + defaultAsyncTargetName
                                        + " command target");
                        ce.initCause(iae);
                        throw ce;
                    } catch (ClassNotFoundException cnfe) {
                        CommandException ce =
                                new CommandException("Command Target " + defaultAsyncTargetName
                                        + " not found");
                        ce.initCause(cnfe);
                        throw ce;
                    }
                }
            }

            return defaultAsyncCommandTarget;
        } else {
            if (defaultCommandTarget == null) {
                synchronized (DefaultTargetPolicy.class) {
                    if (defaultCommandTarget != null)
                        return defaultCommandTarget;
                    try {
                        defaultCommandTarget =
                                (CommandTarget) Class.forName(defaultTargetName).newInstance();
                    } catch (InstantiationException ie) {
                        CommandException ce =
                                new CommandException("Unable to instantiate " + defaultTargetName
                                        + " command target");
                        ce.initCause(ie);
                        throw ce;
                    } catch (IllegalAccessException iae) {
                        CommandException ce =
                                new CommandException("Unable to instantiate " + defaultTargetName
                                        + " command target");
                        ce.initCause(iae);
                        throw ce;
                    } catch (ClassNotFoundException cnfe) {
                        CommandException ce =
                                new CommandException("Command Target " + defaultTargetName
                                        + " not found");
                        ce.initCause(cnfe);
                        throw ce;
                    }
                }
            }

            return defaultCommandTarget;
        }
    }

    public void setDefaultTargetName(String name) {
        defaultTargetName = name;
        // Clearing the cache makes the next synchronous getCommandTarget instantiate the new
        // class. Callers that already hold the old target keep their reference.
        defaultCommandTarget = null;
    }

    public void setDefaultAsyncTargetName(String name) {
        defaultAsyncTargetName = name;
        defaultAsyncCommandTarget = null;
    }

}
