/*
 * A lazily created, stateless singleton whose synchronized getInstance ensures that concurrent
 * first calls build only one object.
 */
package com.sylavex.lib.okgoutils;

public class MainBuildConfigure {
    private static MainBuildConfigure instance;

    private MainBuildConfigure(){

    }

    public synchronized static MainBuildConfigure getInstance(){
        if(instance == null){
            instance = new MainBuildConfigure();
        }
        return instance;
    }

}
