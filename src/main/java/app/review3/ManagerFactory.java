package app.review3;

import app.tasks.SessionParams;

/**
 * Builds the ReviewLauncher to use for the given session parameters.
 */
public interface ManagerFactory {
    ReviewLauncher create(SessionParams sessionParams);
}
