/*
 * A lazily built singleton that reads the admin application mode from the property registry once,
 * at construction, and maps command names to handler class names. In demo mode it loads the demo
 * mappings and looks names up only there; otherwise it uses the normal mappings. getCommandHandler
 * creates a new handler instance by reflection on every call, so no handler object is shared
 * between commands.
 */
package com.jalririx.phx.framework.common.commands;

import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;
import com.jalririx.phx.framework.common.properties.AdminPropertyRegistry;

public class CommandManager {



	
        private static volatile CommandManager singleton=null;

        private static PhxLogger logger= PhxLogFactory.getLogger( (CommandManager.class).getName() );

        private boolean isDemoMode = false;
        private boolean isPcsMode = false;

        public  final static String ADMIN_APP_MODE = "ADMIN_APP_MODE";
        public  final static String ADMIN_APP_DEMO_MODE = "DEMO";
        public  final static String ADMIN_APP_PROD_MODE = "PROD";


        public static CommandManager getPhxCommandManager()
        {
                if(singleton==null)
                {
                        synchronized(CommandManager.class)
                        {
                                if(singleton==null)
                                singleton= new CommandManager();

                        }

                }
                return singleton;
        }

	private CommandManager() {

		parseAdminAppProperties();
	}

	private void parseAdminAppProperties()
	{


	        Object obj = AdminPropertyRegistry.getInstance()
	                        .getValueForProperty(AdminPropertyRegistry.ADMIN_APP_PROPERTIES, ADMIN_APP_MODE);

	        // A missing mode value throws NullPointerException here. A value other than DEMO or
	        // PROD leaves both flags false, which behaves like PROD.
	        if( obj.toString().equals( ADMIN_APP_DEMO_MODE ))
	        {
	                isDemoMode = true;
	                isPcsMode = false;

	                // The demo mappings are loaded only here, so demo lookups depend on this
	                // constructor having run in demo mode.
	                CommandMappings.initDemoCommands();

	        }
	        else if( obj.toString().equals( ADMIN_APP_PROD_MODE ))
	        {
	                isDemoMode = false;
	                isPcsMode = false;
	        }



    }

        /**
         * Returns the demo flag, the same as isDemoMode; true means demo.
         */
        public boolean getApplicationMode()
        {
                return isDemoMode;
        }

        public boolean isDemoMode()
        {
                return isDemoMode;
        }

        public boolean isPcsMode()
        {
                return isPcsMode;
        }

        public String getPcsDispatcherServiceName()
        {

                return null;

        }

	public CommandHandler getCommandHandler(String command) throws CommandException {
		CommandHandler  commandHandler = null;
                String className=null;
                // In demo mode, a name with no demo mapping yields null. The normal table is not
                // consulted, because the else branch is skipped.
                if( isDemoMode )
                {
                        className = CommandMappings.getDemoCommandHandlerForCommand(command);

                }
                else if(className==null)
                {
                        className = CommandMappings.getCommandHandlerForCommand(command);

                }

		// An unmapped command returns null instead of throwing, so callers must check the result.
		if ( className != null ) {

			try {
				Class commandHandlerClass = Class.forName(className);

				commandHandler = (CommandHandler)commandHandlerClass.newInstance();

			}
			catch (Exception e) {
				// A missing class, a failed constructor or a wrong type is wrapped here, with the
				// original exception as the cause.
				CommandException ce = new CommandException("Unable to instantiate command handler " + className);
				ce.initCause(e);
				throw ce;
			}
		}
                return commandHandler;
	}

	public static void main(String args[]) {
		CommandManager.getPhxCommandManager();

	}
}
