/*
 * Collects the four variable categories into one list and offers a flattened list of every
 * variable from the four sources.
 */
package app.profile.variables;


import kotlin.collections.CollectionsKt;

import ai.taldatec.app.module.variables.model.VariableCategory;

import java.util.ArrayList;

public abstract class VariableRegistry {

    public static final ArrayList categories = CollectionsKt.arrayListOf(new VariableCategory[]{
            RecipientVariables.category,
            ProfileVariables.category,
            DateTimeVariables.dateTimeCategory,
            SystemVariables.category
    });

    public static ArrayList getAllVariables() {
        ArrayList all = RecipientVariables.all;
        // The order is System, DateTime, Profile, Recipient, the reverse of categories; the result
        // is a fresh ArrayList.
        return new ArrayList(CollectionsKt.plus(SystemVariables.all, (Iterable) CollectionsKt.plus(DateTimeVariables.allVariables, (Iterable) CollectionsKt.plus(ProfileVariables.allVariables, (Iterable) all))));
    }
}
