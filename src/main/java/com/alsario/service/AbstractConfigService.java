package com.alsario.service;

/**
 * Abstract service class for all configs services.
 * 
 */
public abstract class AbstractConfigService extends AbstractThreadService {


    /**
     * {@inheritDoc}
     */
    @Override
    public void doJob() {
        // Runs the job on this thread object, so each instance can be started only once.
        start();
    }


}
